/*
 * Supplies the title text a banner shows for an item.
 */
package ui.attr.title;

/**
 * 返回Banner标题
 */
public interface TitleProvider {
    String getXBannerTitle();
}

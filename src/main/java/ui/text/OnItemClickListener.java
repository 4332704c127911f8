/*
 * Callback for a banner item click, given the item's text and its index.
 */
package ui.text;

/**
 * 轮播图点击事件
 */

public interface OnItemClickListener {
    void onItemClick(String content, int position);
}

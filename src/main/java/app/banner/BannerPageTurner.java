/*
 * Runnable that moves the host's pager one page forward each time it runs, starting from the
 * pager's current item, e.g. from 3 to 4.
 */
package app.banner;

import com.privevia.assemble.views.viewpager.bannerviewpager.BannerViewPager;

/**
 * 自动播放下一页的任务
 */
public class BannerPageTurner implements Runnable {

    public final BannerViewPager.AutoPlayTask host;

    public BannerPageTurner(BannerViewPager.AutoPlayTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        int currentItem = host.pager.getCurrentItem();
        currentItem++;
        host.pager.setCurrentItem(currentItem);
    }

}

/*
 * Each run moves the banner's pager one page forward, then reposts the banner's auto-scroll
 * runnable after scrollDelay, repeating while autoPlaying stays true.
 */
package com.sybelio.teacher.view.banner;

class AutoScrollTask implements Runnable {

    final ConvenientBanner banner;

    AutoScrollTask(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.viewPager != null && banner.autoPlaying) {
            int page = banner.viewPager.getCurrentItem() + 1;
            banner.viewPager.setCurrentItem(page);
            banner.postDelayed(banner.autoScrollRunnable, banner.scrollDelay);
        }
    }

}

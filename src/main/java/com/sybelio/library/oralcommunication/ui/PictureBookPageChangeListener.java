/*
 * Keeps the picture-book activity in step with its ViewPager. Selecting a page updates the page
 * counter, the session's current level and the presenter, which then plays. Scroll-state changes
 * toggle the back view and whether the pager intercepts touches.
 */
package com.sybelio.library.oralcommunication.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.contract.PictureBookContract;
import com.sybelio.library.oralcommunication.manager.OralSession;

class PictureBookPageChangeListener implements ViewPager.OnPageChangeListener {

    final PictureBookActivity activity;

    PictureBookPageChangeListener(PictureBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter is one-based, so position 0 of 5 pages shows "1/5". The session level also
        // adds one.
        activity.pageText.setText((position+1) + "/" + (activity.pagerAdapter.getCount()));
        OralSession.getInstance().setCurrentLevel(position + 1);
        ((PictureBookContract.Presenter) activity.presenter).setCurrentPage(position - 1);
        ((PictureBookContract.Presenter) activity.presenter).play();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging dispatches event 11023 and hides the back view. Idle turns interception back on
        // and shows the back view. Settling turns interception off until the page comes to rest.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            EventCenter.dispatch(new EventCenter.Event(11023));
            activity.backView.setVisibility(View.INVISIBLE);
        } else if(state == ViewPager.SCROLL_STATE_IDLE){
            activity.viewPager.setInterceptEnabled(true);
            activity.backView.setVisibility(View.VISIBLE);
        } else if(state == ViewPager.SCROLL_STATE_SETTLING){
            activity.viewPager.setInterceptEnabled(false);
        }
    }

}

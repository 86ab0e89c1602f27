/*
 * Records the scroll state of a RecyclerView and, after each scroll, copies the first and last
 * visible item positions from the activity's layout manager into fields on that activity. The
 * activity can then read what is on screen without querying the list.
 */
package com.sybelio.library.oralcommunication.ui;

import android.support.v7.widget.RecyclerView;

class DialogueScrollListener extends RecyclerView.OnScrollListener {

    final InteractiveDialogueSecondActivity activity;

    // -------------------------------------------- Variables --------------------------------------------

    boolean scrolling = false;

    // -------------------------------------------- Methods --------------------------------------------

    DialogueScrollListener(InteractiveDialogueSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling both count as scrolling. Only the idle state clears the flag, and
        // any other state leaves it as it was.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                scrolling = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrolling = true;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrolling = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.firstVisiblePos = activity.layoutManager.findFirstVisibleItemPosition();
        activity.lastVisiblePos = activity.layoutManager.findLastVisibleItemPosition();
        // This is a plain difference, so it is one less than the number of items shown. For
        // example, first 3 and last 7 give 4.
        activity.visibleItemCount = activity.lastVisiblePos - activity.firstVisiblePos;
    }

}

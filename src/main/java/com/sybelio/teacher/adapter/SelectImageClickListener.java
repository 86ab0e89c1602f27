/*
 * Handles clicks on a CommonSelectAdapter row's right-hand image, forwarding the row position to
 * the adapter's listener when one is set.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

class SelectImageClickListener implements android.view.View.OnClickListener {

    /**
     * Its listener field is read at each click, not when this handler is made.
     */
    final CommonSelectAdapter owner;

    final int position;

    SelectImageClickListener(CommonSelectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (owner.listener != null) {
            owner.listener.onRightImageClick(position);
        }

    }
};

/*
 * Handles clicks on a whole CommonSelectAdapter row, forwarding the row position to the adapter's
 * listener when one is set.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

class SelectItemClickListener implements android.view.View.OnClickListener {

    final CommonSelectAdapter owner;

    /**
     * Row position captured when the row was last bound.
     */
    final int position;

    SelectItemClickListener(CommonSelectAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (owner.listener != null) {
            owner.listener.onItemClick(position);
        }

    }
};

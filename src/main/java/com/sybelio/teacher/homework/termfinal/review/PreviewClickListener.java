/*
 * Forwards a tap on a stage's detail text to PreviewContentAdapter's ItemClickListener, with the
 * stage position and an index of 0. Nothing happens when no listener is set.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.view.View;

/**
 * 专辑概览adapter点击监听
 */
class PreviewClickListener implements View.OnClickListener {

    final PreviewContentAdapter.ContentViewHolder holder;
    final int position;

    PreviewClickListener(PreviewContentAdapter.ContentViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.itemClickListener != null) {
            holder.adapter.itemClickListener.onItemClick(position, 0);
        }
    }
}

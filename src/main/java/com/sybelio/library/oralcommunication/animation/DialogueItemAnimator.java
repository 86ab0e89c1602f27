/*
 * Overrides only the add and end hooks; move, change and remove animations stay the default ones.
 */
package com.sybelio.library.oralcommunication.animation;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator of the dialogue list: a new line fades in (as in the default animator) while
 * rising from half its height below its place.
 */
public class DialogueItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        // The offset is half the current height; for example, 120 px starts the row 60 px low. A
        // row not yet laid out has height 0 and does not slide.
        holder.itemView.setTranslationY(holder.itemView.getHeight() / 2f);
        holder.itemView.animate().translationY(0).setDuration(getAddDuration()).start();
        return result;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Resets the offset so that a cut-short slide does not leave the row displaced.
        item.itemView.setTranslationY(0);
        super.endAnimation(item);
    }
}

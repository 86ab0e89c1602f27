/*
 * Scrolls the chat list down by the translation panel's height plus five pixels, bringing the
 * expanded left panel into view.
 */
package com.sybelio.library.oralcommunication.dialogue;

class ScrollToTranslationRunnable implements Runnable {
    final SecondDialogueHolder holder;

    ScrollToTranslationRunnable(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.recyclerView.smoothScrollBy(0, holder.showLayout.getHeight() + 5);
    }
}

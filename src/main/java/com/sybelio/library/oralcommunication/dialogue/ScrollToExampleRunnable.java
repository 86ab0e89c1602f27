/*
 * Scrolls the chat list down by the example panel's height plus five pixels, bringing the newly
 * expanded panel into view.
 */
package com.sybelio.library.oralcommunication.dialogue;

class ScrollToExampleRunnable implements Runnable {
    final SecondDialogueHolder holder;

    ScrollToExampleRunnable(SecondDialogueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.recyclerView.smoothScrollBy(0, holder.rightShowLayout.getHeight() + 5);
    }
}

/*
 * Runnable that, when run, unlocks the bottom bar's record panel by calling setLocked(false); it
 * hides nothing itself.
 */
package com.sybelio.library.oralcommunication.customview;

/**
 * 解锁录音布局
 */
class BottomBarHideTask implements Runnable {
    final InteractiveBottomBar bottomBar;

    BottomBarHideTask(InteractiveBottomBar bar) {
        this.bottomBar = bar;
    }

    @Override
    public void run() {
        bottomBar.recordPanel.setLocked(false);
    }
}

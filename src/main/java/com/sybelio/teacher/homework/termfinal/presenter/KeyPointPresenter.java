package com.sybelio.teacher.homework.termfinal.presenter;

/**
 * 重难点专项特训页的逻辑
 */
public interface KeyPointPresenter {
    /**
     * Requests the key point packages; the answer goes to the page's KeyPointView.
     */
    void loadData();
}

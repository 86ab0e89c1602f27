/*
 * Receives a View visibility constant for the bottom control bar.
 */
package com.sybelio.teacher.homework.vacation.callback;

/**
 * VacationPreviewPresenter passes View.VISIBLE or View.GONE here, matching its week list state.
 */
public interface BottomControlView {
    void setBottomControlVisibility(int visibility);
}

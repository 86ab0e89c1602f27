/*
 * One callback that shows the day detail page's error notice with an image, a text and a tap
 * listener.
 */
package com.sybelio.teacher.homework.vacation.view;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * The day detail page's notice when the day has nothing to show.
 */
public interface DayDetailErrorView {
    void showError(TeacherCustomErrorInfoView.ErrorInfoListener listener, int imageResId, String errorInfo);
}

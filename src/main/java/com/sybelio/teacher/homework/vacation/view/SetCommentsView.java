/*
 * Callbacks for the comment screen: toasts, a progress indicator and the student's name.
 */
package com.sybelio.teacher.homework.vacation.view;

/**
 * The comment screen as SetCommentsPresenter drives it.
 */
public interface SetCommentsView {
    void showToast(String message);

    void showProgress();

    void hideProgress();

    void setStudentName(String name);
}

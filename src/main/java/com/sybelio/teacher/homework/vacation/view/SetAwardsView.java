/*
 * Callbacks that keep the award screen in step: the chosen award value, the cost text, the plus
 * and minus buttons, submit, progress and toast messages.
 */
package com.sybelio.teacher.homework.vacation.view;

import android.text.SpannableString;

/**
 * The award screen as SetAwardsPresenter drives it.
 */
public interface SetAwardsView {
    void setSubmitEnabled(boolean enabled);

    /**
     * A SpannableString lets parts of the cost text carry their own styling.
     */
    void setCostText(SpannableString text);

    void setAwardsValue(int value);

    /**
     * decreaseEnabled drives the minus button, increaseEnabled the plus button.
     */
    void setAwardsSwitches(boolean decreaseEnabled, boolean increaseEnabled);

    void showToast(String message);

    void showProgress();

    void hideProgress();

    void setStudentName(String name);
}

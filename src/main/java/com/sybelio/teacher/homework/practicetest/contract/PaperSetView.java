/*
 * Display contract for the paper-setting screen, which receives every value (times, length, class
 * names, save result, messages) as preformatted strings.
 */
package com.sybelio.teacher.homework.practicetest.contract;

public interface PaperSetView {
    void showEndTime(String endTime);

    void showSaveResult(String message);

    void showStartTime(String startTime);

    void showMessage(String message, String buttonLabel);

    void showEndTimeConfirm(String tip);

    void showTimeLength(String timeLength);

    void showClazzNames(String clazzNames);
}

package com.sybelio.teacher.homework.practicetest.contract;

/**
 * Screen contract for paper settings; every method takes text that is ready to display.
 */
public interface PaperSetView {
    void showButtonLabel(String label);

    void showCancelTip(String tip);

    void showDuration(String duration);

    void showMessage(String title, String message);

    void showSaveTip(String tip);

    void showSubtitle(String subtitle);

    void showTitle(String title);
}

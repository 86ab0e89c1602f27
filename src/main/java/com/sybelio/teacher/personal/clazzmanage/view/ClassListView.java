/*
 * Callbacks a class list screen offers for its loading indicator, class count, refresh control and
 * load result.
 */
package com.sybelio.teacher.personal.clazzmanage.view;

public interface ClassListView {
    void dismissLoading();

    void setClassCount(int count);

    void setRefreshEnabled(boolean enabled);

    void showLoading();

    void showResult(boolean success, String msg);
}

/*
 * Presenter for the homework feed screen; setParams supplies the filter that refresh loads with.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

public interface HomeworkDynPresenter {

    void onResume();

    void onPause();

    void refresh();

    void setParams(String type, String subject);
}

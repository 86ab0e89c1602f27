/*
 * Implemented by the page that loads the url it is given.
 */
package com.sybelio.teacher.homework.vacation.callback;

/**
 * Single-method view callback that receives the homework page url.
 */
public interface HomeworkUrlView {
    void showHomeworkUrl(String url);
}

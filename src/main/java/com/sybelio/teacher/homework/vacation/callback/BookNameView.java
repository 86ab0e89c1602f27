package com.sybelio.teacher.homework.vacation.callback;

/**
 * Single-method view callback that receives the homework page url.
 */
public interface BookNameView {
    void showHomeworkUrl(String url);
}

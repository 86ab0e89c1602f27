package com.sybelio.teacher.homework.vacation.callback;

/**
 * Single-method view callback that receives a book name as plain text.
 */
public interface BookNameView {
    void setBookName(String stringBuilder);
}

package com.sybelio.teacher.homework.mock.bean;

import android.text.SpannableString;

/**
 * One row of the mock exam list: the exam id, its three display lines and whether its detail page
 * is closed (with the reason shown instead).
 */
public class AnswerDetail {

    /**
     * The exam id handed to the detail page.
     */
    public String title;

    public SpannableString left;

    public SpannableString right;

    public SpannableString center;

    /**
     * True when the detail page may not be opened; note then holds the reason.
     */
    public boolean correct;

    public String note;

    public AnswerDetail(String title, SpannableString left, SpannableString right, SpannableString center,
                        boolean correct, String note) {
        this.title = title;
        this.left = left;
        this.right = right;
        this.center = center;
        this.correct = correct;
        this.note = note;
    }
}

/*
 * A plain holder: the constructor sets all six public fields in one call and checks none of them,
 * so banReason may hold anything when banned is false.
 */
package com.sybelio.teacher.homework.mock.bean;

import android.text.SpannableString;

/**
 * One row of the mock exam list: the exam id, its three display lines and whether its detail page
 * is closed (with the reason shown instead).
 */
public class MockExamListItem {

    /**
     * The exam id handed to the detail page.
     */
    public String examId;

    /**
     * left, right and center are SpannableString values, so each line can carry its own styling
     * spans.
     */
    public SpannableString left;

    public SpannableString right;

    public SpannableString center;

    /**
     * True when the detail page may not be opened; banReason then holds the reason.
     */
    public boolean banned;

    public String banReason;

    public MockExamListItem(String examId, SpannableString left, SpannableString right, SpannableString center,
                        boolean banned, String banReason) {
        this.examId = examId;
        this.left = left;
        this.right = right;
        this.center = center;
        this.banned = banned;
        this.banReason = banReason;
    }
}

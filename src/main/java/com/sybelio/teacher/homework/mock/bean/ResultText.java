/*
 * Holds the three styled text spans of one score table row.
 */
package com.sybelio.teacher.homework.mock.bean;

import android.text.SpannableString;

/**
 * The three cells of a score table row.
 */
public class ResultText {

    public SpannableString titleText;

    public SpannableString bodyText;

    public SpannableString footerText;
}

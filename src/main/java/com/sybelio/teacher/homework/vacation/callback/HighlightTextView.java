/*
 * Callback that hands a view one SpannableString to show as its highlighted text.
 */
package com.sybelio.teacher.homework.vacation.callback;

import android.text.SpannableString;

public interface HighlightTextView {
    void setHighlightText(SpannableString stringBuilder);
}

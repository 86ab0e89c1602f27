/*
 * Callback that gives a view two spannable texts and sets the visibility of its bottom control.
 */
package com.sybelio.teacher.homework.vacation.callback;

import android.text.SpannableString;

public interface PreviewView {
    void showBookTexts(SpannableString title, SpannableString button);

    void setBottomControlVisibility(int visibility);
}

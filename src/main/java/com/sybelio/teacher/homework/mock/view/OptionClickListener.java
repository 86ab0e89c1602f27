/*
 * Handles a tap on one BottomListDialog row. It dismisses the dialog first. Then, if a listener is
 * registered, it passes the listener the row view, text and index captured when the row was built;
 * the index is the option's position in the list at render time.
 */
package com.sybelio.teacher.homework.mock.view;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements View.OnClickListener {

    final TextView optionView;
    final String optionText;
    final int optionIndex;
    final BottomListDialog dialog;

    OptionClickListener(BottomListDialog dialog, TextView textView, String text, int i) {
        this.dialog=dialog;
        this.optionView = textView;
        this.optionText = text;
        this.optionIndex = i;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onOptionSelected(optionView, optionText, optionIndex);
        }
    }
}

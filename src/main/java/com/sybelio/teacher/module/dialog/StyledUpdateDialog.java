/*
 * An update error dialog restyled for this module. After the base onCreate has run, it gives both
 * buttons and the root view this module's drawables and sets a fixed text colour on the negative
 * button.
 */
package com.sybelio.teacher.module.dialog;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.download.update.ui.ErrorDialog;
import com.sybelio.teacher.R;

public class StyledUpdateDialog extends ErrorDialog{

    public StyledUpdateDialog(Context context) {
        super(context);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        negativeButton.setBackgroundResource(R.drawable.teacher_common_hollow_btn);
        negativeButton.setTextColor(0xFF15A6EE);
        positiveButton.setBackgroundResource(R.drawable.teacher_common_solid_btn);
        rootView.setBackgroundResource(R.drawable.teacher_round_corner_bg);
    }

}

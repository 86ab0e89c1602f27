/*
 * A dialog that shows only the update layout; its constructors pass straight to BaseDialog, and no
 * text or listeners are set here.
 */
package com.sybelio.teacher.view.checkbox;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.teacher.R;

public class UpdateDialog extends BaseDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, DialogPriority priority) {
        super(context, priority);
    }

    public UpdateDialog(Context context, int theme, DialogPriority priority) {
        super(context, theme, priority);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set after BaseDialog's own onCreate, so the layout's views exist only
        // once the dialog has been created.
        super.setContentView(R.layout.teacher_dialog_update_new);
    }

}

/*
 * A low-priority loading dialog that shows a message in a fixed layout. The constructor stores its
 * arguments, marks the dialog non-cancelable and registers an optional cancel listener. onCreate
 * then applies the outside-touch flag and the message once the content view exists.
 */
package com.sybelio.library.oralcommunication.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

public class LoadingDialog extends BaseDialog {

    private TextView messageView;
    private Context context;
    private String message;
    private boolean cancelOnTouchOutside;
    private String subtitle;


    public LoadingDialog(Context context, int themeId, String message, boolean canCanceledOnTouchOutside, String subtitle, DialogInterface.OnCancelListener cancelListener) {
        super(context, themeId, DialogPriority.LOW);
        this.context = context;
        this.message = message;
        this.cancelOnTouchOutside = canCanceledOnTouchOutside;
        this.subtitle = subtitle;
        // The cancel listener is optional, and a null value is simply skipped.
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_view_loading_dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        messageView = (TextView) findViewById(R.id.loading_text_view);

        // An empty message leaves the text that the layout defines.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException when the dialog is created.
        Activity activity = (Activity) context;
        setOwnerActivity(activity);
    }


    /**
     * Delegates to BaseDialog with no extra work, and cancel below does the same.
     */
    public void dismiss() {
        super.dismiss();
    }

    public void cancel() {
        super.cancel();
    }

}

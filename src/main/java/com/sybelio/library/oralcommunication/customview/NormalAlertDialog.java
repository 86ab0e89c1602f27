/*
 * A low-priority alert dialog with a message and up to two buttons. The constructor only stores
 * the texts, callbacks and outside-touch flag. onCreate inflates the layout, finds the views and
 * then calls updateButtons to set visibility and text. A button click runs the matching callback
 * and does not itself dismiss the dialog.
 */
package com.sybelio.library.oralcommunication.customview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

public class NormalAlertDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private String message;
    private String positiveText;
    private String negativeText;
    private ActionCallback positiveCallback;
    private ActionCallback negativeCallback;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private boolean cancelOnTouchOutside;

    public NormalAlertDialog(Context context, int themeId, String message, boolean canCanceledOnOutside, String positiveText, String negativeText, ActionCallback positiveCallback, ActionCallback negativeCallback, DialogInterface.OnCancelListener cancelListener) {
        super(context, themeId, DialogPriority.LOW);
        this.context = context;
        this.cancelOnTouchOutside = canCanceledOnOutside;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
        // Only a non-null cancel listener is registered.
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_view_normal_dialog);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        messageView = (TextView) findViewById(R.id.oral_alert_dialog_msg_text);
        negativeButton = (TextView) findViewById(R.id.oral_alert_dialog_negative_button);
        positiveButton = (TextView) findViewById(R.id.oral_alert_dialog_positive_button);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);


        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        setOwnerActivity(activity);
        // This call must come after the views are looked up above, because it dereferences all
        // three of them.
        updateButtons();
    }

    /**
     * A button is shown only when it has both a callback and non-empty text. For example,
     * positiveText "OK" with a null positiveCallback leaves the positive button GONE, although its
     * text is still set to "OK". Empty texts and an empty message are written as "".
     */
    private void updateButtons() {
        //如果有positiveCallback并且有positiveText，需要显示
        boolean needShowPositiveButton = positiveCallback != null && !StringUtils.isEmpty(positiveText);
        positiveButton.setVisibility(needShowPositiveButton ? View.VISIBLE : View.GONE);
        positiveButton.setText(StringUtils.isEmpty(positiveText) ? "" : positiveText);

        //如果negativeText为空，或者negativeCallback为null，就不显示，否则显示
        boolean needShowNegativeButton = negativeCallback == null || StringUtils.isEmpty(negativeText) ? false : true;
        negativeButton.setVisibility(needShowNegativeButton ? View.VISIBLE : View.GONE);
        negativeButton.setText(StringUtils.isEmpty(negativeText) ? "" : negativeText);

        // 处理message，如果为空，置为空
        messageView.setText(StringUtils.isEmpty(message) ? "" : message);
    }

    public void dismiss() {
        super.dismiss();
    }

    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. A button whose callback is null does nothing when
        // clicked.
        int id = v.getId();
        if (id == R.id.oral_alert_dialog_negative_button) {
            if (negativeCallback != null)
                negativeCallback.onAction();
        } else if (id == R.id.oral_alert_dialog_positive_button) {
            if (positiveCallback != null)
                positiveCallback.onAction();
        }
    }


}

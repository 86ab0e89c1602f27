/*
 * Dialog that keeps its content in fields and pushes it, through updateViews, to whatever views
 * the layout provides; every text or mode setter calls updateViews. Before onCreate runs, the view
 * fields are null, so the setters only store values and onCreate later applies them all at once.
 * Both buttons share one click handler, which dismisses the dialog and then runs the matching
 * listener.
 */
package com.sybelio.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sybelio.library.R;

/**
 * 标题、内容和两个按钮的对话框。布局可替换：替换的布局用 base_dialog_title、base_dialog_message、
 * base_dialog_positive_button、base_dialog_negative_button 这几个id（缺少的控件不显示）。
 * 按钮文字可随时修改，倒计时文字由调用方刷新。
 */
public class CountdownDialog extends Dialog implements View.OnClickListener {

    private int layoutId = R.layout.base_dialog_alert;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private AlertDialogFactory.OnButtonClickListener positiveListener;
    private AlertDialogFactory.OnButtonClickListener negativeListener;
    private boolean buttonEnabled = true;
    private boolean tipMode = false;
    private boolean singleButton = false;

    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;

    public CountdownDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is removed before setContentView, because Android accepts window
        // feature requests only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        // findViewById returns null for any id the chosen layout lacks, and every later use of
        // these views checks for null.
        titleView = (TextView) findViewById(R.id.base_dialog_title);
        messageView = (TextView) findViewById(R.id.base_dialog_message);
        positiveButton = (TextView) findViewById(R.id.base_dialog_positive_button);
        negativeButton = (TextView) findViewById(R.id.base_dialog_negative_button);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(this);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(this);
        }
        // Applies the values that were set before the dialog was shown.
        updateViews();
    }

    private void updateViews() {
        showText(titleView, title);
        showText(messageView, message);
        showText(positiveButton, positiveText);
        // Single button mode passes null text, which showText hides, while the stored negative
        // text is kept for when the mode is turned off.
        showText(negativeButton, singleButton ? null : negativeText);
        if (positiveButton != null) {
            // Only the positive button is enabled or disabled; the negative one stays clickable.
            positiveButton.setEnabled(buttonEnabled);
        }
        if (messageView != null) {
            messageView.setGravity(tipMode ? Gravity.START : Gravity.CENTER);
        }
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no space; any other text shows it.
     */
    private static void showText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Takes effect when the dialog is first shown.
     */
    public void setLayoutId(int layoutId) {
        // A value of 0 is ignored, which keeps the current layout.
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
        updateViews();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        updateViews();
    }

    public void setPositiveText(CharSequence text) {
        positiveText = text;
        updateViews();
    }

    public void setNegativeText(CharSequence text) {
        negativeText = text;
        updateViews();
    }

    public void setPositiveListener(AlertDialogFactory.OnButtonClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(AlertDialogFactory.OnButtonClickListener listener) {
        negativeListener = listener;
    }

    /**
     * A disabled positive button (e.g. while a countdown runs) takes no clicks.
     */
    public void setButtonEnabled(boolean enabled) {
        buttonEnabled = enabled;
        updateViews();
    }

    /**
     * Tip mode shows a long message aligned to the start instead of centred.
     */
    public void setTipMode(boolean tipMode) {
        this.tipMode = tipMode;
        updateViews();
    }

    /**
     * Single button mode hides the negative button.
     */
    public void setSingleButtonMode(boolean single) {
        singleButton = single;
        updateViews();
    }

    /**
     * The message view once the dialog has been shown.
     */
    public TextView getMessageView() {
        // Returns null before the dialog has been shown.
        return messageView;
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than the positive button selects the negative listener.
        AlertDialogFactory.OnButtonClickListener listener = v == positiveButton ? positiveListener : negativeListener;
        // The dialog is dismissed before the callback, so the listener runs with it already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }
}

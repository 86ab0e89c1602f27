/*
 * A two-button alert dialog with a title, an optional version label and a scrollable message.
 * Text, labels, listeners and pixel text sizes wait in fields until onCreate inflates the layout
 * and applies them. After that, setTitleAndVersion and setMessageText also update the live views,
 * but the text-size setters no longer have any effect. Clicks go through PositiveClickListener and
 * NegativeClickListener, which read keepOpen and the listener fields directly. The negative button
 * is hidden when no negative listener is set at onCreate.
 */
package com.sybelio.teacher.module.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

public class CustomAlertDialog extends BaseDialog {
	private String message, title, positiveText, negativeText, version;

	private Drawable positiveBackground = null;
	private Drawable negativeBackground = null;
	/**
	 * Text sizes in pixels; 0 keeps the size from the layout.
	 */
	private int positiveTextSize = 0;
	private int negativeTextSize = 0;
	private int titleTextSize = 0;
	private int messageTextSize = 0;

	private TextView messageText;
	private TextView titleText;
	private TextView versionText;

	private View lineView;
	private Button positiveButton, negativeButton;

	/**
	 * Package-visible so the click listener classes can read them when a button is pressed, which
	 * means a listener replaced after show still receives the click.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener;

	boolean keepOpen = false;
	private boolean cancelable;

	/**
	 * Empty button labels fall back to the default string resources. The title may carry a version
	 * as "title#version", which onCreate splits later.
	 */
	public CustomAlertDialog(final Context context, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener,
			boolean cancelable, String positiveBtnLabel, String negativeBtnLabel, DialogPriority priority) {
		super(context, priority);
		this.title = title;
		this.message = message;
		if (StringUtils.isEmpty(positiveBtnLabel)) {
			positiveBtnLabel = context.getString(R.string.base_pos_button_text);
		}
		if (StringUtils.isEmpty(negativeBtnLabel)) {
			negativeBtnLabel = context.getString(R.string.base_neg_button_text);
		}
		this.positiveText = positiveBtnLabel;
		this.negativeText = negativeBtnLabel;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		this.cancelable = cancelable;
	}

	public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	public String getNegativeText() {
		return negativeText;
	}

	public void setNegativeText(String negativeText) {
		this.negativeText = negativeText;
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	// expects "title#version"; the version part is optional
	public void setTitleAndVersion(String titleAndVerson) {
		// Example: "Math#2.1" gives title "Math" and version "2.1". "Math" gives one part and
		// keeps whatever version an earlier call stored. "a#b#c" gives three parts, so only "a" is
		// used.
		String contents[] = titleAndVerson.split("#");
		if (contents.length == 2) {
			version = contents[1];
		}
		title = contents[0];
		// Before onCreate the views are null, so only the fields change; onCreate calls this
		// method again to fill the views.
		if (titleText != null) {
			titleText.setText(title);
		}
		if (!StringUtils.isEmpty(version) && versionText != null) {
			versionText.setText(version);
			versionText.setVisibility(View.VISIBLE);
		} else if (versionText != null) {
			versionText.setVisibility(View.GONE);
		}
	}

	public void setMessageText(String messageString) {
		this.message = messageString;
		// Only the text changes; a message view hidden in onCreate for an empty message stays
		// hidden.
		if (messageText != null) {
			messageText.setText(messageString);
		}
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getPositiveText() {
		return positiveText;
	}

	public DialogInterface.OnClickListener getPositiveListener() {
		return positiveListener;
	}

	public DialogInterface.OnClickListener getNegativeListener() {
		return negativeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set first, because every findViewById below looks its view up
		// in it.
		super.setContentView(R.layout.teacher_dialog_update_new);
		super.setCancelable(cancelable);

		positiveButton = (Button) findViewById(R.id.custom_alert_dialog_positive_button);
		negativeButton = (Button) findViewById(R.id.custom_alert_dialog_negative_button);
		if (positiveBackground != null) {
			positiveButton.setBackgroundDrawable(positiveBackground);
		}
		if (negativeBackground != null) {
			negativeButton.setBackgroundDrawable(negativeBackground);
		}

		messageText = (TextView) findViewById(R.id.custom_alert_dialog_msg_text);
		if (StringUtils.isEmpty(message)) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setText(message);
		}
		titleText = (TextView) findViewById(R.id.alert_title_text);
		versionText = (TextView) findViewById(R.id.alert_version_text);
		// Re-applies the stored title now that the title and version views exist; a title that was
		// already split keeps the stored version.
		setTitleAndVersion(title);
		messageText.setMovementMethod(ScrollingMovementMethod.getInstance());

		// The positive handler is attached even without a positive listener, so the button can
		// still close the dialog.
		positiveButton.setOnClickListener(new PositiveClickListener(this));
		// The negative listener is checked only here, so one set after onCreate does not bring the
		// hidden button back.
		if (negativeListener == null) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setOnClickListener(new NegativeClickListener(this));
		}

		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);

		lineView = findViewById(R.id.view_line);
		// The divider shows only when both title and message are non-empty.
		if (lineView != null && (StringUtils.isEmpty(title) || StringUtils.isEmpty(message))) {
			lineView.setVisibility(View.GONE);
		}
		// Sizes are applied only here, so the size setters must be called before the dialog is
		// created.
		if (positiveTextSize != 0 && positiveButton != null) {
			positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, positiveTextSize);
		}
		if (negativeTextSize != 0 && negativeButton != null) {
			negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, negativeTextSize);
		}
		if (titleTextSize != 0 && titleText != null) {
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		}
		if (messageTextSize != 0 && messageText != null) {
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
		}
	}

	public void setPositiveTextSize(int pxSize) {
		positiveTextSize = pxSize;
	}

	public void setNegativeTextSize(int pxSize) {
		negativeTextSize = pxSize;
	}

	public void setTitleTextSize(int pxSize) {
		titleTextSize = pxSize;
	}

	public void setMessageTextSize(int pxSize) {
		messageTextSize = pxSize;
	}

	public TextView getMessageView() {
		return messageText;
	}

	public boolean isKeepOpen() {
		return keepOpen;
	}

	/**
	 * When true, the positive button no longer dismisses the dialog before calling its listener.
	 */
	public void setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
	}

	/**
	 * Does nothing before onCreate, while titleText is still null.
	 */
	public void ellipsizeTitle() {
		if (titleText != null) {
			titleText.setSingleLine(true);
			titleText.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}

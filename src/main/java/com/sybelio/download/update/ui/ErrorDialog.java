/*
 * Non-cancelable update-failure dialog. onCreate sets the layout and wires the two buttons to
 * ErrorNegativeListener and ErrorPositiveListener. Those listeners read the package-private
 * callback and report ACTION_NEGATIVE or ACTION_POSITIVE. The text view exists only after
 * onCreate, so setErrorMessage must be called once the dialog has been created.
 */
package com.sybelio.download.update.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.framework.R;
import com.sybelio.utils.StringUtils;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;

import java.io.File;

public class ErrorDialog extends BaseDialog {
	
	/**
	 * Action codes the button listeners pass to ErrorDialogCallback.onAction.
	 */
	public final static int ACTION_POSITIVE = 0;
	public final static int ACTION_NEGATIVE = 1;
	/**
	 * Package-private so the listener classes in this package can read it; while it is null,
	 * neither button does anything.
	 */
	ErrorDialogCallback callback;
	
	protected View rootView;
	protected TextView errorInfo;
	protected TextView negativeButton;
	protected TextView positiveButton;
	
	private String message;
	private File apkFile;
	
	public interface ErrorDialogCallback {
		public void onAction(int action);
	}

	public void setCallback(ErrorDialogCallback callback) {
		this.callback = callback;
	}
	
	public ErrorDialog(Context context) {
		super(context, DialogPriority.LOW);
		this.setCancelable(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.framework_update_error_dialog);
		this.initViews();
	}
	
	private void initViews() {
		
		rootView = findViewById(R.id.framework_layout_root);
		
		negativeButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
		positiveButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
		
		errorInfo = (TextView) findViewById(R.id.framework_error_info);
		
		negativeButton.setOnClickListener(new ErrorNegativeListener(this));
		positiveButton.setOnClickListener(new ErrorPositiveListener(this));
	}
	
	/**
	 * A null or empty message shows the fixed default failure text instead.
	 */
	public void setErrorMessage(String message) {
		
		if (!StringUtils.isEmpty(message)) {
			this.errorInfo.setText(message);	
		} else {
			this.errorInfo.setText("更新失败");
		}
	}
	
}

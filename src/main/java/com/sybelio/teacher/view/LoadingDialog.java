/*
 * Low-priority modal dialog that plays a GIF loaded from a file and shows an optional message. The
 * three shorter constructors all delegate to the full one, which sets the theme, text,
 * outside-touch flag, GIF file name and cancel listener. onCreate then applies these to
 * teacher_loading_gif_dialog. dismiss and cancel only log before calling through.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.teacher.R;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {

	private Context             context = null;
	private GifImageView        gifView;
	private TextView            textView;
	private String              message = null;
	private boolean             cancelable = false;
	/**
	 * This default is always overwritten by the full constructor, so passing a null or empty
	 * gifName means no GIF is loaded.
	 */
	private String				gifFileName = "default_normal_load.gif";
	
	
	/**
	 * Defaults: loading_dialog theme, no message, no cancel on outside touch,
	 * default_normal_load.gif, no cancel listener.
	 */
	public LoadingDialog(Context context) {
        this(context, R.style.loading_dialog, null, false,"default_normal_load.gif",null);
    }
	
	public LoadingDialog(Context context, String message, DialogInterface.OnCancelListener onCancelListener) {
	    this(context, R.style.loading_dialog, message, false,"default_normal_load.gif",onCancelListener);
	}
	
	public LoadingDialog(Context context, int theme, String message, DialogInterface.OnCancelListener onCancelListener) {
        this(context, theme, message, false,"default_normal_load.gif",onCancelListener);
    }
	
	public LoadingDialog(Context context, int theme, String message, boolean cancelable,String gifName,DialogInterface.OnCancelListener onCancelListener) {
        super(context, theme, DialogPriority.LOW);
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
        this.gifFileName = gifName;
        if (onCancelListener != null) {
        	setOnCancelListener(onCancelListener);
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.teacher_loading_gif_dialog);
	    // cancelable controls only cancelling on an outside touch; back-key cancelling is left at
	    // the dialog default.
	    setCanceledOnTouchOutside(cancelable);
	    gifView = (GifImageView)findViewById(R.id.loading_view_gif);
	    if(!StringUtils.isEmpty(gifFileName)){
	    	// The GIF is read from the file that FileUtils.getFile resolves for this name, not
	    	// from app resources.
	    	gifView.setImageURI(Uri.fromFile(FileUtils.getFile(context, gifFileName)));
	    }
	    textView = (TextView)findViewById(R.id.loading_view_text);
	    // An empty message keeps the layout's own text.
	    if(!StringUtils.isEmpty(message)){
	    	textView.setText(message);
	    }
	    // context must be an Activity. Every constructor stores it, and this cast throws
	    // ClassCastException otherwise, after the views are already set.
	    this.setOwnerActivity((Activity) context);
		Logger.log("DIALOG FACTORY PROGRESS DIALOG", "BEFORE DISMISS THREAD START");
		
	}
	
	/**
     * 隐藏进度对话框
     */
	@Override
	public void dismiss() {
		Logger.log("DIALOG FACTORY",  "DISMISSING PROGRESS DIALOG");
		super.dismiss();	
	}

	/**
	 * 取消进度对话框
	 */
	@Override
	public void cancel() {
		Logger.log("DIALOG FACTORY",  "CANCELING PROGRESS DIALOG");
		super.cancel();	
	}

}

/*
 * Builds and shows an announcement dialog from a message item. It inflates the popup layout, fills
 * in the text and the button label, and loads an optional local image file at a fixed size. It
 * wires the close icon to CloseClickListener and the bottom button to OpenLinkClickListener, then
 * shows the dialog and logs that it was displayed. Back presses and outside touches are disabled,
 * so the user closes the dialog through those two listeners.
 */
package com.sybelio.teacher.notify.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.MessageListResult;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.StringUtils;

/**
 * 弹出公告
 * 
 */
public class PopupDialogHelper {
	public interface PopupDialogCallback {
		void onConfirm();

		void onCancel();
	}

	/**
	 * Height divisor for the popup image: the image is drawn IMAGE_WIDTH dp wide and IMAGE_WIDTH /
	 * IMAGE_SCALE dp tall.
	 */
	public static float IMAGE_SCALE = 2f;// 图片缩小因子
	public static int IMAGE_WIDTH = 320;// 对话框图片宽度

	/**
	 * 公告
	 */
	public static void showPopup(Context context, MessageListResult.MessageItem messageItem) {
		final String content = messageItem.getContent();
		final String btnContent = messageItem.getBtnContent();
		final String linkUrl = messageItem.getLinkUrl();
		final String filePath = messageItem.getLocalPath();

		final Dialog dialog = new Dialog(context, R.style.TeacherPopupDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.teacher_dialog_popup_window, null);
		TextView alerTextView = (TextView) dialogLayout.findViewById(R.id.teacher_alert_text);
		alerTextView.setText(content);

		Button btnText = (Button) dialogLayout.findViewById(R.id.teacher_btn_text);
		btnText.setText(btnContent);

		ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.teacher_image_view);
		ImageView closePopView = (ImageView) dialogLayout.findViewById(R.id.teacher_close);
		// With no local path, the image view and the close icon keep whatever the layout gives
		// them.
		if (!StringUtils.isEmpty(filePath)) {
			try {
				closePopView.setImageResource(R.drawable.teacher_popup_dialog_close_btn);
				imageView.setVisibility(View.VISIBLE);
				Bitmap unscaledBitmap = BitmapFactory.decodeFile(filePath);
				// The bitmap is stretched to exact dimensions whatever the file's aspect ratio.
				// With the defaults that is 320 by 160 dp, converted to pixels by dip2px.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, StringUtils.dip2px(IMAGE_WIDTH),
						StringUtils.dip2px(IMAGE_WIDTH / IMAGE_SCALE), false);
				imageView.setImageBitmap(scaledBitmap);
			} catch (Exception e) {
				closePopView.setImageResource(R.drawable.teacher_popup_dialog_close_btn);
				imageView.setVisibility(View.GONE);
			}
		}

		closePopView.setOnClickListener(new CloseClickListener(dialog));

		/* 底部跳转 */
		btnText.setOnClickListener(new OpenLinkClickListener(dialog,linkUrl,context));

		// Neither the back key nor a touch outside closes the dialog, so the close icon and the
		// bottom button are the user's ways out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(dialogLayout);
		dialog.show();

		/* 埋点 */
		StatisticsHelper.logWithArgs("pop_up", "pop_activities");
	}
}

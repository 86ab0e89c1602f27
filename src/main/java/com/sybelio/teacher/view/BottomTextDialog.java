/*
 * Shows a dialog pinned to the bottom of the screen with a title, an HTML-formatted body and a
 * back button that closes it. The constructor sizes the window to the full display width and 240
 * dp high. onCreate inflates the layout and applies any title and content stored before it ran,
 * and the setters then update the views directly once they exist.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class BottomTextDialog extends BaseDialog implements View.OnClickListener {
	private TextView titleView;
	private ImageView backButton;
	private TextView contentView;
	private String title;
	private String content;

	public BottomTextDialog(Context context) {
		this(context, R.style.teacher_BottomDialog, DialogPriority.MEDIUM);
	}

	public BottomTextDialog(Context context, int theme, DialogPriority priority) {
		super(context, R.style.teacher_BottomDialog, priority);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		// Moves the window's y position by -20 pixels from where the bottom gravity places it.
		wl.y = -20;

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// 设置宽度
		wl.width = dm.widthPixels;
		// The fixed height is 240 dp converted to pixels by StringUtils.dipToPx.
		wl.height = StringUtils.dipToPx(240f);
		wl.alpha = 9.0f; // 透明度
		window.setAttributes(wl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_bottom_text_dialog_layout);
		titleView = (TextView) findViewById(R.id.teacher_set_bottom_name);
		backButton = (ImageView) findViewById(R.id.teacher_set_bottom_back);
		contentView = (TextView) findViewById(R.id.teacher_bottom_text);
		backButton.setOnClickListener(this);
		// Values stored by setTitle or setContent before the views existed are applied here; empty
		// ones leave the layout's own text.
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		if (!StringUtils.isEmpty(content)) {
			// The content is parsed as HTML, so markup in it is shown as styled text rather than
			// as tags.
			contentView.setText(Html.fromHtml(content));
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	// 设置标题、内容
	public void setTitle(String title) {
		// Keeps the title so that onCreate can apply it when the views are not inflated yet.
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setContent(String content) {
		this.content = content;
		if (contentView != null) {
			contentView.setText(Html.fromHtml(content));
		}
	}

}

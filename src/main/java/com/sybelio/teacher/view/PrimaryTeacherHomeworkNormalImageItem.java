/*
 * One row of the homework image list: an auto-downloading image plus a rotate button. Clicks on
 * either are reported to an ItemCallback together with the row position held by the item. The
 * position starts at 0 and must be set with setPosition for each row so that the callbacks name
 * the right image. When the image view reports its drawable ready, the item sends onImageLoaded
 * without the url or the drawable.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;

public class PrimaryTeacherHomeworkNormalImageItem extends FrameLayout implements
		View.OnClickListener, AutoDownloadImgView.DrawableLoadListener {

	private Context context;
	private View rootView;

	private AutoDownloadImgView image;
	private TextView rotateView;

	private ItemCallback listener;

	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * Row index passed in both click callbacks; a recycled row keeps its old value until
	 * setPosition is called again.
	 */
	private int position;

	public PrimaryTeacherHomeworkNormalImageItem(Context context) {
		this(context, null);
	}

	public PrimaryTeacherHomeworkNormalImageItem(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.primary_teacher_homework_normal_img_item, this, true);
		initViews();
	}

	private void initViews() {
		image = (AutoDownloadImgView) rootView
				.findViewById(R.id.primary_teacher_homework_item_img);
		image.setOnClickListener(this);
		image.setDrawableListener(this);

		rotateView = (TextView) rootView
				.findViewById(R.id.primary_teacher_homework_img_rotate);
		rotateView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The image and the rotate button share this handler and are told apart by view id.
		switch (v.getId()) {
		case R.id.primary_teacher_homework_img_rotate:
			if (listener != null) {
				listener.onRotateClicked(position);
			}
			break;
		case R.id.primary_teacher_homework_item_img:
			if (listener != null) {
				listener.onImageClicked(position);
			}
			break;
		}
	}

	public void loadImage(String url) {
		image.loadImage(url);
	}

	/**
	 * Only h is applied, as the image's layout height; the width stays as the layout gives it. The
	 * image must already carry layout params from inflation.
	 */
	public void setImageHeight(int w, int h) {
		if (image != null) {
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.height = h;
			image.setLayoutParams(params);
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ItemCallback getListener() {
		return listener;
	}

	public void setListener(ItemCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onDrawableReady(String url, Drawable image) {
		if (listener != null) {
			listener.onImageLoaded();
		}
	}

	public interface ItemCallback {
		void onImageLoaded();

		void onRotateClicked(int position);

		void onImageClicked(int position);
	}
}

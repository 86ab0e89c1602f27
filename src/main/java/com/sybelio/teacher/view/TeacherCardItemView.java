/*
 * A card row built from a layout, with an image, a title, a colored description and side spacer
 * views. Each setter stores its value and applies it to the view when the view exists. initViews
 * replays the stored fields, but the constructor runs it before any setter, so at that point they
 * hold their defaults. The image is downloaded through DownloadManager2, and
 * TeacherCardImageCallback puts it on screen when the download finishes.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.download.DownloadManager2;
import com.sybelio.library.views.RoundedImageView;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeacherCardItemView extends LinearLayout {

	/**
	 * Package-private so TeacherCardImageCallback can set the downloaded image.
	 */
	RoundedImageView cardImage;

	private TextView titleView;
	private TextView descView;
	private View leftView;
	private View rightView;
	private View centerLayout;

	private String imageUrl;
	private String title;
	private String desc;
	/**
	 * -1 marks a value as unset. As an Android color int, -1 is 0xFFFFFFFF, which is opaque white.
	 */
	private int descTextColor = -1;
	private int descBackgroundColor = -1;
	private int leftWidth = -1;
	private int rightWidth = -1;
	private int centerLeftMargin = -1;

	private View rootView;

	public TeacherCardItemView(Context context) {
		super(context);
		// With attachToRoot true, the layout's children are added to this LinearLayout and
		// rootView is this view.
		rootView =  LayoutInflater.from(context).inflate(R.layout.teacher_layout_card_item, this, true);
		initViews();
	}
	
	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.teacher_card_title);
		cardImage = (RoundedImageView) rootView.findViewById(R.id.teacher_card_image);
		descView = (TextView) rootView.findViewById(R.id.teacher_card_desc);
		leftView = rootView.findViewById(R.id.teacher_card_left_view);
		rightView = rootView.findViewById(R.id.teacher_card_right_view);
		centerLayout = rootView.findViewById(R.id.teacher_card_center_layout);
		
		// Called from the constructor, so imageUrl and title are still null and these branches are
		// skipped.
		if (!StringUtils.isEmpty(imageUrl)) {
			cardImage.setImageURI(Uri.parse(imageUrl));
		}
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		descView.setText(desc);
		descView.setTextColor(descTextColor);
		// The cast requires the description's layout background to be a GradientDrawable.
		GradientDrawable gd = (GradientDrawable) descView.getBackground();
		gd.setColor(descBackgroundColor);
		// Both widths are still -1 here, so the side widths keep their layout values.
		if (leftWidth != -1 && rightWidth != -1) {
			setSideWidths(leftWidth, rightWidth);
		}
		if (centerLeftMargin != -1) {
		}
	}
	
	/**
	 * 设置卡片图片
	 * @param url
	 */
	public void setImageUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		imageUrl = url;
		// Each call starts a new download; the image changes later, when the callback runs.
		if (cardImage != null) {
			DownloadManager2.getInstance().download(new TeacherCardImageCallback(this), imageUrl);
		}
	}
	
	/**
	 * 设置卡片标题
	 * @param titleText
	 */
	public void setTitle(String titleText) {
		if (StringUtils.isEmpty(titleText)) {
			return;
		}
		title = titleText;
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	/**
	 * 设置描述信息
	 * @param desc
	 * @param textColor
	 * @param bgColor
	 */
	public void setDesc(String desc, int textColor, int bgColor) {
		// A null or empty desc becomes "", so setText never gets null here.
		this.desc = StringUtils.isEmpty(desc) ? "" : desc;
		// Either branch yields textColor, so a -1 argument passes through as opaque white.
		this.descTextColor = textColor == -1 ? -1 : textColor;
		this.descBackgroundColor = bgColor == -1 ? -1 : bgColor;
		if (descView != null) {
			descView.setText(this.desc);
			descView.setTextColor(this.descTextColor);
			GradientDrawable gd = (GradientDrawable) descView.getBackground();
			gd.setColor(this.descBackgroundColor);
		}
	}
	
	/**
	 * 设置两侧修饰宽度
	 * @param leftWidth
	 * @param rightWidth
	 */
	public void setSideWidths(int leftWidth, int rightWidth) {
		// Widths are in pixels; a field is updated only when its view exists.
		if (leftView != null) {
			ViewGroup.LayoutParams param = leftView.getLayoutParams();
			param.width = leftWidth;
			leftView.setLayoutParams(param);
			this.leftWidth = leftWidth;
		}
		if (rightView != null) {
			ViewGroup.LayoutParams param = rightView.getLayoutParams();
			param.width = rightWidth;
			rightView.setLayoutParams(param);
			this.rightWidth = rightWidth;
		}
	}

	/**
	 * 设置修饰和卡片之间的距离
	 * @param margin
	 */
	public void setCenterLeftMargin(int margin) {
		if (centerLayout != null) {
			// Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so
			// centerLayout's parent must be a LinearLayout.
			LayoutParams param = (LayoutParams) centerLayout.getLayoutParams();
			param.leftMargin = margin;
			centerLayout.setLayoutParams(param);
			centerLeftMargin = margin;
		}
	}
	
	
}

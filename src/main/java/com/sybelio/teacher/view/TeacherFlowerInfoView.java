/*
 * Shows an integral line, a flower count and a link text that opens a web page in
 * TeacherCommonWebViewActivity. Each text setter stores its value in a field while the matching
 * TextView is not yet found, and otherwise writes it straight to the view; initViews copies the
 * stored fields into the views. The link text is hidden while no link URL is set, and a tap on it
 * starts the web activity with the stored URL.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

public class TeacherFlowerInfoView extends LinearLayout implements View.OnClickListener {

	private View rootView;
	private TextView integralInfo;
	/**
	 * 鲜花数显示
	 */
	private TextView flowerInfo;
	/**
	 * 兑换链接文字
	 */
	private TextView changeInfo;
	/**
	 * 鲜花区域显示
	 */
	private View flowerLayout;
	/**
	 * Only stored and returned; nothing in this view displays it.
	 */
	private int score;
	private String integralText;
	/**
	 * 花朵文本
	 */
	private String flowerText;
	/**
	 * 兑换链接
	 */
	private String changeUrl;
	private Context context;

	public TeacherFlowerInfoView(Context context) {
		this(context, null);
	}

	public TeacherFlowerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.teacher_flower_info_layout, this, true);
		initViews();
	}

	private void initViews() {
		integralInfo = (TextView) rootView.findViewById(R.id.teacher_class_integral_info);
		// initViews runs in the constructor, before any setter can, so the stored fields are still
		// null here and the texts start empty.
		integralInfo.setText(integralText);
		flowerInfo = (TextView) rootView.findViewById(R.id.teacher_class_flower_info);
		flowerInfo.setText(flowerText);
		changeInfo = (TextView) rootView.findViewById(R.id.teacher_class_change_info);
		flowerLayout = rootView.findViewById(R.id.teacher_class_flower_layout);
		changeInfo.setOnClickListener(this);
		
		// changeUrl is also still null at this point, so the link starts hidden until setChangeUrl
		// receives a non-empty URL.
		if (StringUtils.isEmpty(changeUrl)) {
			changeInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置鲜花文本
	 * 
	 * @param flowerText
	 */
	public void setFlowerText(String flowerText) {
		// Before initViews has run, the text is kept in flowerText for initViews to apply.
		// Afterwards it goes straight to the view and the field is left unchanged.
		if (this.flowerInfo == null) {
			this.flowerText = flowerText;
		} else {
			this.flowerInfo.setText(flowerText);
		}
	}

	public void setIntegralText(String integralText) {
		if (this.integralInfo == null) {
			this.integralText = integralText;
		} else {
			integralInfo.setText(integralText);
		}
	}

	/**
	 * 设置兑换链接
	 * 
	 * @param changeUrl
	 */
	public void setChangeUrl(String changeUrl) {
		this.changeUrl = changeUrl;
		// An empty URL hides the link and a non-empty one shows it; either way the URL is kept for
		// onClick.
		if (StringUtils.isEmpty(this.changeUrl) && this.changeInfo != null) {
			this.changeInfo.setVisibility(View.GONE);
		} else {
			this.changeInfo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_class_change_info:
			Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
			// The URL from the last setChangeUrl call is passed under the key_load_url extra.
			intent.putExtra("key_load_url", changeUrl);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * 设置是否显示鲜花
	 * 
	 * @param flowerVisible
	 */
	public void setFlowerVisible(boolean flowerVisible) {
		if (this.flowerInfo != null) {
			// Only the flower count text is toggled; flowerLayout around it keeps its visibility.
			this.flowerInfo.setVisibility(flowerVisible ? View.VISIBLE : View.GONE);
		}
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}

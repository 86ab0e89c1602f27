/*
 * Header card that shows a teacher's avatar, name, verification badge and points, with a click
 * hook on the info area. Its child views are looked up after XML inflation, so bindInfo and
 * setInfoClickListener need that to have happened.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.views.AutoDownloadImgView;

public class TeacherInfoView extends RelativeLayout {
	private Context context;
	private AutoDownloadImgView avatarView;
	private TextView nameView;
	private ImageView verifyIcon;
	private TextView integralView;
	private ImageView infoIcon;
	private RelativeLayout infoLayout;

	public TeacherInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TeacherInfoView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the superclass call so that the inflated children exist.
		bindViews();
	}

	private void bindViews() {
		avatarView = (AutoDownloadImgView) findViewById(R.id.teacher_head_icon);
		nameView = (TextView) findViewById(R.id.teacher_name);
		verifyIcon = (ImageView) findViewById(R.id.teacher_vertify);
		integralView = (TextView) findViewById(R.id.teacher_integral);
		infoIcon = (ImageView) findViewById(R.id.teacher_user_info);
		infoLayout = (RelativeLayout) findViewById(R.id.teacher_info);
	}

	/**
	 * A null teacher leaves whatever is currently shown.
	 */
	public void bindInfo(TeacherInfo teacher) {
		if (teacher != null) {
			avatarView.loadImage(teacher.getAvatar_url());
			// An empty or null name falls back to the no_name string resource.
			nameView.setText(StringUtils.isEmpty(teacher.getReal_name()) ? context
					.getString(R.string.no_name) : teacher.getReal_name());
			Drawable d = this.context.getResources().getDrawable(
					R.drawable.icon_integer_primary);
			integralView.setCompoundDrawablesWithIntrinsicBounds(d, null, null,
					null);
			// The points text is the number followed by the unit string from the TeacherInfoData
			// singleton. Example: 120 with unit "pts" shows "120pts", next to a left icon sized at
			// its intrinsic bounds.
			integralView.setText(teacher.getIntegral()
					+ TeacherInfoData.getInstance().getTeacherInfoItem().integral_unit);
			if (teacher.isAuth_state()) {
				verifyIcon.setImageResource(R.drawable.teacher_icon_vertify);
			} else {
				verifyIcon.setImageResource(R.drawable.icon_user_vertify);
			}
			// integral_hit controls whether the points line is shown at all.
			if (teacher.isIntegral_hit()) {
				integralView.setVisibility(View.VISIBLE);
			} else {
				integralView.setVisibility(View.GONE);
			}
		}
	}

	public void setInfoClickListener(OnClickListener clickListener) {
		infoLayout.setOnClickListener(clickListener);
	}

}

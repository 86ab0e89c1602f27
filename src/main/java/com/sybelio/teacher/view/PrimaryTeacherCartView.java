/*
 * Bottom cart bar for the chosen questions. It shows the question count and an estimated time,
 * hides itself when the count is 0, toggles an attached PrimaryCartDetailView, and opens a preview
 * screen. The count comes from the caller, while the time is read from TeacherDataManager. The
 * detail toggle only works after setDetailView, and the preview sends whatever URL setPreviewUrl
 * last stored, which may be null.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherPreViewActivity;

public class PrimaryTeacherCartView extends RelativeLayout implements
		View.OnClickListener {

	private PrimaryCartDetailView detailView;
	
	private RelativeLayout cartButton;

	private TextView previewButton;

	private String previewUrl;

	public PrimaryTeacherCartView(Context context) {
		super(context);
	}

	public PrimaryTeacherCartView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	private TextView cartCount;

	private TextView cartDuration;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cartCount = (TextView) findViewById(R.id.cart_cnt);
		cartDuration = (TextView) findViewById(R.id.cart_cnt_duration);
		previewButton = (TextView) findViewById(R.id.preview_cart);
		cartButton = (RelativeLayout) findViewById(R.id.primary_cary_btn);
		previewButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
	}
	
	public void setDetailView(PrimaryCartDetailView detailView){
		this.detailView = detailView;
	}

	/**
	 * The estimate is divided by 60 and rounded up. Example: 125 gives ceil(2.08) = 3, which is
	 * shown as "3分钟".
	 */
	public void updateCartInfo(int totalCount, int totalDuration) {
		cartCount.setText("已选" + totalCount + "题");
		int ts = (int) Math.ceil(
				TeacherDataManager.getInstance().getEstimatedDuration() / 60f);
		String durtion = ts + "分钟";
		final String formatString = "预计%s完成";
		String contentString = String.format(formatString, durtion);
		SpannableStringBuilder ssb = new SpannableStringBuilder(contentString);
		// The text before the placeholder does not change when formatted, so the placeholder's
		// index in the format string is also where the minutes start. Example: start 2, and "3分钟"
		// has length 3, so the colored span covers 2 to 5.
		int startIndex = formatString.indexOf("%s");
		int endIndex = startIndex + durtion.length();
		ForegroundColorSpan fcs = new ForegroundColorSpan(0XFF5F89EF);
		ssb.setSpan(fcs, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cartDuration.setText(ssb);
		// The whole bar is shown only when at least one question is chosen.
		if (totalCount > 0) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.primary_cary_btn:
			if(detailView != null){
				// Each tap flips visibility and resets the detail data from the cart, even when
				// the tap hides the view.
				detailView.setVisibility(detailView.getVisibility() == View.VISIBLE ? View.GONE :  View.VISIBLE);
				detailView.setData(TeacherDataManager.getInstance().getCartData());
			}
			break;
		case R.id.preview_cart:
			intent = new Intent(getContext(), PrimaryTeacherPreViewActivity.class);
			intent.putExtra("key_load_url",
					previewUrl);
			getContext().startActivity(intent);
			// The statistics event depends on the homework type. "Similar" logs the subject and
			// type, and any other type logs only the subject.
			if(StringUtils.isEqual(TeacherDataManager.getInstance().getHomeworkType(), "Similar")){
				StatisticsTracker.onEvent("m_wZiG7ZB0", "systemPrompt_preview_click", new String[]{TeacherDataManager.getInstance().getSubject(), TeacherDataManager.getInstance().getHomeworkType()});
			}else{
				StatisticsTracker.onEvent("m_IqGVA7ha", "page_select_title_choose_and_see_click", new String[]{TeacherDataManager.getInstance().getSubject()});
			}
			break;
		}
	}

}

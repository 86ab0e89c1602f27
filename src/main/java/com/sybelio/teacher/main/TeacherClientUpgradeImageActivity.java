/*
 * Presents a paged set of upgrade images whose data arrives in the intent under
 * key_client_upgrade_data, with one indicator dot per image. initViews must run before initDots,
 * because the dots are built from imageViews. Swiping to the last page reveals the bottom buttons.
 * The left and right buttons are shown only when their text is set; each opens its URL in the
 * common web view activity when one is given, and every button finishes the activity. The
 * analytics and push SDKs are notified on resume and pause.
 */
package com.sybelio.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClientUpgradeImageData;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherClientUpgradeImageActivity extends MyBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private LinearLayout dotGroup;
	private ImageView dotView;
	/**
	 * One dot per page, parallel to imageViews; currentIndex marks the highlighted dot.
	 */
	private ImageView[] dots;
	private List<View> imageViews;
	private ViewPager viewPager;
	private int currentIndex = 0;
	private List<String> imageUrls;
	private ImagePagerAdapter pagerAdapter;
	private RelativeLayout viewPagerLayout;
	private LinearLayout bottomLayout;

	private TeacherClientUpgradeImageData upgradeData;

	private Button leftButton;
	private Button rightButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_client_upgrade_image_layout);
		initViews();
		initDots();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	private void initViews() {
		// Precondition: the intent carries this extra with a non-null image list.
		upgradeData = (TeacherClientUpgradeImageData) getIntent().getSerializableExtra("key_client_upgrade_data");
		imageUrls = upgradeData.getImage_url();

		imageViews = new ArrayList<View>();

		int screenWidth = ScreenUtils.getScreenWidth();

		AutoDownloadImgView v = null;
		// All pages are built up front, one inflated image view per URL, and each starts loading
		// immediately.
		for (int i = 0; i < imageUrls.size(); i++) {
			v = (AutoDownloadImgView) LayoutInflater.from(this).inflate(R.layout.teacher_client_upgrade_image_item_layout, null);
			v.loadImage(imageUrls.get(i));
			imageViews.add(v);
		}

		viewPagerLayout = (RelativeLayout) findViewById(R.id.teacher_viewpager_layout);
		viewPager = (ViewPager) findViewById(R.id.teacher_viewpager);

		ViewGroup.LayoutParams vpLayoutParams = viewPagerLayout.getLayoutParams();
		// Width is 640/750 of the screen and height keeps a 640 x 1000 ratio. Multiplying before
		// dividing keeps the integer math close; for example, 1080 px gives 921 x 1439.
		vpLayoutParams.width = screenWidth * 640 / 750;
		vpLayoutParams.height = vpLayoutParams.width * 1000 / 640;
		viewPagerLayout.setLayoutParams(vpLayoutParams);

		pagerAdapter = new ImagePagerAdapter(imageViews, this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.teacher_linearlayout);

		leftButton = (Button) findViewById(R.id.teacher_left_btn);
		rightButton = (Button) findViewById(R.id.teacher_right_btn);
		nextButton = (Button) findViewById(R.id.teacher_client_upgrade_next_btn);

		// Each button keeps its layout's default visibility unless its text is provided.
		if (!StringUtils.isEmpty(upgradeData.getLeft_btn_text())) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(upgradeData.getLeft_btn_text());
		}

		if (!StringUtils.isEmpty(upgradeData.getRight_btn_text())) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(upgradeData.getRight_btn_text());
		}

		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

	}

	/**
	 * Every dot starts with the unselected shape, then the first one is switched to the selected
	 * shape to match page 0.
	 */
	private void initDots() {
		dotGroup = (LinearLayout) findViewById(R.id.teacher_dot_group);
		dots = new ImageView[imageViews.size()];
		for (int i = 0; i < imageViews.size(); i++) {
			dotView = new ImageView(this);
			// 20 px margins on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 0);
			params.gravity = Gravity.CENTER;
			dotView.setLayoutParams(params);
			dotView.setBackgroundResource(R.drawable.teacher_client_upgrade_shape_oval_unable_bg);
			dotGroup.addView(dotView);
			dots[i] = dotView;
			dots[i].setEnabled(true);
		}
		currentIndex = 0;
		dots[currentIndex].setBackgroundResource(R.drawable.teacher_client_upgrade_shape_oval_bg);
	}

	/**
	 * Ignores out-of-range positions and the dot already selected. Otherwise it swaps the
	 * backgrounds of the new and old dots and records the new index.
	 */
	private void selectDot(int pos) {
		if (pos < 0 || pos > imageViews.size() - 1 || currentIndex == pos) {
			return;
		}
		dots[pos].setBackgroundResource(R.drawable.teacher_client_upgrade_shape_oval_bg);
		dots[currentIndex].setBackgroundResource(R.drawable.teacher_client_upgrade_shape_oval_unable_bg);
		currentIndex = pos;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The bottom layout shows only on the last page; for example, with 3 images only position
		// 2 shows it.
		if (position == imageViews.size() - 1) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		selectDot(position);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.teacher_left_btn:
				if (!StringUtils.isEmpty(upgradeData.getLeft_btn_url())) {
					Intent intentLeft = new Intent(TeacherClientUpgradeImageActivity.this, TeacherCommonWebViewActivity.class);
					intentLeft.putExtra("key_load_url", upgradeData.getLeft_btn_url());
					startActivity(intentLeft);
				}
				// Finishes whether or not a URL was set, so both side buttons always close this
				// screen.
				finish();
				break;
			case R.id.teacher_right_btn:
				if (!StringUtils.isEmpty(upgradeData.getRight_btn_url())) {
					Intent intentRight = new Intent(TeacherClientUpgradeImageActivity.this, TeacherCommonWebViewActivity.class);
					intentRight.putExtra("key_load_url", upgradeData.getRight_btn_url());
					startActivity(intentRight);
				}
				finish();
				break;
			case R.id.teacher_client_upgrade_next_btn:
				finish();
				break;
		}
	}

	/**
	 * Pages are the pre-built views, added to and removed from the pager by position. Each view is
	 * also the key object that instantiateItem returns, which is why isViewFromObject compares by
	 * identity.
	 */
	private class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

		private List<View> views;
		private BaseActivity activity;

		public ImagePagerAdapter(List<View> views, BaseActivity activity) {
			this.views = views;
			this.activity = activity;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void onClick(View v) {
		}

	}

}

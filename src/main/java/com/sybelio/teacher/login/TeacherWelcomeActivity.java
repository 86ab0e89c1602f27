/*
 * Runs the launch screen. onCreate migrates the stored password, checks the needed permissions,
 * loads cached splash settings, records the install or upgrade state, then shows either a
 * three-page guide pager (fresh install or upgrade) or the splash. The splash is a cached ad image
 * when its time window, login rule and file all check out, otherwise a frame animation; the image
 * path posts MSG_GO_MAIN or MSG_GO_GUIDE to WelcomeHandler after splashDelay, and the animation
 * path posts it from onFinish. The splash starts only after permissionsGranted is set and the
 * guide is dismissed, so checkWelcomeShow is retried from the permission result and from the guide
 * buttons.
 */
package com.sybelio.teacher.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.multidex.library.MultiDexHelper;
import com.sybelio.network.NetworkUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherFlashInfo;
import com.sybelio.teacher.data.DataPreloader;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.PasswordStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.main.TeacherFirstPageFragment;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherGifAnimationView;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.VersionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用欢迎，闪屏页
 */
public class TeacherWelcomeActivity extends MyBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		com.sybelio.teacher.view.TeacherGifAnimationView.GifFinishListener {
	/**
	 * Handler message codes; WelcomeHandler switches on them.
	 */
	static final int MSG_GO_GUIDE = 100;
	static final int MSG_GO_MAIN = 200;

	/**
	 * 启动页显示时间，单位毫秒
	 */
	private static long splashDelay = 500;

	/**
	 * 是否处于未登录引导页面
	 */
	private boolean showingGuide = false;

	/**
	 * 引导页数据
	 */
	private List<Integer> guideImages; // 引导页图片列表
	private List<Integer> guideBgColors; // 引导页背景色列表
	private List<View> guideViews; // 引导页列表
	private ImagePagerAdapter guideAdapter; // 引导页ViewPage adapter
	private ViewPager viewPager; // 引导页viewpager
	private Button guideLoginButton; // 引导页登录按钮
	private Button guideNextButton; // 引导页下一步按钮
	private LinearLayout dotGroup; // 指示圆点组
	private ImageView[] dotViews; // 指示圆点视图组
	private ImageView dotView; // 指示圆点视图
	private int currentPage = 0; // 圆点索引
	/**
	 * Guide container, made visible by initGuidePages and hidden again when a guide button is
	 * clicked.
	 */
	private RelativeLayout guideLayout;
	/**
	 * One-second alpha fade from 0 to 1, built at the end of onCreate and played on the login
	 * button when the last guide page is selected.
	 */
	private Animation fadeInAnimation;

	/**
	 * 是否已获取必要权限
	 */
	private boolean permissionsGranted = false;

	/**
	 * Created per instance with this activity; every timed navigation message of the welcome flow
	 * goes through it.
	 */
	private Handler handler = new WelcomeHandler(this);

	private RelativeLayout welcomeLayout;
	private ImageView welcomeImage;
	private ImageView appLogo;
	private Button nextButton;
	private RelativeLayout bottomLayout;
	/**
	 * Splash settings parsed in loadFlashInfo; non-null afterwards, because a default instance
	 * replaces a null parse result.
	 */
	private TeacherFlashInfo flashInfo;
	private TeacherGifAnimationView gifView;
	private View defaultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the brought-to-front check, so the migration happens on every create,
		// including those that finish at once.
		PasswordStore.getInstance().migratePassword();
		// 已被带到前台时直接finish即可
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		// The layout must be set before any view lookup; the steps below also depend on order,
		// since initWelcomeViews reads flashInfo from loadFlashInfo and firstRunType from
		// checkFirstRun.
		setContentView(R.layout.teacher_activity_welcome);

		// 获取应用所需权限，未获取时等待授权结果
		permissionsGranted = ActivityUtil
				.checkPermissions(this,
						new String[] {
								Manifest.permission.READ_PHONE_STATE,
								Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1);

		// 设置渠道
		String channel = StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
		System.out.println("channel------>" + channel);
		AnalyticsConfig.setChannel(channel);

		// 载入闪屏页信息
		loadFlashInfo();

		// 检查应用版本信息，更新时或初次使用时显示引导页
		checkFirstRun();

		// 初始化欢迎页，如果是第一次运行或者应用更新过，初始化引导页面
		initWelcomeViews();

		setAutoRefresh(false);

		initMultiDex();

		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(1000);
	}

	/**
	 * 未登录引导页初始化
	 */
	private void initGuidePages() {
		// While this flag is true, checkWelcomeShow returns early; only a guide button click
		// clears it.
		showingGuide = true;
		// guideImages and guideBgColors are parallel lists read with the same index below, so they
		// must stay the same length (three pages here).
		guideImages = new ArrayList<Integer>();
		guideImages.add(R.drawable.teacher_splash_start_1);
		guideImages.add(R.drawable.teacher_splash_start_2);
		guideImages.add(R.drawable.teacher_splash_start_3);

		guideBgColors = new ArrayList<Integer>();
		guideBgColors.add(getResources().getColor(R.color.splash_page_bg_1));
		guideBgColors.add(getResources().getColor(R.color.splash_page_bg_2));
		guideBgColors.add(getResources().getColor(R.color.splash_page_bg_3));

		guideViews = new ArrayList<View>();
		// 循环添加引导页面
		for (int i = 0; i < guideImages.size(); i++) {
			// Each page is a full-size LinearLayout tinted with its background colour, holding one
			// image scaled to the screen width.
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			layout.setBackgroundColor(guideBgColors.get(i));

			ImageView view = new ImageView(this);
			view.setBackgroundResource(guideImages.get(i));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight
			// without allocating pixels, which is all the height calculation needs.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), guideImages.get(i),
					options);
			// 获取状态栏高度
			int statusBarHeight = 0;
			// If the platform has no status_bar_height dimension the id is 0 and the height stays
			// 0.
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(
						resourceId);
			}

			// Scales the image height to the screen width; the 1.0 factor forces floating-point
			// division. Example: a 720-pixel-wide screen and a 1080 by 1920 image give 720 / 1080
			// * 1920 = 1280.
			int imageHeight = (int) (1.0 * ScreenUtils.getScreenWidth() / options.outWidth * options.outHeight);
			// The status bar height is subtracted, so with a 50-pixel bar the example above yields
			// a 1230-pixel view.
			view.setLayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, imageHeight
							- statusBarHeight));
			layout.addView(view);
			guideViews.add(layout);
		}

		guideLayout = (RelativeLayout) findViewById(R.id.teacher_guide_layout);
		guideLayout.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter shares the guideViews list, so its page count follows that list's size.
		guideAdapter = new ImagePagerAdapter(guideViews, this);
		viewPager.setAdapter(guideAdapter);
		viewPager.setOnPageChangeListener(this);

		guideLoginButton = (Button) findViewById(R.id.teacher_guid_login_btn);
		guideNextButton = (Button) findViewById(R.id.teacher_guide_next_btn);
		// Both guide buttons reach onClick, which handles them the same way.
		guideLoginButton.setOnClickListener(this);
		guideNextButton.setOnClickListener(this);

	}

	/**
	 * 初始化指示圆点
	 */
	private void initDotIndicator() {
		dotGroup = (LinearLayout) findViewById(R.id.teacher_dot_group);
		// One dot per guide page; relies on initGuidePages having filled guideViews first.
		dotViews = new ImageView[guideViews.size()];
		for (int i = 0; i < guideViews.size(); i++) {
			dotView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 0);
			params.gravity = Gravity.CENTER;
			dotView.setLayoutParams(params);

			// Every dot starts with the inactive background; the dot at index 0 is switched to the
			// active one below.
			dotView.setBackgroundResource(R.drawable.teacher_shape_oval_bg_hui);
			dotGroup.addView(dotView);
			dotViews[i] = dotView;
		}
		currentPage = 0;
		dotViews[currentPage]
				.setBackgroundResource(R.drawable.teacher_shape_oval_bg);
	}

	/**
	 * 切换页使，切换圆点
	 * 
	 * @param position
	 */
	private void selectDot(int position) {
		// Ignores indices outside the page range and the already-selected page, so only a real
		// change swaps two backgrounds. Example: moving from page 0 to 1 highlights dot 1, greys
		// dot 0 and stores 1. The last page never reaches here, so currentPage keeps the previous
		// page while the dots are hidden.
		if (position < 0 || position > guideViews.size() - 1
				|| currentPage == position) {
			return;
		}
		dotViews[position].setBackgroundResource(R.drawable.teacher_shape_oval_bg);
		dotViews[currentPage].setBackgroundResource(R.drawable.teacher_shape_oval_bg_hui);
		currentPage = position;
	}

	/**
	 * 加载闪屏页信息
	 */
	private void loadFlashInfo() {
		// 设置渠道
		AnalyticsConfig.setChannel(StringUtils
				.getMetaData(AppContext.getContext(), "UMENG_CHANNEL"));

		// When the key is missing the empty default makes Gson return null, which the null check
		// below replaces with a default instance.
		String json = PreferenceUtil.getString(
				"shared_preferences_set",
				"flash_link_info", "");
		flashInfo = JsonUtils.getGson().fromJson(json, TeacherFlashInfo.class);
		if (flashInfo == null) {
			flashInfo = new TeacherFlashInfo();
		}

		// 如果显示时间大于0，根据当前设置设置欢迎页显示时间。
		// 无需登录，则设置时间生效；或者虽需要登录，但已经登录状态
		if (flashInfo.getShowSeconds() > 0
				&& (LoginManager.isLoggedIn() || !flashInfo.isNeedLogin())) {
			// Only a positive showSeconds overrides the 500 ms default; for example 3 seconds
			// becomes 3000 ms. Because splashDelay is static, an override carries over to later
			// instances in the same process.
			splashDelay = flashInfo.getShowSeconds() * 1000;
		}

		// 启动数据预加载
		new DataPreloader().preload();
	}

	// ******************************************************************欢迎界面************************************************************/
	/**
	 * 初始化欢迎页
	 */
	private void initWelcomeViews() {
		welcomeImage = (ImageView) findViewById(R.id.teacher_welcome_image);
		defaultView = findViewById(R.id.teacher_welcome_default);
		welcomeLayout = (RelativeLayout) findViewById(R.id.teacher_welcome_layout);
		appLogo = (ImageView) findViewById(R.id.teacher_main_app_logo);
		nextButton = (Button) findViewById(R.id.teacher_main_next_btn);
		bottomLayout = (RelativeLayout) findViewById(R.id.teacher_main_flash_bottom_layout);
		// The skip button and the splash image both route to onClick.
		nextButton.setOnClickListener(this);
		welcomeImage.setOnClickListener(this);

		gifView = (TeacherGifAnimationView) findViewById(R.id.teacher_welcome_gif);
		// Registers this activity as the gif listener, so onFinish runs when the frame animation
		// ends.
		gifView.setDrawableListener(this);

		// 0：初次安装，2：版本升级
		if (firstRunType == 0 || firstRunType == 2) {
			initGuidePages();
			initDotIndicator();
		} else {
			// Every other state, including 1 and -1, goes straight to the splash check.
			checkWelcomeShow();
		}
		reportNetworkStatus();
	}

	/**
	 * 检查闪屏广告时间是否为有效时间
	 */
	private void checkWelcomeShow() {
		// Called from initWelcomeViews, the permission result and a guide button click; it
		// proceeds only once permissionsGranted is true and the guide is no longer showing.
		if (!permissionsGranted || showingGuide) {
			return; // 暂不能显示欢迎页
		}

		// 从sharedpreference中获取保存的图片路径
		String welcomePath = PreferenceUtil.getString(
				"shared_preferences_set",
				"welcome_page_path", "");
		long currentStamp = System.currentTimeMillis(); // 当前时间戳
		long startTimeStamp = flashInfo.getStartTime();
		long endTimeStamp = flashInfo.getEndTime();
		// The ad image needs all of: now within start and end inclusive, logged in or no login
		// required, a stored path, and that file existing; any failure falls back to the
		// animation.
		if (currentStamp >= startTimeStamp
				&& currentStamp <= endTimeStamp
				&& (LoginManager.isLoggedIn() || !flashInfo.isNeedLogin())
				&& !StringUtils.isEmpty(welcomePath)
				&& new File(welcomePath).exists()) {
			showWelcomeImage(welcomePath);
		} else {
			showDefaultWelcome();
		}
	}

	/**
	 * 显示动画欢迎页
	 */
	private void showDefaultWelcome() {
		welcomeLayout.setVisibility(View.GONE);
		defaultView.setVisibility(View.VISIBLE);
		// Navigation for this path waits for onFinish instead of a timer started here.
		gifView.loadFrames(R.array.guide_gif_imgs, 80);
		gifView.scheduleFrame(1);
	}

	/**
	 * 设置欢迎页
	 */
	private void showWelcomeImage(String welcomePath) {
		// OutOfMemoryError gets its own catch because it is an Error and would not be caught by
		// the Exception clause.
		try {
			// 设置图片
			welcomeLayout.setVisibility(View.VISIBLE);
			defaultView.setVisibility(View.GONE);
			welcomeImage.setBackgroundDrawable(Drawable
					.createFromPath(welcomePath));
			// 闪屏广告的底部显示内容对应构建
			if (flashInfo.isShowLogo()) {
				bottomLayout.setBackgroundResource(R.color.white);
				appLogo.setVisibility(View.VISIBLE);
			} else {
				bottomLayout
						.setBackgroundResource(R.color.base_background_transparent);
				appLogo.setVisibility(View.GONE);
			}

			// A static image has no end callback, so the splash timer is started directly here.
			if (LoginManager.isLoggedIn()) {
				// 已登录账号
				handler.sendEmptyMessageDelayed(MSG_GO_MAIN, splashDelay);
			} else {
				// 未登录，跳转至引导页面
				handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, splashDelay);
			}
		} catch (OutOfMemoryError o) {
			o.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null clears every pending message and callback, so a delayed MSG_GO_MAIN or
		// MSG_GO_GUIDE cannot fire after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 统计用户当前网络链接性质
	 */
	private void reportNetworkStatus() {
		// Yields open_network_offline when disconnected, otherwise open_network_ followed by the
		// network type string.
		String networkReport = "open_network_";
		if (!NetworkUtils.isNetworkConnected()) {
			networkReport += "offline";
		} else {
			networkReport += NetworkUtils.getNetworkType(this);
		}
		StatisticsHelper.logSimple("global", networkReport);
	}

	/**
	 * Set by checkFirstRun; 0, 1 and 2 map to the create, same and update events, and only 0 and 2
	 * show the guide.
	 */
	private int firstRunType;

	/**
	 * 首次运行时创建桌面快捷方式；检查应用版本是否为初次安装，或者应用是否从新版本升级，并统计
	 */
	private void checkFirstRun() {
		// The flag defaults to true, so the shortcut is created once; the flag is cleared before
		// the shortcut call.
		boolean shortcutCreate = PreferenceUtil.getBoolean(
				"shared_preferences_set",
				"shared_preferences_first_run", true);
		if (shortcutCreate) {
			PreferenceUtil.putBoolean("shared_preferences_set",
					"shared_preferences_first_run", false);
			// 创建快捷方式.
			StringUtils.createShortcut(this, TeacherWelcomeActivity.class,
					getString(R.string.app_name), R.drawable.icon, true);
		}

		firstRunType = VersionChecker.getUpdateState(this);
		if (firstRunType != -1) { //版本应该能获取到
			// A state outside 0 to 2 leaves the event empty, so nothing is logged.
			String event = "";
			switch (firstRunType) {
			case 0:
				event = "app_create";
				break;

			case 1:
				event = "app_same";
				break;
			case 2:
				event = "app_update";
				break;
			}

			if (!StringUtils.isEmpty(event)) {
				StatisticsHelper.logSimple("global", event);
			}

		}
	}

	/**
	 * 授权返回，如果对应权限已返回（无论成败），则展示欢迎页
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// requestCode and grantResults are not read; any permission result sets the flag and
		// retries the splash, which still waits while the guide is showing.
		permissionsGranted = true;
		checkWelcomeShow();
	}

	/**
	 * 欢迎页显示时，统计友盟
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	/**
	 * 欢迎页离开时，统计友盟
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * 处理欢迎页启动广告页点击、下一步按钮点击、新引导页点击等事件
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.teacher_welcome_image) {
			// 欢迎图片点击
			if (!StringUtils.isEmpty(flashInfo.getLinkUrl())) {
				// handleAdLink chooses between a third-party jump and a web page by the ###
				// separator.
				handleAdLink(flashInfo.getLinkUrl());
			}
		} else if (view.getId() == R.id.teacher_main_next_btn) {
			// 下一步按钮点击
			enterNextPageWithoutAd();
			// Afterwards a second tap cannot start the next screen again while this activity
			// finishes.
			nextButton.setClickable(false);
		} else if (view.getId() == R.id.teacher_guid_login_btn
				|| view.getId() == R.id.teacher_guide_next_btn) {
			// 引导页登录按钮和下一步按钮点击
			showingGuide = false;
			// Hiding the guide and clearing the flag lets checkWelcomeShow start the splash, whose
			// delayed message then leads to the guide or main screen.
			guideLayout.setVisibility(View.GONE);
			// 检查欢迎页信息，并设置对应显示内容
			checkWelcomeShow();
		}
	}

	/**
	 * 跳转至下一页面，不包含广告信息
	 */
	private void enterNextPageWithoutAd() {
		enterNextPage("", "");
	}

	/***
	 * 
	 * @Description 跳转至下一页面
	 * 
	 * @param thirdPackageName
	 *            合作方包名
	 * @param thirdDownloadUrl
	 *            合作方下载地址
	 */
	public void enterNextPage(String thirdPackageName, String thirdDownloadUrl) {
		Intent intent = null;
		// Logged-in users go to the main screen, others to the guide screen; the third-party
		// values travel as extras and are empty strings on the skip path.
		if (LoginManager.isLoggedIn()) {
			intent = new Intent(TeacherWelcomeActivity.this,
					TeacherMainActivity.class);
		} else {
			intent = new Intent(TeacherWelcomeActivity.this,
					TeacherGuideActivity.class);
		}
		intent.putExtra("key_third_package_name",
				thirdPackageName);
		intent.putExtra("key_third_download_url",
				thirdDownloadUrl);
		startActivity(intent);
		// Passing 0, 0 removes the enter and exit transition animations.
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * 用户点击广告时，处理广告链接
	 * 
	 * @param adLink
	 */
	private void handleAdLink(String adLink) {
		// Example: a###b splits into [a, b] and calls enterNextPage(a, b); a link without ###
		// gives one element and opens as a web page. A trailing a### also gives one element,
		// because split drops trailing empty strings.
		String[] adInfo = adLink.split("###");

		if (adInfo.length > 1) {
			// 统计广告点击
			StatisticsHelper
					.logSplashSlot(
							flashInfo.getSlotId(),
							String.valueOf(flashInfo.getId()),
							flashInfo.getAcode(),
							"http://log.example/log?_c=vox_logs:sys_new_ad_click_logs&_l=6&_type=1");
			// 移除自动跳转消息，跳转至第三方app
			handler.removeMessages(MSG_GO_MAIN);
			enterNextPage(adInfo[0], adInfo[1]);
		} else {
			// 打开网页
			openWebPage(adInfo[0]);
		}

	}

	/**
	 * 加载用户信息
	 */
	final void loadUserInfo() {
		// Package-private so WelcomeHandler can start the load; the callback keeps this activity
		// to check isFinishing.
		TeacherInfoManager.getInstance().loadTeacherInfo(this,
				new UserInfoCallback(this));
	}

	/**
	 * 打开网页广告
	 * 
	 * @param adUrl
	 */
	private void openWebPage(String adUrl) {
		// 移除自动跳转消息，打开网页
		handler.removeMessages(MSG_GO_MAIN);
		Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
		intent.putExtra("key_load_url", adUrl);
		intent.putExtra("key_show_title", 0);
		// The extra holds a Class object chosen by login state: TeacherFirstPageFragment when
		// logged in, TeacherGuideActivity otherwise.
		if (LoginManager.isLoggedIn()) {
			intent.putExtra("fragment_open_type", TeacherFirstPageFragment.class);
		} else {
			intent.putExtra("fragment_open_type", TeacherGuideActivity.class);
		}
		startActivity(intent);
		// Unlike enterNextPage, this exit keeps the default transition animation.
		finish();
	}

	@Override
	public void onFinish() {
		// gif动画播放结束，开始向后面的页面跳转
		if (LoginManager.isLoggedIn()) {
			// The splash delay starts only now that the animation has ended, matching the timer
			// set in showWelcomeImage.
			handler.sendEmptyMessageDelayed(MSG_GO_MAIN, splashDelay);
		} else {
			// 跳转至引导页面
			handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, splashDelay);
		}
	}

	/**
	 * 设置多Dex标记
	 */
	private void initMultiDex() {
		MultiDexHelper.getInstance().setFlag(AppContext.getContext(), "true");
	}

	// **************************************************************新引导页视图************************************************************
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Looked up again by id; it is the same view as guideLoginButton.
		Button loginBtn = (Button) findViewById(R.id.teacher_guid_login_btn);
		// Each selection first resets to the middle-page state, then the last-page check below may
		// override it.
		loginBtn.setVisibility(View.INVISIBLE);
		guideNextButton.setVisibility(View.VISIBLE);
		dotGroup.setVisibility(View.VISIBLE);
		// 判断是否是最后一页，若是则显示登录按钮
		if (index == guideViews.size() - 1) {
			loginBtn.setOnClickListener(this);
			loginBtn.setVisibility(View.VISIBLE);
			dotGroup.setVisibility(View.GONE);
			loginBtn.startAnimation(fadeInAnimation);
			guideNextButton.setVisibility(View.GONE);
		} else {
			selectDot(index);
		}
	}

	/**
	 * 引导页ViewPager adapter
	 * 
	 */
	private class ImagePagerAdapter extends PagerAdapter implements
			View.OnClickListener {

		private BaseActivity activity; // 上下文
		private List<View> pages; // 子页面列表

		/**
		 * 构造
		 * 
		 * @param pages
		 *            子页面列表
		 * @param activity
		 *            上下文
		 */
		public ImagePagerAdapter(List<View> pages, BaseActivity activity) {
			this.pages = pages;
			this.activity = activity;
		}

		/**
		 * Removes the same view instance that instantiateItem attached, found by position in the
		 * shared list.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			// Zero pages when no list was given.
			return pages != null ? pages.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Pages are prebuilt views, so this only attaches the one at position and returns it
			// as the page key.
			View page = pages.get(position);
			((ViewPager) container).addView(page, 0);
			return page;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view itself, so identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void onClick(View v) {
		}

	}
}

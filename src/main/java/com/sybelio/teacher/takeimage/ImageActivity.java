/*
 * Full-screen pager for a list of images passed in as ImagePagerItem parcels, which are either
 * downloaded by URL or read from local paths. onCreate picks the source type from the first entry.
 * It builds one ImageItem per entry, tagged with its url, and a matching strip of top-bar
 * segments. For URL sources, loadCurrentImage shows any cached file for the page and starts a
 * download. The DownloadListener callbacks then update progress, the file and the save button, but
 * only for tags equal to the current item's. One button acts as save or delete depending on
 * ButtonFunc. toggleBars shows or hides the bottom bar, which hides itself again five seconds
 * after being shown.
 */
package com.sybelio.teacher.takeimage;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.log.Logger;
import com.sybelio.loader.LoadResult;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity implements DownloadListener {

	public final static String SAVE_BEGIN_POSITION_EXTRA = "smblog.extra.begin_postion";

	public final static String GLOBAL_VISIBLE_RECT_EXTRA = "smblog.extra.globalvisiblerect";

	public final static String BUTTON_FUNC_EXTRA = "smblog.extra.button_func";

	public static final String INTENT_DATA_KEY = "key_intent_data";

	public static class ImagePagerItem implements Parcelable {

		public String label = "";
		public String cacheKey = "";
		public String url = "";
		public boolean showSaveButton = true;
		public String description = "";
		public String title = "";

		public ImagePagerItem() {

		}

		/**
		 * Reads in the exact order writeToParcel writes (cacheKey, url, flag, description, label,
		 * title), which is not the declaration order; both methods must change together.
		 */
		ImagePagerItem(Parcel in) {
			cacheKey = in.readString();
			url = in.readString();
			// The boolean travels as 1 or 0; any other int reads as false.
			showSaveButton = in.readInt() == 1;
			description = in.readString();
			label = in.readString();
			title = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(cacheKey);
			dest.writeString(url);
			dest.writeInt(showSaveButton ? 1 : 0);
			dest.writeString(description);
			dest.writeString(label);
			dest.writeString(title);
		}

		/**
		 * Required for unparceling the list that onCreate reads with getParcelableArrayListExtra.
		 */
		public static final Parcelable.Creator<ImagePagerItem> CREATOR = new ImagePagerItemCreator();
	}

	private static final String GIF_SUFFIX = ".gif";
	private static final String JPG_SUFFIX = ".jpg";
	private static final int DEFAULT_DURATION = 300;
	/**
	 * Used as the auto-hide delay for the bottom bar, 5000 ms after showBars.
	 */
	private static final int LOADING_HIDE_DELAY = 5000;

	private ViewGroup topBar;

	private ViewGroup bottomBar;

	private RelativeLayout rootLayout;

	List<ImagePagerItem> pagerItems = new ArrayList<ImagePagerItem>();

	ImageSource imageSource = ImageSource.FromUrl;

	private ButtonFunc buttonFunc = ButtonFunc.AsSave;

	private Logger logger = new Logger("ImageActivity");

	/**
	 * Also used as the fade duration in onCreate, so both fades last 500 ms.
	 */
	private final int beginPosition = 500;

	/**
	 * File of the page being shown, set from the cache in setCurrentFile or from a finished
	 * download.
	 */
	File currentFile;

	/**
	 * ImageItem at pageIndex; the download callbacks compare their tag against its tag.
	 */
	private ImageItem currentItem;

	private Rect globalVisibleRect;

	// 加载时显示的文字
	TextView loadingText;

	// 图片下载进度
	private String loadProgress = "0";

	// 保存为文件的按钮
	private ImageView saveButton;

	// 页码
	private TextView pageNumText;

	private TextView centerText;

	private int currentPosition = 0;

	// ANIMATION
	private final Animation showAnimation = new AlphaAnimation(0, 1);

	private final Animation hideAnimation = new AlphaAnimation(1, 0);

	ViewPager viewPager;

	ArrayList<ImageItem> imageItems;

	/**
	 * Index shared by pagerItems, imageItems and the topBar children.
	 */
	int pageIndex = 0;

	TextView arrowUpView;

	TextView commentView;

	private View bottomLayout;

	private ImageView backButton;

	private final View.OnClickListener imageClickListener = new ImageClickListener(this);

	@Override
	public void onResourceLoaded(String tag, DownloadResult result) {

		logger.d("onResourcesCompleted" + tag);
		// Concatenating with "" turns a null tag into "null" instead of throwing; callbacks for
		// any other page are ignored.
		if (("" + tag).equals(currentItem.getTag())) {
			// The save button is revealed only in save mode, and only once a file exists.
			if (buttonFunc == ButtonFunc.AsSave) {
				saveButton.setVisibility(View.VISIBLE);
			}
			currentFile = result.getFile();
			if (currentItem != null) {
				currentItem.setImageFile(result.getFile(), false);
			}
			log.d("Image load completed: " + tag);

			// 加载完成后隐藏加载提示
			loadProgress = "100";
			loadingText.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResourceFailed(String tag, LoadResult result) {

		// No toast once the activity is finishing.
		if (!isFinishing()) {
			logger.f("Image load failed: " + tag);
			ToastUtils.makeText("加载失败").show();
			setLoadingState(false);
		}

	}

	@Override
	public void onProgress(int progress, String tag) {

		// A progress of 42 shows "42%", but only for the current page.
		if (("" + tag).equals(currentItem.getTag())) {
			loadProgress = "" + progress;
			loadingText.setText(progress + "%");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater layoutInflater = LayoutInflater.from(ImageActivity.this);
		View viewContent = layoutInflater.inflate(R.layout.teacher_image_activity, null);
		setContentView(viewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		bottomLayout = findViewById(R.id.bottom_layout);
		arrowUpView = (TextView) findViewById(R.id.arraw_up);
		commentView = (TextView) findViewById(R.id.comment);
		centerText = (TextView) findViewById(R.id.center_text);

		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new BackClickListener(this));

		Intent intent = getIntent();
		// Start rectangle for the opening animation, given to every ImageItem.
		globalVisibleRect = (Rect) intent.getParcelableExtra(GLOBAL_VISIBLE_RECT_EXTRA);

		loadingText = (TextView) findViewById(R.id.teacher_loadingImage);

		saveButton = (ImageView) findViewById(R.id.teacher_imageSaveBtn);
		pageNumText = (TextView) findViewById(R.id.teacher_img_num);

		viewPager = (ViewPager) findViewById(R.id.teacher_imageViewPager);

		ArrayList<ImagePagerItem> data = intent.getParcelableArrayListExtra(INTENT_DATA_KEY);
		pagerItems = data;
		imageSource = detectImageSource();
		// A missing extra gives -1, which fromCode maps to AsSave.
		buttonFunc = ButtonFunc.fromCode(intent.getIntExtra(BUTTON_FUNC_EXTRA, -1));
		currentPosition = intent.getIntExtra(SAVE_BEGIN_POSITION_EXTRA, 0);

		rootLayout = (RelativeLayout) findViewById(R.id.teacher_imageroot);
		topBar = (ViewGroup) findViewById(R.id.teacher_imagePageIndex);
		showAnimation.setDuration(beginPosition);
		hideAnimation.setDuration(beginPosition);
		bottomBar = (ViewGroup) findViewById(R.id.teacher_opbar);
		ImageView closeBtn = (ImageView) findViewById(R.id.teacher_imageCloseBtn);
		closeBtn.setOnClickListener(new CloseClickListener(this));
		int itemCount = pagerItems.size();
		// initialize top bar
		topBar.removeAllViews();
		// One 2 dp segment per image, each with weight 1, so four images give four quarter-width
		// segments.
		int height = StringUtils.dp2px(2.0F);
		for (int i = 0; i < itemCount; i++) {
			View v = new View(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height, 1);
			v.setLayoutParams(lp);
			topBar.addView(v, lp);
		}
		// The strip is hidden for a single image or a local source; local images show the save
		// button at once because they are never downloaded.
		if (itemCount == 1 || imageSource == ImageSource.FromLocalStorage) {
			topBar.setVisibility(View.GONE);
		}
		if (imageSource == ImageSource.FromLocalStorage) {
			saveButton.setVisibility(View.VISIBLE);
		}

		imageItems = new ArrayList<ImageItem>();
		for (int i = 0; i < itemCount; i++) {
			ImageItem item = new ImageItem(ImageActivity.this);
			item.setAnimationRect(globalVisibleRect, 0, 0);
			// Each page's tag is its url, which is the value the callbacks compare against.
			item.setTag(pagerItems.get(i).url);
			item.setOnClickListener(imageClickListener);
			imageItems.add(item);
		}

		updateCounter();
		updatePageInfo();

		// In delete mode the same button gets the delete icon and the delete listener.
		if (buttonFunc == ButtonFunc.AsSave) {
			saveButton.setOnClickListener(saveClickListener);
		} else {
			saveButton.setImageResource(R.drawable.teacher_upload_delete);
			saveButton.setOnClickListener(new DeleteClickListener(this));
		}

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// Only URL sources start a download here; local sources skip loadCurrentImage.
		viewPager.setCurrentItem(currentPosition);
		if (imageSource == ImageSource.FromUrl) {
			loadCurrentImage();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	private ImageSource detectImageSource() {
		if (pagerItems == null || pagerItems.size() <= 0) {
			return ImageSource.FromUrl;
		}
		String testUrl = pagerItems.get(0).url;
		if (!testUrl.toLowerCase().startsWith("http")) {
			return ImageSource.FromLocalStorage;
		}
		return ImageSource.FromUrl;
	}

	final void updateCounter() {
		// pageIndex 0 of four images shows "1/4".
		pageNumText.setText((pageIndex + 1) + "/" + imageItems.size());
	}

	final void updatePageInfo() {
		// Uses the adapter count, unlike updateCounter, which uses imageItems.
		String tab = (pageIndex + 1) + "/" + pagerAdapter.getCount();
		centerText.setText(tab);
		ImagePagerItem item = pagerItems.get(pageIndex);
		// The bottom panel is shown only if a title or a description is present; title "A" and
		// description "B" give "A\nB".
		if (item == null
				|| (StringUtils.isEmpty(item.title) && StringUtils.isEmpty(item.description))) {
			bottomLayout.setVisibility(View.GONE);
			bottomLayout.setOnClickListener(null);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			String text = "";
			if (!StringUtils.isEmpty(item.title)) {
				text = item.title + "\n";
			}
			if (!StringUtils.isEmpty(item.description)) {
				text = text + item.description;
			}
			commentView.setText(text);
			arrowUpView.setText("∧");
			arrowUpView.setOnClickListener(new InfoClickListener(this));
		}
	}

	/**
	 * A null file, such as a cache miss, keeps the image already shown.
	 */
	private void setCurrentFile(File file, Boolean ifFirstLoad) {
		if (file != null) {
			currentFile = file;
			if (currentItem != null) {
				currentItem.setImageFile(file, ifFirstLoad);
			}
		}
	}

	final void toggleBars() {
		// Any pending auto-hide is cancelled first, so it cannot hide bars that were just shown
		// again.
		rootLayout.removeCallbacks(hideBarsRunnable);
		boolean isHidden = getBarsVisibility() != View.VISIBLE;
		if (isHidden) {
			showBars();
		} else {
			hideBars();
		}
	}

	private void showBars() {
		if (bottomBar != null) {
			bottomBar.startAnimation(showAnimation);
			setBarsVisibility(View.VISIBLE);
			scheduleHideBars(LOADING_HIDE_DELAY);
		}
	}

	private void hideBars() {
		if (bottomBar != null) {
			bottomBar.startAnimation(hideAnimation);
			setBarsVisibility(View.GONE);
		}
	}

	private void scheduleHideBars(int delay) {
		rootLayout.removeCallbacks(hideBarsRunnable);
		// The hide is posted only while the bar is visible.
		if (bottomBar.getVisibility() == View.VISIBLE) {
			rootLayout.postDelayed(hideBarsRunnable, delay);
		}
	}

	private final Runnable hideBarsRunnable = new HideBarsRunnable(this);

	private void setBarsVisibility(int visibility) {
		if (bottomBar != null) {
			bottomBar.setVisibility(visibility);
		}
	}

	@Override
	protected void onDestroy() {
		setLoadingState(false);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * With no bottom bar this reports GONE, so toggleBars calls showBars, which then does nothing.
	 */
	private int getBarsVisibility() {
		if (bottomBar != null) {
			return bottomBar.getVisibility();
		}
		return View.GONE;
	}

	// 先显示已缓存的图片，再下载当前页的图片
	final void loadCurrentImage() {
		for (int i = 0; i < imageItems.size(); i++) {
			// All segments are reset before the current one is highlighted. This relies on topBar
			// and imageItems both having itemCount entries from onCreate.
			topBar.getChildAt(i).setBackgroundColor(0xA6000000);
		}
		topBar.getChildAt(pageIndex).setBackgroundColor(0xFF58CED0);
		currentItem = imageItems.get(pageIndex);
		loadProgress = "0";
		// The save button stays hidden until onResourceLoaded reveals it for this page.
		if (buttonFunc == ButtonFunc.AsSave) {
			saveButton.setVisibility(View.GONE);
		}
		// The cached copy looked up by cacheKey is shown before the download finishes.
		File file = DownloadManager.getInstance().getFile(pagerItems.get(pageIndex).cacheKey);
		// Passes true on the first call only; every later call passes false.
		if (!firstLoad) {
			setCurrentFile(file, true);
			firstLoad = true;
		} else {
			setCurrentFile(file, false);
		}
		setLoadingState(true);
		// The download reports back through this activity's DownloadListener methods.
		DownloadManager.getInstance().download(this, pagerItems.get(pageIndex).url);
	}

	private void setLoadingState(boolean isLoading) {
	}

	PagerAdapter pagerAdapter = new PagerItemAdapter(this);
	private Boolean firstLoad = false;

	private final Runnable showBarsRunnable = new ShowBarsRunnable(this);

	private final View.OnClickListener saveClickListener = new SaveClickListener(this);

	OnImageDeleteListener deleteListener;

	enum ImageSource {
		FromUrl, FromLocalStorage;
	}

	public static enum ButtonFunc {

		AsSave(0), AsDelete(1);

		int code;

		private ButtonFunc(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Only code 1 selects AsDelete; every other value, including -1, selects AsSave.
		 */
		public static ButtonFunc fromCode(int code) {
			return code == 1 ? AsDelete : AsSave;
		}
	}

	public interface OnImageDeleteListener {
		void onImageDelete(String item);
	}

	public void setOnImageDeleteListener(OnImageDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Saves nothing, so a re-created activity reads its images again from the intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类，不保存界面状态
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
}

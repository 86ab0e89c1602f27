/*
 * Full-screen image viewer that reads a parcelable list of ImagePagerItem entries from the intent,
 * builds one ImageItem per entry and pages through them with a ViewPager. For URL sources, each
 * page shown by showCurrentItem first displays any cached file, then asks DownloadManager2 to
 * fetch the path. The activity is the download listener and applies progress and results only when
 * the key matches the current item's tag. A toolbar fades in and hides itself after a delay. The
 * corner button either saves the current file or deletes, depending on the requested ButtonFunc.
 * Package-visible fields and final methods are left for the helper listener and task classes,
 * which are built with this activity.
 */
package com.sybelio.teacher.module.takeimage;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.library.dialogs.ListDialog;
import com.sybelio.log.Logger;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StorageUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 
 * @see ImageActivity#extraIntentData
 */
public class ImageActivity extends BaseActivity implements DownloadListener2 {
	/**
	 * Parcelable Array List of {@link ImagePagerItem}
	 */
	public static final String extraIntentData = "key_intent_data";
	/**
	 * Extra keys: a Rect for the source thumbnail, an int ButtonFunc code, and the starting page
	 * index.
	 */
	public static final String extraGlobalVisibleRect = "smblog.extra.globalvisiblerect";
	public static final String extraButtonFunc = "smblog.extra.button_func";
	public static final String extraBeginPosition = "smblog.extra.begin_postion";

	TextView loadingText;
	private TextView centerText;
	private static final String jpgSuffix = ".jpg";
	private static final String gifSuffix = ".gif";
	private static final int zoomDuration = 300;
	/**
	 * Delay in milliseconds before showBars posts hideRunnable to hide the toolbar again.
	 */
	private static final int hideDelay = 5000;

	TextView commentView, arrowUpView;
	private ImageView backButton, saveButton;

	ViewPager viewPager;
	private Rect globalVisibleRect;

	private TextView pageNumText;

	private ViewGroup pageIndexLayout, opBarLayout;
	private View bottomLayout;

	private RelativeLayout rootLayout;

	/**
	 * Replaced in onCreate by the intent list; indexes line up with imageItems and with the page
	 * indicator children.
	 */
	List<ImagePagerItem> pagerItems = new ArrayList<ImageActivity.ImagePagerItem>();

	ImageSource imageSource = ImageSource.FromUrl;
	private ButtonFunc buttonFunc = ButtonFunc.AsSave;

	private Logger logger5 = new Logger("ImageActivity");
	private final int animationDuration = 500;

	/**
	 * Last reported percent as text; reset to "0" for each page and set to "100" on success.
	 */
	private String progressText = "0";

	private int beginPosition = 0;

	private final Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
	private final Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);

	private final View.OnClickListener itemClickListener = new BackClickListener(this);

	private final Runnable hideRunnable = new ToggleBarsTask(this);

	PagerAdapter pagerAdapter = new ImagePagerAdapter(this);

	int currentIndex = 0;
	/**
	 * Only the first showCurrentItem call asks ImageItem to animate; every later page change shows
	 * without animation.
	 */
	private Boolean hasLoaded = false;

	ArrayList<ImageItem> imageItems;
	private ImageItem currentItem;

	private final Runnable delayedRunnable = new ShowProgressTask(this);

	private final View.OnClickListener saveClickListener = new ToolbarClickListener(this);

	private final View.OnLongClickListener itemLongClickListener = new ImageLongClickListener(this);

	/**
	 * File behind the displayed image. It is cleared on each page change and read by saveImage.
	 */
	File currentFile;
	SaveCallback saveCallback;
	ImageGridAdapter.OnImageDeleteListener deleteListener;

	@Override
	public void onSuccess(String key, DownloadResult result) {
		logger5.debug("onResourcesCompleted" + key);
		// Prefixing "" turns a null key into the text "null", so equals is called on a non-null
		// string.
		if ((("" + key).equals(currentItem.getTag()))) {
			if (buttonFunc == ButtonFunc.AsSave) {
				saveButton.setVisibility(View.VISIBLE);
			}
			currentFile = result.getFile();
			if (currentItem != null) {
				currentItem.setImage(result.getFile(), false);
			}

			logger.debug("Image load completed: " + key);
			progressText = 100 + "";
			loadingText.setVisibility(ViewGroup.GONE);
		}

	}

	@Override
	public void onError(String key, ErrorInfo errorInfo) {
		// Skips the toast while the activity is closing.
		if (!isFinishing()) {
			logger5.warn("Image load failed: " + key);

			CustomToast.showToast("加载失败").show();;
			updateLoadState(false);
		}
	}

	@Override
	public void onProgress(int progress, String key) {
		if ((("" + key).equals(currentItem.getTag())))
		{
			progressText = progress + "";

		    loadingText.setText(progress + "%");
		}
	}

	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater mInflater = LayoutInflater.from(this);
		View v = mInflater.inflate(R.layout.teacher_image_activity, null);
		setContentView(v, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));


		bottomLayout = findViewById(R.id.bottom_layout);
		arrowUpView = (TextView) findViewById(R.id.arraw_up);

		commentView = (TextView) findViewById(R.id.comment);
		centerText = (TextView) findViewById(R.id.center_text);

		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new FinishClickListener(this));

		// Null when the caller passed no rect.
		globalVisibleRect = getIntent().getParcelableExtra(
				extraGlobalVisibleRect);

		loadingText = (TextView) findViewById(R.id.teacher_loadingImage);

		saveButton = (ImageView) findViewById(R.id.teacher_imageSaveBtn);

		pageNumText = (TextView) findViewById(R.id.teacher_img_num);
		viewPager = (ViewPager) findViewById(R.id.teacher_imageViewPager);

		// The list extra is required: a missing extra leaves pagerItems null, and the size call
		// below would then throw.
		pagerItems = getIntent().getParcelableArrayListExtra(extraIntentData);
		imageSource = detectImageSource();

		// A missing extra gives -1, which fromCode maps to AsSave.
		buttonFunc = ButtonFunc.fromCode(getIntent().getIntExtra(
				extraButtonFunc, -1));
		beginPosition = getIntent().getIntExtra(extraBeginPosition, 0);

		rootLayout = (RelativeLayout) findViewById(R.id.teacher_imageroot);
		pageIndexLayout = (ViewGroup) findViewById(R.id.teacher_imagePageIndex);

		fadeInAnimation.setDuration(animationDuration);
		fadeOutAnimation.setDuration(animationDuration);

		opBarLayout = (ViewGroup) findViewById(R.id.teacher_opbar);

		(findViewById(R.id.teacher_imageCloseBtn))
				.setOnClickListener(new BackClickListener2(this));

		// One indicator segment per page
		int totalPages = pagerItems.size();
		pageIndexLayout.removeAllViews();
		// Each segment is 2dp tall with width 0 and weight 1, so the segments split the row
		// evenly, e.g. 4 pages give 4 quarter-width bars.
		int mHeight = StringUtils.dip2px(2);
		for (int index = 0; index < totalPages; index++) {
			View v2 = new View(this);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
					mHeight, 1.0f);
			v2.setLayoutParams(lp2);
			pageIndexLayout.addView(v2, lp2);
		}

		// No indicator for a single page or for local files.
		if (totalPages == 1 || imageSource == ImageSource.FromLocalStorage) {
			pageIndexLayout.setVisibility(ViewGroup.GONE);		}

		if (imageSource == ImageSource.FromLocalStorage) {
			// Local files need no download, so saving is offered at once.
			saveButton.setVisibility(ViewGroup.VISIBLE);		}

		imageItems = new ArrayList<ImageItem>();
		for (int index = 0; index < totalPages; index++) {
			ImageItem item = new ImageItem(this);
			item.setGlobalRect(globalVisibleRect, 0, 0);
			// The tag equals the path later passed to download, which is what onSuccess and
			// onProgress compare keys against.
			item.setTag(pagerItems.get(index).imagePath);
			item.setOnClickListener(itemClickListener);
			item.setOnLongClickListener(itemLongClickListener);
			imageItems.add(item);
		}

		// Both calls read imageItems or pagerItems at currentIndex, so they must run after the
		// lists are built.
		updatePageNumber();
		updateCaption();

		if (buttonFunc == ButtonFunc.AsSave) {
			saveButton.setOnClickListener(saveClickListener);
		} else {
			saveButton
					.setImageResource(R.drawable.teacher_upload_delete);			saveButton
					.setOnClickListener(new DeleteClickListener(this));		}

		// Must run before showActionDialog, which hands actionAdapter to the dialog.
		initActions();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(beginPosition);

		// Local sources are not loaded here.
		if (imageSource == ImageSource.FromUrl) {
			showCurrentItem();
		}

	}

	
	private void initActions(){
		List<ActionItem> actionItems = new ArrayList<ImageActivity.ActionItem>();
		actionItems.add(new ActionItem("保存图片", ActionItem.saveKey));
		actionAdapter = new ActionAdapter(this, actionItems);
	}
	ActionAdapter actionAdapter;

	ListDialog listDialog;
	

	
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Decided from the first item only, with a case-insensitive "http" prefix, so "https" paths
	 * count as URLs too. An empty or null list defaults to FromUrl.
	 */
	private ImageSource detectImageSource() {
		if (pagerItems == null || pagerItems.size() <= 0) {
			return ImageSource.FromUrl;
		} else {
			return pagerItems.get(0).imagePath.toLowerCase().startsWith("http") ? ImageSource.FromUrl
					: ImageSource.FromLocalStorage;
		}
	}

	final void updatePageNumber() {
		// For example, index 0 of 3 items shows "1/3".
		String pageNum = "" + (currentIndex + 1) + "/" + imageItems.size();
		pageNumText.setText(pageNum);
	}

	final void updateCaption() {

		String pageNum = "" + (currentIndex + 1) + "/" + pagerAdapter.getCount();
		centerText.setText(pageNum);

		ImagePagerItem item = pagerItems.get(currentIndex);
		// The caption panel is hidden when there is neither a title nor a description. Otherwise
		// it shows the title, a newline, then the description.
		if (item == null
				|| (StringUtils.isEmpty(item.title) && StringUtils
						.isEmpty(item.description))) {

			bottomLayout.setVisibility(View.GONE);
			bottomLayout.setOnClickListener(null);

			return;

		}
		bottomLayout.setVisibility(View.VISIBLE);
		String content = "";
		if (!StringUtils.isEmpty(item.title)) {
			content += item.title + "\n";
		}
		if (!StringUtils.isEmpty(item.description)) {
			content += item.description;
		}

		commentView.setText(content);
		arrowUpView.setText("∧");
		arrowUpView.setOnClickListener(new ToggleClickListener(this));


	}

	private void showFile(File downloadFile, Boolean anim) {
		// A null file, meaning nothing is cached yet, leaves the view as it is until the download
		// completes.
		if (downloadFile != null) {
			currentFile = downloadFile;
			if (currentItem != null) {
				currentItem.setImage(currentFile, anim);
			}
		}
	}

	final void toggleBars() {
		// Cancels any pending auto-hide first, so a stale post cannot hide bars that were just
		// toggled.
		rootLayout.removeCallbacks(hideRunnable);
		boolean showBars = getBarVisibility() != View.VISIBLE;
		if (showBars) {
			showBars();
		} else {
			hideBars();
		}

	}

	private void showBars() {
		if (opBarLayout != null) {
			Animation anim = fadeInAnimation;
			opBarLayout.startAnimation(anim);
			setBarVisibility(View.VISIBLE);
			scheduleHideBars(hideDelay);					}
	}

	private void hideBars() {
		if (opBarLayout != null) {
			Animation anim = fadeOutAnimation;
			opBarLayout.startAnimation(anim);
			setBarVisibility(View.GONE);		}
	}

	private void scheduleHideBars(int duration) {
		// Reposting replaces the earlier timer, so the 5000 ms always count from the latest show.
		rootLayout.removeCallbacks(hideRunnable);
		if (opBarLayout.getVisibility() == View.VISIBLE) {
			rootLayout.postDelayed(hideRunnable, duration);
		}
	}

	private void setBarVisibility(int newVisibility) {
		if (opBarLayout != null) {
			opBarLayout.setVisibility(newVisibility);		}

	}

	@Override
	protected void onDestroy() {
		updateLoadState(false);
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private int getBarVisibility() {
		// A missing bar reads as GONE, so toggleBars would take the show branch.
		return (opBarLayout != null) ? opBarLayout.getVisibility()
				: ViewGroup.GONE;
	}

	final void showCurrentItem() {
		// Relies on pageIndexLayout having exactly one child per imageItems entry, as built in
		// onCreate. The current segment gets a different color from the rest.
		for (int i = 0; i < imageItems.size(); i++) {
			pageIndexLayout.getChildAt(i).setBackgroundColor(0xA6000000);		}
		pageIndexLayout.getChildAt(currentIndex).setBackgroundColor(
				0xFF58CED0);	

		currentItem = imageItems.get(currentIndex);
		currentFile = null;
		progressText = "0";
		if (buttonFunc == ButtonFunc.AsSave) {
			saveButton.setVisibility(View.GONE);			}

		// Shows the cached copy immediately. The download request below still runs, and its result
		// then arrives through onSuccess and onProgress.
		File downloadFile = DownloadManager2.getInstance().getCachedFile(
				pagerItems.get(currentIndex).downloadKey);
		if (hasLoaded == false) {
			showFile(downloadFile, true);
			hasLoaded = true;
		} else {
			showFile(downloadFile, false);
		}

		updateLoadState(true);
		DownloadManager2.getInstance().download(this,
				pagerItems.get(currentIndex).imagePath);
	}

	private void updateLoadState(boolean loading) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Intentionally saves no state
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle hooks of the analytics and push libraries, paired with the calls in onPause.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	final void saveImage() {
		// A URL source can be saved only after its file has downloaded. For a local source, a
		// missing file falls back to the current item's path once the index is checked to be in
		// range.
		if (currentFile != null || imageSource != ImageSource.FromUrl) {
			if (currentFile == null && imageSource == ImageSource.FromLocalStorage
					&& currentIndex >= 0 && currentIndex < pagerItems.size()) {
				currentFile = new File(pagerItems.get(currentIndex).imagePath);
			}
			if (!StorageUtils.hasSdCard()) {
				CustomToast.showToast("请插入SD卡").show();
			} else {
				// A loading dialog is shown while SaveImageTask runs in the background.
				Dialog dialog = TeacherDialogs.createLoadingDialog(this, "");
				dialog.show();
				new SaveImageTask(this, dialog).execute(new Void[0]);
			}
		}
	}

	final void showActionDialog() {
		// Dismisses any dialog that is still open, so only one is on screen.
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
		}
		listDialog = new ListDialog(this, "", true, actionAdapter,
				new SavePicDialogListener(this));
		listDialog.show();
	}

	/**
	 * Parcelable entry for one page. Read order in the Parcel constructor must mirror
	 * writeToParcel field by field, with saveEnabled written as 1 or 0.
	 */
	public static class ImagePagerItem implements Parcelable {
		public String subtitle = "";
		public String downloadKey = "";
		public String imagePath = "";
		public boolean saveEnabled = true;
		public String description = "";
		public String title = "";

		ImagePagerItem(Parcel source) {
			this.downloadKey = source.readString();
			this.imagePath = source.readString();
			this.saveEnabled = source.readInt() == 1 ? true : false;
			this.description = source.readString();
			this.subtitle = source.readString();
			this.title = source.readString();
		}

		public static final Parcelable.Creator<ImagePagerItem> CREATOR = new ImagePagerItemCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flag) {
			dest.writeString(this.downloadKey);
			dest.writeString(this.imagePath);
			dest.writeInt(this.saveEnabled ? 1 : 0);
			dest.writeString(this.description);
			dest.writeString(this.subtitle);
			dest.writeString(this.title);
		}

		public ImagePagerItem() {
			// nop
		}

	}

	public interface SaveCallback {
		void onSaved(String savePath);
	}

	/**
	 * Button mode passed as an int extra. fromCode maps 1 to AsDelete and every other value to
	 * AsSave.
	 */
	public enum ButtonFunc {
		AsSave(0), AsDelete(1);

		int code;

		ButtonFunc(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}

		public static ButtonFunc fromCode(int code) {
			return (code == 1) ? ButtonFunc.AsDelete : ButtonFunc.AsSave;
		}
	}

	enum ImageSource {
		FromUrl, FromLocalStorage
	}

	public void setSaveCallback(SaveCallback saveCallback) {
		this.saveCallback = saveCallback;
	}
	/**
	 * Lists the long-press actions. getActionAt returns null for positions outside 0..count-1, and
	 * getView then leaves the row text unset.
	 */
	class ActionAdapter extends BaseAdapter{
		private List<ActionItem> items = new ArrayList<ImageActivity.ActionItem>();
		private Context context;
		public ActionAdapter(Context context, List<ActionItem> items){
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}
		
		public ActionItem getActionAt(int pos){
			if(pos >= 0 && pos < getCount()){
				return items.get(pos);
			}
			
			return null;
		}

		@Override
		public Object getItem(int pos) {
			return getActionAt(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// New rows are inflated once and keep their TextView in a ViewHolder tag, so recycled
			// rows skip findViewById.
			if(v == null){
				ViewHolder viewHolder = new ViewHolder();
				v = LayoutInflater.from(context).inflate(R.layout.teacher_item_simple_text_layout, null, false);
				viewHolder.nameView = (TextView)v.findViewById(R.id.teacher_item_name);
				
				v.setTag(viewHolder);
			}
			
			ViewHolder viewHolder = (ViewHolder)v.getTag();
			ActionItem temp = getActionAt(position);
			if(temp != null){
				viewHolder.nameView.setText(temp.title);
			}
			return v;
		}
		
	}
	
	class ActionItem{
		/**
		 * Key of the single save action added in initActions.
		 */
		public static final String saveKey = "save_pic";
	    public String title;
	    public String key;
	    public ActionItem(String title, String key){
	        this.title = title;
	        this.key = key;
	    }
	}
	
	private class ViewHolder{
		public TextView nameView;
	}
}

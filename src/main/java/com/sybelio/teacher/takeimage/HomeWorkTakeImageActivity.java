/*
 * Lets the user collect homework photos from the camera or the gallery, up to a count limit, and
 * upload them together in one request. Intent extras set the size limit, the count limit, the
 * upload parameter and any starting paths. The imagePaths list drives the adapter, the exit check
 * and the upload. Gallery picks pass through a crop screen (request 111) and camera shots return
 * directly (request 110). Both are compressed and size-checked before addImage appends them.
 * Submitting builds one UploadFile record per path, turns the records into JSON with Gson and
 * hands them to UploadClient together with the paths. Event 5006 closes the page.
 */
package com.sybelio.teacher.takeimage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.ImageUtils;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.widget.dialog.AlertDialogBuilder;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.PhotoPickManager;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.views.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业拍照，相册选择
 */
public class HomeWorkTakeImageActivity extends MyBaseActivity implements View.OnClickListener,
		EventCenter.EventListener, ImageAdapter.ItemDeleteListener {

	public static final String UPLOAD_SUCCESS_RETURN_DATA = "upload_success_return_data";

	private static final int IMAGE_TAKE_REQUEST = 30101;
	private static final int IMAGE_CHOOSE_REQUEST = 30012;
	private static final int IMAGE_UPLOAD_REQUEST = 30205;
	/** 默认图片大小上限 */
	private static final int DEFAULT_IMAGE_SIZE = 5;
	/** 最多选几张图片 */
	private static final int DEFAULT_MAX_IMAGE_COUNT = 3;

	private TextView tipText;
	private HorizontalListView imageListView;
	private LinearLayout contentLayout;

	/** 等待进度条 */
	private Dialog loadingDialog;

	/** 拍照后图片列表 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	private ImageAdapter imageAdapter;

	/** 可添加图片数量 */
	private int imageMaxCount = DEFAULT_MAX_IMAGE_COUNT;

	/** 图片大小 */
	private int imageSize = DEFAULT_IMAGE_SIZE;

	/**
	 * Relative endpoint, passed to UploadClient.upload as its last argument in submitImages.
	 */
	private String uploadUrl = "v1/user/file/upload.vpage";

	/** 上传需要的参数 */
	private String uploadParameter;

	/** 上传的图片信息 */
	private List<UploadFile> uploadItems = new ArrayList<UploadFile>();

	/** 确认退出 */
	AlertDialogBuilder confirmDialog;

	String photoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing extras keep the defaults of 5 and 3; the starting paths are added before
		// initViews so the first refreshImageList already shows them.
		imageSize = getIntent().getIntExtra("image_size", DEFAULT_IMAGE_SIZE);
		imageMaxCount = getIntent().getIntExtra("image_max_count", DEFAULT_MAX_IMAGE_COUNT);
		uploadParameter = getIntent().getStringExtra("upload_request_parameter");
		photoId = getIntent().getStringExtra("photo_id");
		List<String> imageUrlItems = getIntent().getStringArrayListExtra("image_url_list");
		if (imageUrlItems != null && imageUrlItems.size() > 0) {
			imagePaths.addAll(imageUrlItems);
		}

		setContentView(R.layout.teacher_activity_take_image);
		initViews();
		// 收到该事件后关闭页面
		EventCenter.addEventListener(5006, this);
	}

	private void initViews() {
		tipText = (TextView) findViewById(R.id.teacher_takeimage_image_tips);
		imageListView = (HorizontalListView) findViewById(R.id.teacher_takeimage_hlv_image_list);
		contentLayout = (LinearLayout) findViewById(R.id.teacher_takeimage_content_layout);
		// The content area is set to a quarter of the screen height, e.g. a 1920 px screen gives
		// 480 px.
		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ScreenUtils.getScreenHeight() / 4;
		contentLayout.setLayoutParams(params);
		findViewById(R.id.teacher_takeimage_btn_take_photo).setOnClickListener(this);
		findViewById(R.id.teacher_takeimage_btn_choose_photo).setOnClickListener(this);
		findViewById(R.id.teacher_takeimage_btn_quit).setOnClickListener(this);
		findViewById(R.id.teacher_takeimage_btn_ok).setOnClickListener(this);

		// The activity registers itself as the delete listener, so removals in the adapter come
		// back through onItemDelete.
		imageAdapter = new ImageAdapter(this);
		imageListView.setAdapter(imageAdapter);
		imageAdapter.setItemDeleteListener(this);
		tipText.setText(getString(R.string.teacher_camera_count_tip_text1));
		refreshImageList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener added in onCreate, so EventCenter stops delivering 5006 to a
		// destroyed activity.
		EventCenter.removeEventListener(5006, this);
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same check as the quit button.
		handleExit();
	}

	/** 处理退出事件 */
	private void handleExit() {
		// Asks for confirmation only when chosen images would be discarded; with an empty list the
		// page closes at once.
		if (imagePaths.size() > 0) {
			showExitDialog();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Quit and OK are always handled. Any other click counts as an add request and is allowed
		// only below imageMaxCount. For example, with a limit of 3 and three paths, the toast
		// shows the limit instead.
		if (id == R.id.teacher_takeimage_btn_quit) {
			handleExit();

		} else if (id == R.id.teacher_takeimage_btn_ok) {
			submitImages();

		} else if (imagePaths.size() < imageMaxCount) {
			StatisticsTracker.trackEvent("camera_component", "pic_add_begin");
			if (id == R.id.teacher_takeimage_btn_take_photo) {
				// The camera result comes back as request 110 in onActivityResult.
				startActivityForResult(new Intent(this, TakePhotosActivity.class), 110);
			} else if (id == R.id.teacher_takeimage_btn_choose_photo) {
				PhotoPickManager.getInstance().pickPhoto(this);
			}
		} else {
			ToastUtils.makeText(
					getString(R.string.teacher_camera_count_tip_text, imageMaxCount)).show();
		}

	}

	/** 等待 */
	private void showLoading() {
		// Any dialog still showing is dismissed before the reference is replaced, so it is not
		// left on screen out of reach; the new dialog cannot be cancelled.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtils.showLoadingDialog(this,
				getString(R.string.teacher_upload_image_loading));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	/** 显示提交后信息 */
	final void showUploadMessage(String message) {
		// An empty message only dismisses the loading dialog, without a toast.
		if (!StringUtils.isEmpty(message)) {
			ToastUtils.makeText(message).show();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 退出确认框 */
	private void showExitDialog() {
		confirmDialog = DialogUtils.showConfirmDialog(this, "", getString(R.string.teacher_cancle_dialog_text), new ExitConfirmListener(
				this), new ExitCancelListener(this), false, getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK and 1000 are acted on, so a cancelled camera or picker leaves the list
		// unchanged.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// 相册选择
			case 101:
				if (data != null && data.getData() != null) {
					Uri pickedImage = data.getData();
					String imagepath = StringUtils.getPathFromUri(this, pickedImage);
					// An unresolvable path is rejected, and so is one whose last four characters
					// are .gif in any case (e.g. "a.GIF"). A path of four characters or fewer is
					// not tested for the suffix.
					if (StringUtils.isEmpty(imagepath)) {
						ToastUtils.makeTextRes(R.string.teacher_get_category_fail).show();
						return;
					} else if (imagepath.length() > 4
							&& imagepath.substring(imagepath.length() - 4, imagepath.length())
									.equalsIgnoreCase(".gif")) {
						ToastUtils.makeTextRes(R.string.teacher_not_support_gif).show();
						return;
					}
					// Accepted gallery images are sent to CropImageActivity, and the result
					// returns as request 111.
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("image_path", imagepath);
					startActivityForResult(intent, 111);

				} else {
					ToastUtils.makeTextRes(R.string.teacher_upload_photo_false).show();
				}
				break;
			// 拍照
			case 110:
				String imagePath = data.getStringExtra("image_path");
				if (!StringUtils.isEmpty(imagePath)) {
					// Compression may produce a new file; if it exceeds imageSize it is deleted
					// and not added.
					String newImagePath = ImageUtils.compressImage(this, imagePath);
					if (ImageUtils.isSizeExceeded(newImagePath, imageSize)) {
						ToastUtils.makeTextRes(R.string.teacher_upload_photo_size).show();
						FileUtils.deleteFile(newImagePath);
						return;
					} else {
						addImage(newImagePath);
					}
				} else {
					ToastUtils.makeTextRes(R.string.teacher_upload_photo_false).show();
				}
				break;
			// 裁剪
			case 111:
				String croppedPath = data.getStringExtra("image_path");
				// Same compress-then-limit step as the camera case, applied to the cropped file.
				String compressCroppedPath = ImageUtils.compressImage(this, croppedPath);
				if (ImageUtils.isSizeExceeded(compressCroppedPath,
						imageSize)) {
					ToastUtils.makeTextRes(R.string.teacher_upload_photo_size).show();
					FileUtils.deleteFile(compressCroppedPath);
					return;
				} else {
					addImage(compressCroppedPath);
				}
				break;
			default:
				break;
			}
		} else if (resultCode == 1000) {
			// Result code 1000 reopens the camera screen under request 110, whatever request
			// produced it.
			startActivityForResult(new Intent(this, TakePhotosActivity.class), 110);
		}
	}

	/**
	 * Saves nothing, so a re-created activity rebuilds imagePaths only from the intent extras.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类，不保存界面状态
	}

	/** 提交 */
	private void submitImages() {
		if (imagePaths.size() == 0) {
			ToastUtils.makeText(getString(R.string.teacher_no_pic_tips)).show();
			return;
		}

		showLoading();
		// Cleared first so that a repeated submit does not append a second set of records.
		uploadItems.clear();
		for (String item : imagePaths) {
			long fileSize = 0L;
			try {
				// A lookup that throws IllegalArgumentException records the size as 0 instead of
				// aborting the upload.
				fileSize = FileUtils.getFileSize(new File(item));
			} catch (IllegalArgumentException ile) {
			}
			// 上传照片
			UploadFile uploadFile = new UploadFile();
			uploadFile.setType(UploadType.IMAGE);
			uploadFile.setSize(fileSize);
			uploadItems.add(uploadFile);
		}
		// The paths and the JSON array of records are in the same order, one record per path;
		// UploadCallback receives this activity.
		UploadRequest uploadRequest = new UploadRequest(uploadParameter, imagePaths, new Gson()
				.toJson(uploadItems).toString());
		StatisticsTracker.trackEvent("camera_component", "pic_submit_begin");
		UploadClient.upload(uploadRequest, new UploadCallback(this), uploadUrl);
	}

	private void logEvent(String event, String label) {
		StatisticsTracker.trackEventWithLabel("camera_component", event, label);
	}

	/**
	 * Starts from the generic failure text and swaps in a specific one for some codes; 3001 to
	 * 3004 and unlisted codes keep the generic text. For example, 5007 gives the network-connect
	 * message and logs "network_anomaly" with the label "error_message=5007_" followed by that
	 * message.
	 */
	private String getErrorMessage(int errorCode, String msg) {
		String errorMessage = getString(R.string.teacher_upload_photo_false);
		switch (errorCode) {
		case 1003:
			errorMessage = getString(R.string.teacher_error_no_network);
			logEvent("network_not_connected", "error_message=" + errorCode + "_" + errorMessage);
			break;
		case 3001:
		case 3002:
		case 3003:
		case 3004:
			logEvent("pic_submit_fail", "error_message=" + errorCode + "_" + errorMessage);
			break;
		case 4002:
			errorMessage = getString(R.string.teacher_error_no_sdcard);
			logEvent("pic_submit_fail", "error_message=" + errorCode + "_" + errorMessage);
			break;
		case 5004:
			errorMessage = getString(R.string.teacher_error_file_not_found_pic);
			logEvent("file_missing", "error_message=" + errorCode + "_" + errorMessage);
			break;
		case 5007:
			errorMessage = getString(R.string.teacher_error_network_connect);
			logEvent("network_anomaly", "error_message=" + errorCode + "_" + errorMessage);
			break;
		default:
			logEvent("pic_submit_fail", "error_message=" + errorCode + "_" + errorMessage);
			break;
		}
		return errorMessage;
	}

	/**
	 * 添加图片
	 */
	private void addImage(String newImagePath) {
		// An empty path is skipped, but the list is still refreshed.
		if (!StringUtils.isEmpty(newImagePath)) {
			imagePaths.add(newImagePath);
			StatisticsTracker.trackEvent("camera_component", "pic_add_sucess");
		}
		refreshImageList();

	}

	/** 刷新图片列表 */
	private void refreshImageList() {
		// Hands the list to the adapter on every change, then shows either the tip or the list
		// depending on whether it is empty.
		imageAdapter.setImagePaths(imagePaths);

		if (imagePaths.size() == 0) {
			tipText.setVisibility(View.VISIBLE);
			imageListView.setVisibility(View.GONE);
		} else {
			tipText.setVisibility(View.GONE);
			imageListView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemDelete(String imagePath) {
		// List.remove(Object) drops only the first equal path, so a duplicate entry stays.
		imagePaths.remove(imagePath);
		StatisticsTracker.trackEvent("camera_component", "pic_del_confirm");
		refreshImageList();
	}

	@Override
	public void onEventReceived(EventCenter.Event event) {
		switch (event.eventId) {
		// The empty message means no toast: the loading dialog is dismissed and then the page
		// closes.
		case 5006:
			showUploadMessage("");
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and push sessions are paired with the calls in onPause.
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

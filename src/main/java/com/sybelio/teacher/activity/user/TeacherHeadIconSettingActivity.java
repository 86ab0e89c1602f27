/*
 * Lets a teacher replace the head icon by taking a photo or choosing one from the album, cropping
 * it, and uploading the cropped file. Button clicks hand control to PhotoPickManager, and the
 * results come back through onActivityResult keyed by request code: 100 and 101 both lead to a
 * crop sized by the screen width, and 102 reads the cropped file and starts the upload. The upload
 * shows a loading dialog that either callback dismisses. Success closes the activity; failure
 * shows a toast and leaves the screen open for another try.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.BaseRequestCallback;
import com.sybelio.teacher.api.HeadIconUploadRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.photo.PhotoPickManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ToastUtils;

public class TeacherHeadIconSettingActivity extends MyBaseActivity implements View.OnClickListener {
	private Logger logger = new Logger("TeacherHeadIconSettingActivity");
	private int pickSource;
	private int screenWidth;
	Dialog loadingDialog;
	String imagePath;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.teacher_headicon_setting_activity);
		initViews();
	}

	private void initViews() {
		// Display width in pixels, read once and passed as the crop size for every image.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		findViewById(R.id.btn_taking_picture).setOnClickListener(this);
		findViewById(R.id.btn_sele_picture_from_book).setOnClickListener(this);
		findViewById(R.id.btn_quit).setOnClickListener(this);
		
		// Created once and reused for every upload attempt.
		loadingDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.b(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes closes the screen, so tapping outside the buttons
		// acts as cancel.
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_taking_picture) {
			PhotoPickManager.getInstance().takePhoto(TeacherHeadIconSettingActivity.this);
			pickSource = 1;
		} else if (id == R.id.btn_sele_picture_from_book) {
			PhotoPickManager.getInstance().pickFromAlbum(TeacherHeadIconSettingActivity.this);
			pickSource = 2;
		} else if (id == R.id.btn_quit) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results at any step are ignored, which leaves the screen open with
		// nothing uploaded.
		if (resultCode == RESULT_OK) {
			// The camera result's intent is not used; the image path is kept by PhotoPickManager
			// and read back from it.
			if (requestCode == 100) {

				// 获取头像
				String mCurrentImgFile = PhotoPickManager.getInstance().getCapturedImagePath();
				PhotoPickManager.getInstance().cropImage(TeacherHeadIconSettingActivity.this, mCurrentImgFile, screenWidth);
			} else if (requestCode == 101) {
				// 获取图片
				if (data != null) {
					Uri uri = data.getData();
					// The content URI is turned into a file path first because cropImage is given
					// a path.
					String fileName = StringUtils.getPathFromUri(this, uri);
					PhotoPickManager.getInstance().cropImage(TeacherHeadIconSettingActivity.this, fileName, screenWidth);
				}
			} else if (requestCode == 102) {
				// 裁剪完成，上传图片
				imagePath = PhotoPickManager.getInstance().getCroppedImagePath();
				// If reading the file throws, the error is only printed, and no upload or dialog
				// starts.
				try {
					 uploadHeadIcon(StringUtils.readFileAsString(imagePath));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void uploadHeadIcon(String bitmap){
		// The dialog is shown before the request is sent; both callbacks check isShowing before
		// dismissing, so a dialog that is already closed is left alone.
		loadingDialog.show();
		logger.e(""
				+ bitmap);
		RequestManager.request(new HeadIconUploadRequest(bitmap), new BaseRequestCallback() {

			@Override
			public void onSuccess(String message) {
				logger.e("success");
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Finishing on success returns to the previous screen without setting a result.
				finish();
			}

			@Override
			public void onFailure(final int errorCode, final String failReason, final String message) {
				logger.e("onFailure : errorcode-" + errorCode);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastUtils.makeText("发送失败").show();
			}
		});
	}

	// 不保存实例状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

}

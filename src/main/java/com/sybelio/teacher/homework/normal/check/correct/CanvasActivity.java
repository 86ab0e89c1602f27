/*
 * Opens one homework picture in an editable canvas so a teacher can draw corrections, then saves
 * them through an upload request. Intent extras supply the canvas size, the current and original
 * picture URLs, the picture id, an optional view matrix and the student data. They are read before
 * the views are bound because bindViews uses them. The clear button shows only while the current
 * picture differs from the original, and event 1014 can turn it on or off. Saving shows a loading
 * dialog and hands the work to a handler after 100 ms, and upload builds its request from the
 * student data.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkPictureUploadRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.CanvasViewDataInfo;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.view.TeacherCanvasView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.ArrayList;

public class CanvasActivity extends MyBaseActivity implements
		OnClickListener, EventListener {
	TeacherCanvasView canvasView;

	private boolean canClear;

	private float canvasHeight;

	private float canvasWidth;

	String pictureUrl;

	private String picUrl;
	
	private String origPicUrl;

	private String pictureId;

	private Dialog loadingDialog;

	private UploadStudentData studentInfo;

	private CanvasViewDataInfo matrixInfo;

	private ImageView clearButton;

	private TextView saveButton;
	
	private TextView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canvas_layout);

		registerEvents();
		readIntent();
		bindViews();

	}

	private void readIntent() {
		Intent intent = this.getIntent();
		// Missing size extras default to 1; the width key is spelled canvas_widht and the sender
		// must use the same spelling.
		this.canvasHeight = intent.getFloatExtra("canvas_height", 1);
		this.canvasWidth = intent.getFloatExtra("canvas_widht", 1);
		this.picUrl = intent.getStringExtra("pic_bitmap_url");
		this.origPicUrl = intent.getStringExtra("pic_bitmap_orig_url");
		this.pictureId = intent.getStringExtra("homework_picture_id");
		this.matrixInfo = (CanvasViewDataInfo) intent
				.getParcelableExtra("canvas_matrix_info");
		this.studentInfo = (UploadStudentData) intent
				.getParcelableExtra("canvas_student_info");
		// pic_bitmap_url must be present, since equals is called on it; a null origPicUrl simply
		// makes canClear true.
		canClear = !picUrl.equals(origPicUrl);
	}

	private void bindViews() {
		canvasView = (TeacherCanvasView) this.findViewById(R.id.canvas_layout);
		canvasView.setCanvasHeight(canvasHeight);
		canvasView.setCanvasWidth(canvasWidth);
		// Without a matrix the canvas keeps its own default transform.
		if (matrixInfo != null) {
			canvasView.setMatrixValues(matrixInfo.getmCanvasMatrixValues());
			canvasView.setOriginalScale(matrixInfo.getmOrignialScale());
			canvasView.setOriginalTransX(matrixInfo.getmOrignialTrasX());
			canvasView.setOriginalTransY(matrixInfo.getmOrignialTrasY());
		}
		canvasView.setPictureUrl(picUrl);
		canvasView.setPreviewMode(false);
		clearButton = (ImageView) findViewById(R.id.btn_clear);
		clearButton.setVisibility(canClear?View.VISIBLE:View.GONE);
		clearButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			this.finish();
			break;
		case R.id.btn_clear:
			// Reverts to the original picture, marks the canvas unmodified and hides the button
			// until event 1014 reports otherwise.
			canvasView.setPictureUrl(origPicUrl);
			canvasView.setModified(false);
			clearButton.setVisibility(View.GONE);
			canClear = false;
			break;
		case R.id.save_btn:

			submit();
			break;
		default:
			break;
		}
	}

	private void registerEvents() {
		EventCenter
				.register(1014,
						this);
	}

	private void unregisterEvents() {
		EventCenter
				.unregister(1014,
						this);
	}

	@Override
	public void onEvent(Event event) {
		switch (event.code) {
		case 1014:
			// A non-Boolean payload leaves canClear as it was but still refreshes the button's
			// visibility.
			if (event.data instanceof Boolean) {
				canClear = ((Boolean) event.data).booleanValue();
			}
			clearButton.setVisibility(canClear ? View.VISIBLE : View.GONE);
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Unregistering here as well as in onDestroy stops 1014 events from reaching the activity
		// as soon as it starts finishing, before destruction.
		unregisterEvents();
	}

	@Override
	protected void onDestroy() {
		unregisterEvents();
		super.onDestroy();
	}

	private Handler handler = new CanvasHandler(this);

	final void submit() {
		showLoading();
		// Message 1 is posted 100 ms later, after the loading dialog has been asked to show.
		handler.sendEmptyMessageDelayed(1, 100);
	}

	final void upload() {
		HomeworkPictureUploadRequest request = new HomeworkPictureUploadRequest();
		request.setHomeworkId(studentInfo.getmHomeworkId());
		request.setPracticeType(studentInfo.getmPracticeType());
		request.setStudentId(String.valueOf(studentInfo.getmStudentId()));
		request.setQuestionId(studentInfo.getmQuestionId());
		// Each list carries exactly one entry, so the picture URL and its id line up by position.
		ArrayList<String> pictures = new ArrayList<String>();
		pictures.add(pictureUrl);
		request.setPictureUrls(pictures);
		ArrayList<String> pictureIds = new ArrayList<String>();
		pictureIds.add(pictureId);
		request.setPictureIds(pictureIds);
		TeacherApiDispatcher.dispatch(request, new GraffitiUploadCallback(this));
	}

	private void showLoading() {
		// The dialog is created once and reused, and the isShowing check avoids showing it again
		// when save is pressed a second time.
		if (this.loadingDialog == null) {
			this.loadingDialog = TeacherDialogs
					.createLoadingDialog(this, getString(R.string.teacher_homework_loading_info));
		}

		if (!loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}

	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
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

/*
 * Full-screen editor for one homework picture. It reads the sizes, picture URLs, a saved matrix
 * state and the student data from the intent, restores the canvas view and loads the current
 * picture. Clear reloads the original picture and hides itself, and event 1014 from EventCenter
 * toggles whether clear is offered. Save shows a loading dialog and sends message 1 to SaveHandler
 * after 100 ms. submitAnswer builds an AnswerRequest from studentInfo, uploadUrl and
 * homeworkPictureId and sends it with SaveAnswerCallback. The event listener added in onCreate is
 * removed in finish.
 */
package com.sybelio.teacher.correctanswers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AnswerRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCanvasView;

import java.util.ArrayList;

/**
 * 全屏绘制
 */
public class CanvasActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener {
	TeacherCanvasView canvasView;

	/**
	 * submitAnswer sends this as its only picture URL and it is not assigned in this class, so it
	 * has to be set before that call.
	 */
	String uploadUrl;

	private TextView cancelButton;
	private TextView saveButton;
	private ImageView clearButton;

	/**
	 * True while the shown picture differs from the original; it drives the visibility of the
	 * clear button.
	 */
	private boolean canClear;

	private String picUrl;
	private String picOrigUrl;
	private String homeworkPictureId;
	private UploadStudentData studentInfo;
	private CanvasViewDataInfo matrixInfo;
	private float canvasWidth;
	private float canvasHeight;
	private Dialog loadingDialog;
	
	private Handler uiHandler = new SaveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canvas_layout);

		registerEvents();

		readIntent();
		initViews();
	}

	private void readIntent() {
		final Intent intent = getIntent();
		// Missing size extras default to 1.0f.
		canvasHeight = intent.getFloatExtra("canvas_height", 1.0f);
		// The "canvas_widht" key must match exactly the key the sender uses.
		canvasWidth = intent.getFloatExtra("canvas_widht", 1.0f);
		picUrl = intent.getStringExtra("pic_bitmap_url");
		picOrigUrl = intent.getStringExtra("pic_bitmap_orig_url");
		homeworkPictureId = intent.getStringExtra("homework_picture_id");
		matrixInfo = intent.getParcelableExtra("canvas_matrix_info");
		studentInfo = intent.getParcelableExtra("canvas_student_info");

		// A null picUrl throws here. If both extras carry the same URL, canClear is false and the
		// clear button starts hidden.
		canClear = !picUrl.equals(picOrigUrl);
	}

	private void initViews() {
		canvasView = (TeacherCanvasView) findViewById(R.id.canvas_layout);
		canvasView.setHeight(canvasHeight);
		canvasView.setWidth(canvasWidth);
		// 恢复画布的矩阵状态
		if (matrixInfo != null) {
			canvasView.setMatrixValues(matrixInfo.getValues());
			canvasView.setScale(matrixInfo.getScale());
			canvasView.setTranslateX(matrixInfo.getTranslateX());
			canvasView.setTranslateY(matrixInfo.getTranslateY());
		}

		canvasView.loadImage(picUrl);
		// The full-screen canvas displays the picture and accepts edits.
		canvasView.setEditable(true);

		clearButton = (ImageView) findViewById(R.id.btn_clear);
		clearButton.setVisibility(canClear ? View.VISIBLE : View.GONE);
		clearButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			finish();
			break;
		case R.id.btn_clear:
			// Clear loads the original picture and turns drawing off; canClear stays false until
			// event 1014 sets it again.
			canvasView.loadImage(picOrigUrl);
			canvasView.setDrawEnabled(false);
			clearButton.setVisibility(View.GONE);
			canClear = false;
			break;
		case R.id.save_btn:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * 注册Event
	 */
	private void registerEvents() {
		EventCenter.addEventListener(1014, this);
	}

	/**
	 * 注销Event
	 */
	private void unregisterEvents() {
		EventCenter.removeEventListener(1014, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.type) {
		case 1014:
			// Data that is not a Boolean leaves canClear unchanged, but the button visibility is
			// still reapplied.
			if (event.data instanceof Boolean) {
				canClear = (Boolean) event.data;
			}
			clearButton.setVisibility(canClear ? View.VISIBLE : View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The listener is removed on every path that calls finish(), including the cancel button.
		unregisterEvents();
	}
	
	
	final void save() {
		showLoading();
		// The dialog is shown first and the save work is deferred 100 ms to SaveHandler through
		// message 1.
		uiHandler.sendEmptyMessageDelayed(1, 100);
	}
	
	/*
	 * 提交通知修正后的结果
	 */
	final void submitAnswer() {
		AnswerRequest answerRequest = new AnswerRequest();
		answerRequest.setHomeworkId(studentInfo.getmHomeworkId());
		answerRequest.setPracticeType(studentInfo.getmPracticeType());
		// The student id is turned into a String with String.valueOf before it goes into the
		// request.
		answerRequest.setStudentId(String.valueOf(studentInfo.getmStudentId()));
		answerRequest.setQuestionId(studentInfo.getmQuestionId());

		// Both lists hold one element: the single uploaded picture URL, paired with the single
		// homework picture id.
		ArrayList<String> solutionPictures = new ArrayList<String>();
		solutionPictures.add(uploadUrl);
		answerRequest.setPictureUrls(solutionPictures);

		ArrayList<String> pictureIds = new ArrayList<String>();
		pictureIds.add(homeworkPictureId);
		answerRequest.setPictureIds(pictureIds);

		RequestManager.sendRequest(answerRequest, new SaveAnswerCallback(this));
	}
	
	/*
	 * 显示加载中的提示框
	 */
	private void showLoading() {
		// The dialog is created once and reused, and show is skipped while it is already visible,
		// so repeated saves do not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.createLoadingDialog(this,
					getString(R.string.teacher_homework_loading_info));
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	/*
	 * 隐藏加载中的提示框
	 */
	final void hideLoading(){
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

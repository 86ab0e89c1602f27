/*
 * Shows a student's homework pictures in a preview-mode canvas, with radio buttons to switch
 * between them when there are two or more, and a mark button whose enabled state follows the
 * canvas. Fragment arguments give the question data, canvas size, a draw flag and the student
 * data; readArguments copies the picture list into new_picture. From then on each picture is shown
 * by its tp URL if that is non-empty, otherwise by its sp URL. A new tp URL arriving through
 * setPicUrl or event 1024 is written back to the current picture, so it survives switching. Events
 * are registered in onAttach and removed in onDestroy.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCanvasView;
import com.sybelio.teacher.view.TeacherCanvasView.CanvasListener;

public class CanvasFragment extends Fragment implements
		OnCheckedChangeListener, EventListener, CanvasListener {
	private TextView markButton;

	private TextView picCounter;
	
	private RadioGroup picSelect;

	String picUrl;
	
	String spUrl;
	
	TeacherCanvasView canvasView;

	QuestionDataInfo homeworkData;
	
	private View rootView;

	UploadStudentData studentInfo;
	
	/**
	 * Index into new_picture of the picture on screen; every URL lookup and tp write-back uses it.
	 */
	private int currentIndex = 0;
	
	private int picCount;
	float canvasWidth = 1;

	float canvasHeight = 1;

	private boolean canDraw = false;

	private boolean isDirty = false;
	
	private static final int TYPE_NONE = 0;
	
	private static final int TYPE_PICTURE = 1;
	
	private static int maxCount = 2000; 
	
	private Context context;
	
	private View.OnClickListener markClickListener = new MarkButtonClickListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		registerEvents();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.teacher_homework_correct_canvas_fragment, container,
				false);
		readArguments();
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.homeworkData = (QuestionDataInfo) bundle
					.get("canvas_homework_data");
			// Bundle.getFloat without a default yields 0 for an absent key, which replaces the
			// field's default of 1; the draw flag instead defaults to true.
			this.canvasWidth = bundle.getFloat("canvas_widht");
			this.canvasHeight = bundle.getFloat("canvas_height");
			this.canDraw = bundle.getBoolean("canvas_can_draw", true);
			this.studentInfo = (UploadStudentData) bundle
					.getParcelable("canvas_student_info");
			// picCount stays 0 when the question has no picture list, and that keeps the selector
			// below from being built.
			if(homeworkData.getPictures()!=null){
				picCount = homeworkData.getPictures().size();
				homeworkData.setNew_picture(homeworkData.getPictures());
			}
			
		}

	}

	private void bindViews(View rootView) {
		canvasView = (TeacherCanvasView) rootView.findViewById(R.id.canvas_view);
		canvasView.setCanvasHeight(canvasHeight);
		canvasView.setCanvasWidth(canvasWidth);
		canvasView.setCanvasListener(this);
		canvasView.setPreviewMode(true);
		markButton = (TextView) rootView.findViewById(R.id.btn_mark);
		markButton.setOnClickListener(markClickListener);
		picCounter = (TextView) rootView.findViewById(R.id.pic_counter);
		if (homeworkData.getNew_picture() == null || homeworkData.getNew_picture().size() <= 0) {
			// With nothing to show, this disables the mark button and still dispatches event 1017,
			// as a canvas callback would.
			this.onCanvasStateChanged(false,"");
			CustomToast.showToast(getString(R.string.no_pic_submit)).show();
		
		}else{
			
			// Prefers the tp URL and falls back to sp when tp is null or empty, while spUrl always
			// holds sp.
			String tpUrl = homeworkData.getNew_picture().get(currentIndex).getTp();
			if(tpUrl!=null&&tpUrl.length()!=0){
				picUrl = tpUrl;
			}else{
				picUrl = homeworkData.getNew_picture().get(currentIndex).getSp();
			}
			
			canvasView.setPictureUrl(picUrl);
			spUrl = homeworkData.getNew_picture().get(currentIndex).getSp();
		
				int marginLeft = (int) this.getResources().getDimension(R.dimen.radiobtn_margin);
				
				LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				para.setMargins(0, 0, marginLeft, 0);
				picSelect = (RadioGroup) rootView.findViewById(R.id.pic_select);
				// For fewer than two pictures the loop exits at once and no buttons are added.
				// With 3 pictures, three buttons are added, the first is checked and the counter
				// shows the current_pic text followed by 1/3.
				for (int i = 0; i < picCount; i++) {
					if(picCount<2){
						break;
					}
					picCounter.setVisibility(View.VISIBLE);
					RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.pic_select_radiobtn,null);
					picSelect.addView(rb, para);
					if(i == 0){
						// This check happens before the change listener is attached below, so it
						// does not trigger onCheckedChanged.
						picSelect.check(rb.getId());
						picCounter.setText(this.getResources().getString(
								R.string.current_pic)
								+ "1" + "/" + picCount);						
					}
					
				}
				picSelect.setOnCheckedChangeListener(this);
			
		}
		
	}

	public void showCurrentPicture() {
		// Reads sp straight from getPictures, so any tp set on the picture is not shown here.
		canvasView.setPictureUrl(homeworkData.getPictures().get(currentIndex).getSp());
	}

	/* 将Bitmap转换成Drawable */
	public static Drawable toDrawable(Bitmap bitmap,Context context) {
		// Passing the context's resources lets the drawable scale to the screen density.
		Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

		return drawable;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup parent, int checkedId) {
		int radioButtonId = parent.getCheckedRadioButtonId();
		int i;
		// Scans the children for the checked id, and i is left at that position; for example, the
		// second button gives i 1 and a counter ending in 2/picCount.
		for (i = 0; i < picCount; i++) {
			int id = parent.getChildAt(i).getId();
			if(id == radioButtonId){
				currentIndex = i;
				break;
			}
		}
		
		canvasView.reset();
		String tpUrl = homeworkData.getNew_picture().get(currentIndex).getTp();
		if(tpUrl!=null&&tpUrl.length()!=0){
			picUrl = tpUrl;
		}else{
			picUrl = homeworkData.getNew_picture().get(currentIndex).getSp();
		}
		
		canvasView.setPictureUrl(picUrl);
		spUrl = homeworkData.getNew_picture().get(currentIndex).getSp();
		picCounter.setText(this.getResources().getString(
				R.string.current_pic)
				+ (i + 1) + "/" + picCount);
	}

	public void setPicUrl(String url){
		// A null URL is ignored. Otherwise the URL becomes both the displayed picture and the
		// current picture's tp, so returning to this picture later shows it.
		if(url!=null){
			this.picUrl = url;
			canvasView.setPictureUrl(picUrl);
			homeworkData.getNew_picture().get(currentIndex).setTp(picUrl);
		}
	}
	@Override
	public void onPause() {
		super.onPause();

	}

	private void registerEvents() {
		EventCenter
				.register(1016,
						this);
		EventCenter
				.register(1015,
						this);
		EventCenter
				.register(1024,
						this);
	}

	private void unregisterEvents() {
		EventCenter
				.unregister(1016,
						this);
		EventCenter
				.unregister(1015,
						this);
		EventCenter
				.unregister(1024,
						this);
	}

	@Override
	public void onEvent(Event event) {
		switch (event.code) {
		case 1015:
			if (event.data instanceof Boolean) {
				canDraw = ((Boolean) event.data).booleanValue();
			}
			break;
		case 1024:
			// Works like setPicUrl but without the null check, and the payload must be a String.
			picUrl = (String) event.data;
			canvasView.setPictureUrl(picUrl);
			homeworkData.getNew_picture().get(currentIndex).setTp(picUrl);
			break;
		}
	}

	@Override
	public void onDestroy() {
		unregisterEvents();
		
		super.onDestroy();
	}

	@Override
	public void onCanvasStateChanged(boolean isClean, String bitmapPath) {
		// The null check covers calls made before markButton is bound.
		if (markButton != null) {
			// A clean canvas enables marking and a modified one disables it.
			markButton.setEnabled(isClean);
		}
		// Event 1017 is dispatched on every state change, whatever the value of isClean.
		EventCenter.dispatch(new Event(
				1017));
	}

	@Override
	public void onCanvasReset() {
	}

}

/*
 * Fragment for marking up the pictures of one question. Its arguments supply the question data,
 * canvas size, draw flag and student data, and the pictures list is also stored as new_picture,
 * which tracks edits. Each picture is shown from its tp URL when one is present, otherwise from
 * its sp URL. With two or more pictures, one radio button per picture selects the index. Events
 * 1015 set the draw flag and 1024 replace the current picture; listeners are added in onAttach and
 * removed in onDestroy. onSaveResult enables the mark button from the canvas result and broadcasts
 * event 1017.
 */
package com.sybelio.teacher.correctanswers;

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
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PictureInfo;
import com.sybelio.teacher.bean.QuestionDataInfo;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.view.TeacherCanvasView;
import com.sybelio.teacher.view.ToastUtils;

/**
 * 对图片编辑
 */
public class CanvasFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, EventCenter.EventListener,
		TeacherCanvasView.OnSaveListener {

	private static int DEFAULT_TIMEOUT = 2000;	

	private static final int MODE_VIEW = 0;
	private static final int MODE_DRAW = 1;

	QuestionDataInfo questionData;
	UploadStudentData studentData;

	float canvasWidth = 1.0f;
	float canvasHeight = 1.0f;
	
	/**
	 * Index into new_picture; only the radio group changes it.
	 */
	private int currentPicIndex = 0;
	/**
	 * The URL the canvas shows: the edited tp when present, else sp; currentSpUrl always holds sp
	 * for the same index.
	 */
	String currentPicUrl;
	String currentSpUrl;
	private int picCount;
	
	private Context context;
	TeacherCanvasView canvasView;
	private View rootView;
	private TextView markButton;
	private TextView picCounter;
	private RadioGroup picRadioGroup;

	// 设置画笔是否可以画
	private boolean canDraw = false;
	private boolean isLoaded = false;

	private View.OnClickListener markClickListener = new MarkClickListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		registerEvents();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.teacher_homework_correct_canvas_fragment, container, false);
		readArguments();
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * 从参数中读取数据
	 */
	private void readArguments() {
		Bundle args = getArguments();
		// Without arguments every field keeps its declared default.
		if (args == null) {
			return;
		}
		questionData = (QuestionDataInfo) args.get("canvas_homework_data");
		canvasWidth = args.getFloat("canvas_widht");
		canvasHeight = args.getFloat("canvas_height");
		// canDraw becomes true when the key is absent, unlike its field default of false.
		canDraw = args.getBoolean("canvas_can_draw", true);
		studentData = args.getParcelable("canvas_student_info");
		if (questionData.getPictures() != null) {
			
			// picCount stays 0 when the pictures list is null.
			picCount = questionData.getPictures().size();			
			
			questionData.setNew_picture(questionData.getPictures());

		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews(View view) {
		canvasView = (TeacherCanvasView) view.findViewById(R.id.canvas_view);
		canvasView.setHeight(canvasHeight);
		canvasView.setWidth(canvasWidth);
		canvasView.setOnSaveListener(this);
		canvasView.setEditable(true);
		markButton = (TextView) view.findViewById(R.id.btn_mark);
		markButton.setOnClickListener(markClickListener);
		picCounter = (TextView) view.findViewById(R.id.pic_counter);
		// With no pictures, onSaveResult(false, "") disables the mark button and still broadcasts
		// event 1017, and then a toast is shown.
		if(questionData.getNew_picture() != null&&questionData.getNew_picture().size() > 0){

			String tpPicUrl = ((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).getTp();
			// Example: tp null or "" with sp "a.jpg" loads "a.jpg"; tp "b.png" loads "b.png".
			if (tpPicUrl == null||tpPicUrl.length() == 0) {
				currentPicUrl = ((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).getSp();
			} else {
				currentPicUrl = tpPicUrl;
			}
			canvasView.loadImage(currentPicUrl);
			currentSpUrl = ((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).getSp();
			int leftMarginValue = (int)getResources().getDimension(R.dimen.radiobtn_margin);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, leftMarginValue, 0);
			picRadioGroup = (RadioGroup) view.findViewById(R.id.pic_select);
			// Because picCount >= 2 sits in the loop condition, a single picture gets no radio
			// buttons. With picCount 3 there are three buttons, the first is checked, and the
			// counter reads current_pic + "1/3".
			for (int i = 0; picCount >= 2&&i < picCount; i++) {
				picCounter.setVisibility(View.VISIBLE);
				RadioButton rb = (RadioButton) LayoutInflater.from(this.context).inflate(R.layout.pic_select_radiobtn, null);
				picRadioGroup.addView(rb, lp);
				if(i == 0){
					picRadioGroup.check(rb.getId());
					picCounter.setText(getResources().getString(R.string.current_pic) + "1/" + picCount);
				}
			}
			
			// The listener is attached after the initial check, so selecting the first button does
			// not run onCheckedChanged.
			picRadioGroup.setOnCheckedChangeListener(this);
		}else{
			onSaveResult(false,"");
			ToastUtils.makeToast(getString(R.string.no_pic_submit)).show();
		}

	}
	
	public void showCurrentPicture(){
		// This reads sp from the original pictures list and so ignores any tp edit.
		canvasView.loadImage(((PictureInfo) questionData.getPictures().get(currentPicIndex)).getSp());
	}

	public static Drawable createDrawable(Bitmap bitmap, Context context) {
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
		return bd;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int rbId = group.getCheckedRadioButtonId();
		int i;
		// The checked button's position among the first picCount children becomes the index; if no
		// child matches, currentPicIndex keeps its previous value.
		for (i = 0; i < picCount; i++) {
			View v = group.getChildAt(i);
			if(v.getId() == rbId){
				currentPicIndex = i;
				break;
			}
		}
		// Marks are cleared before the newly selected picture loads, so drawing does not carry
		// over from the previous picture.
		canvasView.clearDrawing();
		String tpPicUrl = ((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).getTp();
		if (tpPicUrl == null||tpPicUrl.length() == 0) {
			currentPicUrl = ((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).getSp();
		} else {
			currentPicUrl = tpPicUrl;
		}
		canvasView.loadImage(currentPicUrl);
		currentSpUrl = ((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).getSp();
		// The counter is one-based: choosing the second of three buttons shows current_pic +
		// "2/3".
		picCounter.setText(getResources().getString(R.string.current_pic) + (i + 1) + "/" + picCount);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 注册Event
	 */
	private void registerEvents() {
		EventCenter.addEventListener(1016, this);
		EventCenter.addEventListener(1015, this);
		EventCenter.addEventListener(1024, this);
		
	}

	private void unregisterEvents() {
		EventCenter.removeEventListener(1016, this);
		EventCenter.removeEventListener(1015, this);
		EventCenter.removeEventListener(1024, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.type) {
		case 1015:
			if (event.data instanceof Boolean) {
				canDraw = (Boolean) event.data;
			}
			break;
		case 1024:
			// The URL is also stored as tp of the current picture, so selecting that picture again
			// reloads the edited version.
			currentPicUrl = (String) event.data;
			canvasView.loadImage(currentPicUrl);
			((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).setTp(currentPicUrl);
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		unregisterEvents();
		super.onDestroy();
	}

	@Override
	public void onSaveResult(boolean hasModify, String url) {
		// markButton is still null if this runs before initViews.
		if(markButton != null){
			markButton.setEnabled(hasModify);
		}
		EventCenter.Event ev = new EventCenter.Event(1017);
		EventCenter.sendEvent(ev);
	}
	
	@Override
	public void onCanvasChanged() {

	}

	/**
	 * 根据画布的编辑结果更新当前的图片
	 */
	public void updateCurrentPic(String localFilePath) {
		// A null path is ignored; otherwise this has the same effect as event 1024.
		if (null == localFilePath) {
			return;
		}
		currentPicUrl = localFilePath;
		canvasView.loadImage(currentPicUrl);
		((PictureInfo) questionData.getNew_picture().get(currentPicIndex)).setTp(currentPicUrl);
	}
	
}

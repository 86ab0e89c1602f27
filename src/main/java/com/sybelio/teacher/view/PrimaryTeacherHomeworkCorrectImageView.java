/*
 * Wraps a TeacherCanvasView and a rotate button, inflating its layout into itself and turning on
 * drawing and zoom for the canvas. Rotation is kept in one int. Each button click adds 90 to it,
 * setRotationDegrees overwrites it, and both paths push the new value to the canvas. Canvas events
 * go to one CorrectImageCallback: a state change is reported as onImageLoadEnded with null, and a
 * reset as onClose.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class PrimaryTeacherHomeworkCorrectImageView extends FrameLayout implements
		View.OnClickListener, TeacherCanvasView.CanvasListener {

	private Context context;
	private View rootView;

	private TeacherCanvasView canvas;
	private TextView rotateView;

	private CorrectImageCallback listener;

	/**
	 * Rotation in degrees as handed to the canvas; clicks add 90 without wrapping, so five clicks
	 * from zero give 450.
	 */
	private int rotation = 0;

	public PrimaryTeacherHomeworkCorrectImageView(Context context) {
		this(context, null);
	}

	public PrimaryTeacherHomeworkCorrectImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.primary_teacher_homework_correct_img, this, true);
		initViews();
	}

	private void initViews() {
		canvas = (TeacherCanvasView) rootView
				.findViewById(R.id.primary_teacher_homework_item_canvas);
		canvas.setDrawEnabled(true);
		canvas.setCanvasListener(this);
		canvas.setZoomEnabled(true);

		rotateView = (TextView) rootView
				.findViewById(R.id.primary_teacher_homework_img_rotate);
		rotateView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_teacher_homework_img_rotate:
			rotation += 90;
			canvas.setRotation(rotation);
			break;
		}
	}

	public void loadImage(String url) {
		canvas.loadImage(url);
	}

	public void setCanvasSize(int w, int h) {
		canvas.setCanvasHeight((float) h);
		canvas.setCanvasWidth((float) w);
	}

	public void rotateToPortrait() {
		setRotationDegrees(90);
	}

	/**
	 * The argument replaces the stored rotation rather than adding to it; later rotate clicks
	 * continue from it, so 90 followed by one click gives 180.
	 */
	public void setRotationDegrees(int delta) {
		rotation = delta;
		canvas.setRotation(rotation);
	}
	
	@Override
	public void onCanvasStateChanged(boolean isClean, String bitmapPath) {
		if (listener != null) {
			listener.onImageLoadEnded(null);
		}
	}

	/**
	 * A canvas reset is reported as a close, which the parent show view uses to go back to its
	 * image list.
	 */
	@Override
	public void onCanvasReset() {
		if (listener != null) {
			listener.onClose();
		}
	}

	public CorrectImageCallback getListener() {
		return listener;
	}

	public void setListener(CorrectImageCallback listener) {
		this.listener = listener;
	}

	public interface CorrectImageCallback {
		void onClose();

		void onImageLoadEnded(String path);
	}
}

/*
 * Wraps one inflated small-unit row made of a round progress bar, a percent label, a number label
 * and a background layout, with setters that push values straight into those child views. The
 * child views are looked up once in the constructor, so every setter depends on the layout
 * containing those ids. Two plain int fields, a position and a state, are stored for callers and
 * have no effect on what is drawn.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

/**
 * 小单元信息视图
 */
public class TeacherHomeworkSmallUnitInfoView extends LinearLayout {
	
	private TeacherRoundProgressBar progressBar;
	
	private TextView percentText;
	
	private TextView numberText;
	
	private LinearLayout unitLayout;
	
	private int unitPosition;
	
	public TeacherHomeworkSmallUnitInfoView(Context context){
		this(context, null);
	}
	
	public TeacherHomeworkSmallUnitInfoView(Context context, AttributeSet attrs){
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing attachToRoot as true puts the layout's children inside this LinearLayout, so
		// findViewById on the returned view searches this view's own tree.
		View view = inflater.inflate(R.layout.teacher_layout_item_small_unit_info, this, true);
		bindViews(view);
	}
	
	private void bindViews(View view){
		progressBar = (TeacherRoundProgressBar)view.findViewById(R.id.small_unit_percent_progress);
		percentText = (TextView)view.findViewById(R.id.small_unit_precent_text);
		numberText = (TextView)view.findViewById(R.id.small_unit_number);
		unitLayout = (LinearLayout)view.findViewById(R.id.teacher_homework_small_unit_layout);
	}
	
	public void setProgress(int progress){
		progressBar.setProgress(progress);
	}
	
	public void setProgressStyle(int style){
		progressBar.setProgressColor(style);
	}
	
	public void setProgressColor(int color){
		progressBar.setBgColor(color);
	}
	
	public void setPercentTextColor(int color){
		percentText.setTextColor(color);
	}
	
	public void setPercentText(SpannableString text){
		percentText.setText(text);
	}
	
	public void setPercentText(String text){
		percentText.setText(text);
	}
	
	public void setNumberText(String text){
		numberText.setText(text);
	}
	
	/**
	 * The float is passed on as the progress bar's stroke width, not as an amount of progress.
	 */
	public void setProgressValue(float value) {
		progressBar.setStrokeWidth(value);
	}

	public int getUnitPosition() {
		return unitPosition;
	}

	public void setUnitPosition(int unitPosition) {
		this.unitPosition = unitPosition;
	}
	
	/**
	 * id is a drawable resource id. It is resolved through this view's resources and applied to
	 * the inner unit layout rather than to this view itself.
	 */
	public void setUnitBackground(int id){
		Drawable drawable = getResources().getDrawable(id);
		unitLayout.setBackgroundDrawable(drawable);
	}
	
	private int unitState;

	public int getUnitState() {
		return unitState;
	}

	public void setUnitState(int unitState) {
		this.unitState = unitState;
	}
	
	
}

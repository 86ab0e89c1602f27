/*
 * Draws a two-layer horizontal progress bar from three child TextViews found after inflation: a
 * background bar and two bars whose widths are fractions of the background's measured width.
 * setProgressData stores the data and sets captions, and onMeasure reads that data, so it must be
 * set before the first measure. Widths are computed on the first measure pass with a positive
 * total and then fixed by the measured flag.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeacherUnitProgress extends RelativeLayout {

	///
	/// Declare
	/// 
	private TextView backgroundView;
	
	private TextView firstProgressView;
	
	private TextView secondProgressView;
	
	private ProgressData progressData;
	
	/**
	 * Becomes true after the first pass that sizes the bars, so later data changes do not resize
	 * them.
	 */
	private boolean measured = false;
	
	/**
	 * When false, setProgressData leaves all three captions unchanged.
	 */
	private boolean textEnabled = true;
	
	///
	/// Constructor
	///

	public TeacherUnitProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeacherUnitProgress(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		/// init fields;
		backgroundView = (TextView)findViewById(R.id.teacher_unit_progress_background);
		firstProgressView = (TextView)findViewById(R.id.teacher_unit_progress_first_progress);
		secondProgressView = (TextView)findViewById(R.id.teacher_unit_progress_second_progress);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (!measured) {
			// The background width comes from super.onMeasure above, so it is only valid after
			// that call.
			int layoutWidth = backgroundView.getMeasuredWidth();
			
			int progressTotal = progressData.getTotal();
			int firstProgress = progressData.getFirstProgress();
			int secondProgress = progressData.getSecondProgress();
			
			// Returning here skips setting measured, so the next measure pass tries again.
			if (progressTotal <= 0) {
				return;
			}
			
			// Multiplying before dividing keeps integer precision, e.g. width 300, total 10, first
			// 6 and second 2 give 180 and 60.
			int firstProgressWidth = layoutWidth * firstProgress / progressTotal;
			int secondProgressWidth = layoutWidth * secondProgress / progressTotal;
			// keep a visible minimum width for a non-empty progress bar
			if (secondProgressWidth > 0 && secondProgressWidth < StringUtils.dpToPx(15F)) {
				secondProgressWidth = StringUtils.dpToPx(15F);
			}
			
			// Keeps the first bar at least 15dp wider than the second, e.g. 70 against 60 with
			// 15dp as 30px becomes 90.
			if ((firstProgressWidth - secondProgressWidth) > 0 && (firstProgressWidth - secondProgressWidth) < StringUtils.dpToPx(15F)) {
				firstProgressWidth = StringUtils.dpToPx(15F) + secondProgressWidth;
			}
			
			// Changing layout params requests another layout, and the measured flag stops this
			// block from running again.
			ViewGroup.LayoutParams firstProgressParam = firstProgressView.getLayoutParams();
			firstProgressParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			firstProgressParam.width = firstProgressWidth;
			firstProgressView.setLayoutParams(firstProgressParam);
			
			ViewGroup.LayoutParams secondProgressParam = secondProgressView.getLayoutParams();
			secondProgressParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			secondProgressParam.width = secondProgressWidth;
			secondProgressView.setLayoutParams(secondProgressParam);
			
			// Also hides the first bar when both widths are zero.
			if (firstProgressWidth <= secondProgressWidth) {
				firstProgressView.setVisibility(View.GONE);
			} else {
				firstProgressView.setVisibility(View.VISIBLE);
			}
		}
		
		measured = true;
	}

	///
	/// Public methods
	/// 
	public void setProgressData(ProgressData progressData) {
		// The child views must already be bound by onFinishInflate, and an empty caption keeps the
		// view's current text.
		this.progressData = progressData;
		
		String backgroundText = progressData.getBackgroundText();
		if (!StringUtils.isEmpty(backgroundText) && textEnabled) {
			this.backgroundView.setText(backgroundText);
		}
		
		String firstText = progressData.getFirstText();
		if (!StringUtils.isEmpty(firstText) && textEnabled) {
			this.firstProgressView.setText(firstText);
		}
		
		String secondText = progressData.getSecondText();
		if (!StringUtils.isEmpty(secondText) && textEnabled) {
			this.secondProgressView.setText(secondText);
		}
	}

	///
	/// Util methods 
	/// 
    private int measureWidth(View view){
        // Zero-size UNSPECIFIED specs let the view report its natural width.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w,h);
        return view.getMeasuredWidth();
    }

	///
	/// Getter and Setter
	///
    public void setTextEnabled(boolean textEnabled) {
		// Only affects later setProgressData calls.
		this.textEnabled = textEnabled;
	}

    
	///
	/// Inner Interfaces
	///
    public interface ProgressData {
    	
    	/**
    	 * Shared denominator for both progress values.
    	 */
    	public int getTotal();
    	
    	public String getBackgroundText();
    	
    	public int getFirstProgress();
    	
    	public String getFirstText();
    	
    	public int getSecondProgress();
    	
    	public String getSecondText();
    	
    }
    
}

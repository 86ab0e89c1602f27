/*
 * Shows a title and a list of per-class progress rows, one row for each
 * TeacherHomeworkUnitProgressBean. The child views and the school stage are looked up in
 * onFinishInflate, so bindProgressData must not run before inflation has finished. Each row gets a
 * TeacherUnitProgress bar built from the bean's lessCount, reachCount and unUsedCount. It also
 * gets a class name and a rate label whose wording and color depend on the school stage. The last
 * name and list bound are kept so that updateState can rebuild every row after the bar-text
 * setting changes.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.junior.model.UnitProgressData;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherHomeworkUnitProgressLayout extends RelativeLayout{

	private LinearLayout clazzGroup;
	private TextView nameView;
	private Context context;
	private String schoolStage;
	/**
	 * Read only while a row is built, so changing it has no effect on rows already shown until
	 * they are rebuilt.
	 */
	private boolean showProgress = true;
	/**
	 * These two hold the name and the list reference from the last non-null bind, and updateState
	 * rebinds from them.
	 */
	private String boundName;
	private List<TeacherHomeworkUnitProgressBean> boundData;
	
	public TeacherHomeworkUnitProgressLayout(Context context) {
		super(context);
		this.context = context;
	}

	public TeacherHomeworkUnitProgressLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		clazzGroup = (LinearLayout) findViewById(R.id.teacher_homework_unit_progress_clazz_group);
		nameView = (TextView) findViewById(R.id.teacher_homework_unit_progress_name);
		// Read once at inflation, so a stage change in TeacherInfoData later on is not seen by
		// this view.
		schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
	}
	
	public void bindProgressData(String name , List<TeacherHomeworkUnitProgressBean> _progressDatas) {
		// A null list is ignored: the title, the rows and the stored data all stay as they were.
		if(_progressDatas != null) {
			boundName = name;
			boundData = _progressDatas;
			nameView.setText(name);
			// Clearing first makes a rebind replace the rows instead of adding a second set below
			// the first.
			clazzGroup.removeAllViews();
			for (TeacherHomeworkUnitProgressBean unitProgressBean : _progressDatas) {
				// The row is inflated with no parent, so its layout params come from the addView
				// call at the end of the loop.
				View clazzProgressInfo = LayoutInflater.from(context).inflate(R.layout.teacher_homework_unit_progress_clazz_info, null, false);
				TeacherUnitProgress progress = (TeacherUnitProgress)clazzProgressInfo.findViewById(R.id.teacher_homework_unit_progress);
				progress.setTextEnabled(showProgress);
				TextView clazzName = (TextView)clazzProgressInfo.findViewById(R.id.teacher_homework_unit_progress_clazz_name);
				TextView clazzRate = (TextView)clazzProgressInfo.findViewById(R.id.teacher_homework_unit_progress_clazz_rate);
				UnitProgressData unitProgressData = new UnitProgressData(unitProgressBean.lessCount, unitProgressBean.reachCount, unitProgressBean.unUsedCount);
				progress.setProgressData(unitProgressData);
				// The checks run in order: a junior class not assigned shows the no-assign text in
				// light gray, and a primary class with usedCount 0 shows the no-result text.
				// Anything else shows the pass rate, for example reachRate 60 becomes "60%" in
				// orange, while 75 or more is gray-blue because the test is strictly below 75.
				if (StringUtils.isStringEquals(schoolStage, "JUNIOR_SCHOOL")
						&& !unitProgressBean.isAssign) {
					clazzRate.setText(context.getString(R.string.teacher_homework_no_assign));
					clazzRate.setTextColor(Color.LTGRAY);
				}else if(StringUtils.isStringEquals(schoolStage, "PRIMARY_SCHOOL")
						&& unitProgressBean.usedCount == 0){
					clazzRate.setText(context.getString(R.string.teacher_homework_no_result));
					clazzRate.setTextColor(Color.LTGRAY);
				}else{
					clazzRate.setText(context.getString(R.string.teacher_set_homework_pass_rate, unitProgressBean.reachRate+"%"));
					clazzRate.setTextColor(unitProgressBean.reachRate < 75 ? Color.rgb(0xff, 0x66, 0x00) : Color.rgb(0x7d, 0x86, 0x94));
				}
				clazzName.setText(unitProgressBean.clazzName);
				clazzGroup.addView(clazzProgressInfo, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	public void setUnitProgress(String name, List<TeacherHomeworkUnitProgressBean> progressDatas) {
		// Same as bindProgressData, including ignoring a null list.
		bindProgressData(name, progressDatas);
	}

	/**
	 * Turns the counts on the bars on or off and rebuilds the rows already shown.
	 */
	public void updateState(boolean show) {
		setShowProgress(show);
		if (boundData != null) {
			bindProgressData(boundName, boundData);
		}
	}

	public void setShowProgress(boolean show){
		this.showProgress = show;
	}
}

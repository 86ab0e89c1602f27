/*
 * Card view filled from a TeacherJxtClassInfo by bindClassInfo. Its child views are looked up in
 * onFinishInflate, so it works only when inflated from a layout that holds them, and bindClassInfo
 * must come after inflation. Each of the three function buttons gets its own click listener, built
 * from this view and the class's function list. The listener set with setFunctionClickListener is
 * kept in a package field, where those click listeners can reach it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 家校通班级卡片: the class name, its subjects, the extra line the server sends and up to three
 * function buttons, which report the function they stand for.
 */
public class ParentMainTypeInfoItemView extends LinearLayout {

	public interface FunctionClickListener {
		void onFunctionClick(TeacherJxtClazzListMainData.ClazzFunctionList function);
	}

	FunctionClickListener functionClickListener;

	private TextView nameView;
	private TextView subjectView;
	private TextView extTitleView;
	private TextView extInfoView;
	private TextView[] functionViews;

	public ParentMainTypeInfoItemView(Context context) {
		super(context);
	}

	public ParentMainTypeInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.parent_main_type_clazz_name);
		subjectView = (TextView) findViewById(R.id.parent_main_type_clazz_subject);
		extTitleView = (TextView) findViewById(R.id.parent_main_type_ext_title);
		extInfoView = (TextView) findViewById(R.id.parent_main_type_ext_info);
		// Fixed at three buttons; bindClassInfo indexes 0 to 2 directly.
		functionViews = new TextView[] {
				(TextView) findViewById(R.id.parent_main_type_function_first),
				(TextView) findViewById(R.id.parent_main_type_function_second),
				(TextView) findViewById(R.id.parent_main_type_function_third) };
	}

	public void setFunctionClickListener(FunctionClickListener listener) {
		functionClickListener = listener;
	}

	/**
	 * Buttons beyond the class's function list are hidden.
	 */
	public void bindClassInfo(TeacherJxtClazzListMainData.TeacherJxtClassInfo info) {
		nameView.setText(info.clazzName);
		StringBuilder subjects = new StringBuilder();
		// Subjects are joined by single spaces: [A, B, C] becomes "A B C", and a null list leaves
		// the line empty.
		if (info.clazzSubjectList != null) {
			for (String subject : info.clazzSubjectList) {
				if (subjects.length() > 0) {
					subjects.append(" ");
				}
				subjects.append(subject);
			}
		}
		subjectView.setText(subjects);
		extTitleView.setText(info.clazzExtTitle);
		// Empty or missing extra lines are hidden rather than left as blank space.
		extTitleView.setVisibility(StringUtils.isEmpty(info.clazzExtTitle) ? View.GONE : View.VISIBLE);
		extInfoView.setText(info.clazzExtInfo);
		extInfoView.setVisibility(StringUtils.isEmpty(info.clazzExtInfo) ? View.GONE : View.VISIBLE);
		List<TeacherJxtClazzListMainData.ClazzFunctionList> functions = info.clazzFunctionList;
		// With two functions the third button is hidden; with more than three, only the first
		// three appear.
		int count = functions == null ? 0 : functions.size();
		for (int i = 0; i < functionViews.length; i++) {
			if (i < count) {
				functionViews[i].setVisibility(View.VISIBLE);
				functionViews[i].setText(functions.get(i).text);
			} else {
				functionViews[i].setVisibility(View.GONE);
			}
		}
		// Set on every bind, hidden buttons included, so a reused card never keeps the previous
		// class's functions.
		functionViews[0].setOnClickListener(new FirstFunctionClickListener(this, functions));
		functionViews[1].setOnClickListener(new SecondFunctionClickListener(this, functions));
		functionViews[2].setOnClickListener(new ThirdFunctionClickListener(this, functions));
	}
}

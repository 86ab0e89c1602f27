/*
 * Header bar with three filter selectors, class, subject and state, each opening a
 * PrimarySelectPopup attached to the header. onClick records the open selector in anchorView and
 * its kind in currentType. That type then routes the popup's selectClazz result to the matching
 * index, label and FilterCallback, and tells onDismiss which arrow and text color to restore. A
 * second click on the selector whose popup is open only closes it. Option lists come from the
 * setters, and resetSelections sets chosen indexes back to 0.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.SetFilterHost;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherHomeworkSelectHeadView extends LinearLayout implements
		View.OnClickListener, PopupWindow.OnDismissListener, SetFilterHost.ClazzSelectView {

	private Context context;

	private TextView subjectText;
	private TextView classText;
	private TextView stateText;
	private View subjectLayout;
	private View classLayout;
	private View stateLayout;
	private RelativeLayout subjectInfoLayout;
	private RelativeLayout stateInfoLayout;

	/**
	 * These start empty and are replaced by reference through the setters; the stored indexes
	 * point into them.
	 */
	private List<NameAndId> subjectOptions = new ArrayList<NameAndId>();
	private List<NameAndId> classOptions = new ArrayList<NameAndId>();
	private List<NameAndId> stateOptions = new ArrayList<NameAndId>();

	/**
	 * Type keys held in currentType, passed to FilterCallback.onFilterChanged and accepted by
	 * resetSelections.
	 */
	public static final String TYPE_CLASS = "type_class";
	public static final String TYPE_SUBJECT = "type_subject";
	public static final String TYPE_STATE = "type_state";

	/**
	 * Set when a popup opens and not cleared on dismiss, so a later selectClazz or onDismiss acts
	 * on the last opened type.
	 */
	private String currentType = "";

	/**
	 * Selector whose popup is open; onDismiss clears it so the next click on that selector opens a
	 * fresh popup.
	 */
	private View anchorView = null;
	private PrimarySelectPopup popup = null;

	private int subjectIndex = 0;
	private int classIndex = 0;
	private int stateIndex = 0;

	/**
	 * Last non-empty labels taken by the label setters; onDismiss puts the class and subject ones
	 * back on their texts.
	 */
	private String subjectSelected = "";
	private String classSelected = "";
	private String stateSelected = "";
	
	private boolean sameAnchor = false;

	private FilterCallback listener;

	public PrimaryTeacherHomeworkSelectHeadView(Context context) {
		this(context, null);
	}

	public PrimaryTeacherHomeworkSelectHeadView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View v = LayoutInflater.from(this.context).inflate(
				R.layout.primary_teacher_homework_select_header_layout, this,
				true);
		initViews(v);
	}

	private void initViews(View root) {
		classText = (TextView) root
				.findViewById(R.id.primary_class_select_text);
		stateText = (TextView) root
				.findViewById(R.id.primary_state_select_text);
		subjectText = (TextView) root
				.findViewById(R.id.primary_subject_select_text);

		classLayout = root.findViewById(R.id.primary_class_select_layout);
		stateLayout = root.findViewById(R.id.primary_state_select_layout);
		subjectLayout = root.findViewById(R.id.primary_subject_select_layout);
		classLayout.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		subjectLayout.setOnClickListener(this);

		subjectInfoLayout = (RelativeLayout) root
				.findViewById(R.id.primary_subject_select_info_layout);
		stateInfoLayout = (RelativeLayout) root
				.findViewById(R.id.primary_state_select_info_layout);

		if (subjectOptions.size() > 1) {
			subjectInfoLayout.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// a second click on the same anchor only closes the open popup
		sameAnchor = (v == anchorView);
		// A click on the anchor of the open popup only dismisses it and builds nothing new.
		if (sameAnchor && popup != null) {
			popup.dismissPopup();
		} else {
			// Switching to another selector closes the old popup before the new one is built, so
			// only one is open at a time.
			if (popup != null) {
				popup.dismissPopup();
			}
			sameAnchor = false;
			anchorView = v;
			List<NameAndId> selections = new ArrayList<NameAndId>();
			int selectedIndex = 0;
			switch (v.getId()) {
			case R.id.primary_class_select_layout:
				// Only the class selector checks for options; with none, it clears anchorView and
				// returns before the text turns blue or a popup opens.
				if (classOptions == null || classOptions.size() == 0) {
					anchorView = null;
					return;
				}
				currentType = TYPE_CLASS;
				selections = classOptions;
				selectedIndex = classIndex;

				classText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.teacher_arrow_up_blue, 0);
				classText.setTextColor(0xff2384ff);
				break;
			case R.id.primary_subject_select_layout:
				currentType = TYPE_SUBJECT;
				selections = subjectOptions;
				selectedIndex = subjectIndex;

				subjectText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.teacher_arrow_up_blue, 0);
				subjectText.setTextColor(0xff2384ff);
				break;
			case R.id.primary_state_select_layout:
				currentType = TYPE_STATE;
				selections = stateOptions;
				selectedIndex = stateIndex;

				stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.teacher_arrow_up_blue, 0);
				stateText.setTextColor(0xff2384ff);
				break;
			}
			// A new popup is built on each open; selectedIndex preselects the stored index.
			popup = new PrimarySelectPopup(getContext(), selections, selectedIndex);
			popup.setSelectionCallback(this);
			popup.setOnDismissListener(this);
			// The popup is focusable only on API levels below KitKat (19).
			popup.setFocusableFlag(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
			popup.setOutsideTouchableFlag(false);
			popup.showWhenAttached(this, 0, 0);
		}
	}

	@Override
	public void onDismiss() {
		anchorView = null;
		if (StringUtils.isEqual(currentType, PrimaryTeacherHomeworkSelectHeadView.TYPE_CLASS)) {
            classText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_arrow_gray_down, 0);
            classText.setTextColor(0xff595757);
            if(!StringUtils.isEmpty(classSelected)){
            	classText.setText(classSelected);
            } 
        }
		if (StringUtils.isEqual(currentType, PrimaryTeacherHomeworkSelectHeadView.TYPE_STATE)) {
            stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_arrow_gray_down, 0);
            stateText.setTextColor(0xff595757);
        }
		if (StringUtils.isEqual(currentType, PrimaryTeacherHomeworkSelectHeadView.TYPE_SUBJECT)) {
            subjectText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.teacher_arrow_gray_down, 0);
            subjectText.setTextColor(0xff595757);
            if(!StringUtils.isEmpty(subjectSelected)){
            	subjectText.setText(subjectSelected);
            } 
        }
	}

	@Override
	public void selectClazz(NameAndId info, int position) {
		if (listener != null) {
			listener.onFilterChanged(currentType, position);
		}
		if (StringUtils.isEqual(currentType,
				PrimaryTeacherHomeworkSelectHeadView.TYPE_CLASS)) {
			classIndex = position;
			setClassLabel(info.getName());
		}

		if (StringUtils.isEqual(currentType,
				PrimaryTeacherHomeworkSelectHeadView.TYPE_STATE)) {
			stateIndex = position;
			setStateLabel(info.getName());
		}

		if (StringUtils.isEqual(currentType,
				PrimaryTeacherHomeworkSelectHeadView.TYPE_SUBJECT)) {
			subjectIndex = position;
			setSubjectLabel(info.getName());
		}
	}

	@Override
	public void setClazzLoading(boolean loading) {

	}

	public List<NameAndId> getStateOptions() {
		return stateOptions;
	}

	public void setStateOptions(List<NameAndId> stateOptions) {
		this.stateOptions = stateOptions;
	}

	public List<NameAndId> getClassOptions() {
		return classOptions;
	}

	public void setClassOptions(List<NameAndId> classOptions) {
		this.classOptions = classOptions;
	}

	public List<NameAndId> getSubjectOptions() {
		return subjectOptions;
	}

	/**
	 * Besides storing the list, more than one subject reveals the subject info area; a shorter
	 * list given later does not hide it. A null list throws on the size check.
	 */
	public void setSubjectOptions(List<NameAndId> subjectOptions) {
		this.subjectOptions = subjectOptions;
		if (this.subjectOptions.size() > 1) {
			subjectInfoLayout.setVisibility(VISIBLE);
		}
	}

	public FilterCallback getListener() {
		return listener;
	}

	public void setListener(FilterCallback listener) {
		this.listener = listener;
	}

	/**
	 * Example: resetSelections(TYPE_CLASS, TYPE_STATE) sets classIndex and stateIndex to 0 and
	 * labels them with the first option names when those lists are non-empty. Unknown names are
	 * ignored, and the listener is not called.
	 */
	public void resetSelections(String... names) {
		for (String name : names) {
			if (StringUtils.isEqual(TYPE_CLASS, name)) {
				classIndex = 0;
				if (classOptions != null && classOptions.size() > classIndex) {
					setClassLabel(classOptions.get(classIndex).getName());
				}
			} else if (StringUtils.isEqual(TYPE_SUBJECT, name)) {
				subjectIndex = 0;
				if (subjectOptions != null
						&& subjectOptions.size() > subjectIndex) {
					setSubjectLabel(subjectOptions.get(subjectIndex).getName());
				}
			} else if (StringUtils.isEqual(TYPE_STATE, name)) {
				stateIndex = 0;
				if (stateOptions != null && stateOptions.size() > stateIndex) {
					setStateLabel(stateOptions.get(stateIndex).getName());
				}
			}
		}
	}

	public void setStateInfoVisibility(int visibility) {
		stateInfoLayout.setVisibility(visibility);
	}

	/**
	 * position must lie within subjectOptions, since it is used unchecked; the listener is not
	 * told.
	 */
	public void selectSubjectAt(int position) {
		subjectIndex = position;
		setSubjectLabel(subjectOptions.get(position).getName());
	}
	
	/**
	 * An empty label is ignored, so both the text and the stored selection keep their previous
	 * values.
	 */
	public void setClassLabel(String label) {
		if(!StringUtils.isEmpty(label)){
			this.classSelected = label;
			classText.setText(label);
		}
	}
	
	public void setSubjectLabel(String label) {
		if(!StringUtils.isEmpty(label)){
			this.subjectSelected = label;
			subjectText.setText(label);
		}
	}

	public void setStateLabel(String label) {
		if(!StringUtils.isEmpty(label)){
			this.stateSelected = label;
			stateText.setText(label);
		}
	}

	/**
	 * Lets the host close an open popup; onDismiss then resets the selector styling only if the
	 * popup reports its dismissal.
	 */
	public void dismissPopup() {
		if (popup != null) {
			popup.dismissPopup();
		}
	}

	public interface FilterCallback {
		void onFilterChanged(String type, int position);
	}
}

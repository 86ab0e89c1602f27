/*
 * A tab cell for a class name: it inflates a fixed layout into this FrameLayout and exposes
 * setters for the name's text, background resource and text colour, plus a separate view whose
 * visibility the caller controls.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class PrimaryTeacherReportClazzNameSlidingTabItem extends FrameLayout {

    private TextView nameText;
    private View emptyView;

    public PrimaryTeacherReportClazzNameSlidingTabItem(Context context){
        this(context, null);
    }

    public PrimaryTeacherReportClazzNameSlidingTabItem(Context context, AttributeSet attrs){
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_report_clazz_name_sliding_tab_item, this, true);
        nameText = (TextView)rootView.findViewById(R.id.primary_teacher_report_clazz_name_text);
        emptyView = rootView.findViewById(R.id.report_empty_view);
    }

    public void setName(String name){
        nameText.setText(name);
    }

    public void setNameBackground(int resource){
        nameText.setBackgroundResource(resource);
    }

    public void setNameTextColor(int color){
        nameText.setTextColor(color);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it through unchanged.
     */
    public void setEmptyVisibility(int visibility){
        emptyView.setVisibility(visibility);
    }
}

/*
 * A legend row made of a colour block and a text label, inflated from its layout in the
 * constructor. setColor and setShapeColor both store the colour; the first sets it as a plain
 * background, while the second recolours the block's existing shape. setText stores the text and
 * shows it, and the size setters adjust the text and the block.
 */
package com.sybelio.teacher.view.TeacherPercentView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeacherGoalTergetView extends LinearLayout {

    /**
     * -1 marks that no colour has been stored; bindViews checks for it.
     */
    private int color = -1;

    private String text;

    private View colorView;

    private TextView textView;

    public TeacherGoalTergetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.teacher_goal_target_view_layout, this, true);
        bindViews(contentView);
    }

    public TeacherGoalTergetView(Context context) {
        this(context, null);
    }

    private void bindViews(View contentView) {
        colorView = contentView.findViewById(R.id.teacher_goal_target_view_color);
        textView = (TextView) contentView.findViewById(R.id.teacher_goal_target_view_text);
        if (color != -1) {
            colorView.setBackgroundColor(color);
        }
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public void setColor(int color) {
        this.color = color;
        if (colorView != null) {
            colorView.setBackgroundColor(color);
        }
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setShapeColor(int color) {
        this.color = color;
        if (colorView != null) {
            // The cast requires the block's background to be a GradientDrawable, such as a shape
            // drawable from the layout; any other background type throws ClassCastException.
            GradientDrawable background = (GradientDrawable) colorView.getBackground();
            if (background != null) {
                background.setColor(color);
            }
        }
    }

    public void setTextSize(int size) {
        if (textView != null && size > 0) {
            // The size is in sp; values of 0 or below leave the layout's size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setColorSize(int width) {
        if (colorView != null && width > 0) {
            // The width is used for both sides, in pixels, so the block is square; the new params
            // replace the old ones, so margins or gravity from the layout are not kept.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            colorView.setLayoutParams(params);
        }
    }
}

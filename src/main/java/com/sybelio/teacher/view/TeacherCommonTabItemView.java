/*
 * A single tab cell that inflates its own layout in the constructor, so its title and arrow can be
 * set as soon as it is created, with no wait for onFinishInflate.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherCommonTabItemView extends RelativeLayout {

    private View rootView;
    private TextView titleView;
    private ImageView arrowView;

    public TeacherCommonTabItemView(Context context) {
        // Delegates so that both constructors inflate the layout.
        this(context, null);
    }

    public TeacherCommonTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 加载xml布局文件
        rootView = LayoutInflater.from(context).inflate(R.layout.teacher_common_tab_item, this, true);
        titleView = (TextView) rootView.findViewById(R.id.common_text_title);
        arrowView = (ImageView) rootView.findViewById(R.id.common_text_arrow);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBackground(int id) {
        titleView.setBackgroundResource(id);
    }
    
    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setArrowImage(int imageId) {
        // Setting an image also makes the arrow visible.
        setArrowVisibility(View.VISIBLE);
        arrowView.setImageResource(imageId);
    }

    public void setArrowVisibility(int visible) {
        arrowView.setVisibility(visible);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setRootBackground(int id) {
        rootView.setBackgroundDrawable(getResources().getDrawable(id));
    }
   
    /**
     * TeacherCommonTabView attaches its click listeners to the title and arrow through these
     * getters.
     */
    public View getTitleView() {
        return titleView;
    }

    public View getArrowView() {
        return arrowView;
    }
}

/*
 * A bar for creating classes that shows how many classes are selected.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherCreateClazzCommitView extends LinearLayout{
    private TextView countView;
    
    public TeacherCreateClazzCommitView(Context context) {
        super(context);
    }
    
    public TeacherCreateClazzCommitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews() {
        countView = (TextView) findViewById(R.id.clazz_create_count);
    }
    
    public void setSelectedCount(int count) {
        // Calls made before inflation are dropped, and the count is not kept for later.
        if (countView == null) {
            return;
        }
        // Example: a count of 3 sets "(已选3个班级)" and shows the view, and 0 hides it. Negative
        // counts are shown as they are.
        if (count != 0) {
            countView.setText("(" + "已选" + count + "个班级)");
            countView.setVisibility(View.VISIBLE);
        }
        else {
            countView.setVisibility(View.GONE);
        }
    }
}

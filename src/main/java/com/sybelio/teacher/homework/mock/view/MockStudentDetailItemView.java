/*
 * Shows one group of question results under the group's description, in a grid whose adapter is
 * created on inflation. bindData sets the text at once and posts a StudentDetailRefreshTask, which
 * loads the group's items into the adapter after the current layout pass.
 */
package com.sybelio.teacher.homework.mock.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.mock.adapter.StudentDetailGridAdapter;
import com.sybelio.teacher.homework.mock.bean.ResultGroup;

/***
 * 展示一组题目答对情况。
 */
public class MockStudentDetailItemView extends LinearLayout {

    private TextView titleText;
    private GridView gridView;
    /**
     * Package-visible so StudentDetailRefreshTask can fill and refresh it.
     */
    StudentDetailGridAdapter gridAdapter;

    private Context context;

    public MockStudentDetailItemView(Context context) {
        super(context);
        this.context=context;
    }

    public MockStudentDetailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText=(TextView)findViewById(R.id.mock_student_detail_txt);
        gridView=(GridView)findViewById(R.id.mock_student_detail_grid);
        gridAdapter=new StudentDetailGridAdapter(context);
        gridView.setAdapter(gridAdapter);
    }

    public void bindData(ResultGroup item){
        titleText.setText(item.description);
        // Each task captures its own group, so binding twice in quick succession queues two loads,
        // and the later one wins because posted tasks run in order.
        gridView.post(new StudentDetailRefreshTask(this,item));
    }
}

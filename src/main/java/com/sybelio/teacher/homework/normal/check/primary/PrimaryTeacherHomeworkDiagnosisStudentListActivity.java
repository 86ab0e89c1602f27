/*
 * Shows a grid of student names passed in the intent under "student_list", below a header whose
 * position-0 button closes the screen. The adapter builds each cell in code, so no item layout is
 * inflated for it.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BaseActivity;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class PrimaryTeacherHomeworkDiagnosisStudentListActivity extends BaseActivity
        implements TeacherCommonHeaderView.HeaderClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_primary_teacher_homework_diagnosis_student_list);

        // Called explicitly before the names are shown, because showStudents looks up the grid.
        initView();

        // The list is null when the extra is missing; it is passed to the adapter as is.
        showStudents(getIntent().getStringArrayListExtra("student_list"));
    }

    @Override
    protected void initView() {
        super.initView();

        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findView(R.id.layout_title);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setClickListener(this);
        headerView.setTitle("查看做错学生");
	}

	/**
	 * Builds a new adapter on each call and sets it on the grid, replacing any earlier one.
	 */
	public void showStudents(List<String> nameList) {
		StudentAdapter adapter = new StudentAdapter(this);
		adapter.setItems(nameList);
		GridView list = (GridView) findView(R.id.student_list);
		list.setAdapter(adapter);
	}

    @Override
    public void onHeaderClick(int position) {
        // Only position 0 closes the screen; other header positions are ignored.
        if (position == 0) {
            finish();
        }
    }

    public class StudentAdapter extends BaseListAdapter<String> {

        public StudentAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemHolder createHolder() {
            return new StudentHolder();
        }

        private class StudentHolder extends ItemHolder<String> {

            private TextView nameView;

            @Override
            protected View createView() {
                // Each cell is a frame holding one text view.
                FrameLayout itemView = new FrameLayout(StudentAdapter.this.context);
                nameView = new TextView(StudentAdapter.this.context);
                // Names are 13dp, one line, centered, four ems wide and cut with an ellipsis at
                // the end, so a long name never wraps.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                nameView.setMaxLines(1);
                nameView.setGravity(Gravity.CENTER);
                nameView.setEms(4);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                nameView.setTextColor(StudentAdapter.this.context.getResources().getColor(R.color.common_title_color));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, StringUtils.dipToPx(40f));
                nameView.setLayoutParams(params);
                itemView.addView(nameView);
                return itemView;
            }

            @Override
            protected void onBind(String name, int position) {
                nameView.setText(name);
            }
        }
    }
}

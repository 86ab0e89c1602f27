/*
 * Shows each student as a single-line, centered 13dp label in a row 40dp high. The adapter only
 * supplies holders, and each holder builds its own view in createView and fills it in onBind. When
 * a student's name is empty, the label falls back to the user id.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.utils.StringUtils;

/**
 * 校正适配器
 */
public class CorrectItemAdapter extends BaseListAdapter<StudentItem> {

    public CorrectItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new CorrectItemHolder();
    }

    /**
     * Keeps the TextView created in createView so that onBind can set its text; onBind depends on
     * createView having run first.
     */
    private class CorrectItemHolder extends ItemHolder<StudentItem> {
        private TextView titleView;

        @Override
        protected View createView() {
            FrameLayout layout = new FrameLayout(context);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            titleView.setMaxLines(1);
            titleView.setGravity(Gravity.CENTER);
            titleView.setEms(4);
            // With one line and END truncation, a name too long for the row is cut and ends in an
            // ellipsis.
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(context.getResources().getColor(R.color.common_title_color));
            // The width fills the parent, and the 40dp height is converted to pixels by
            // StringUtils.dpToPx.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StringUtils.dpToPx(40f));
            titleView.setLayoutParams(lp);
            layout.addView(titleView);
            return layout;
        }

        @Override
        protected void onBind(StudentItem data, int position) {
            String studentName = data.userName;
            // TextUtils.isEmpty is true for both null and "", so a student with userName null or
            // "" and userId "u1" shows "u1".
            if (TextUtils.isEmpty(studentName)) {
                studentName = data.userId;
            }
            titleView.setText(studentName);
        }
    }
}

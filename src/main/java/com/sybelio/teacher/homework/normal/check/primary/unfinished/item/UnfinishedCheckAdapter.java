/*
 * Adapts StudentItem entries into a list of one-line rows, one per student. createHolder supplies
 * a fresh ItemViewHolder for each row. The holder builds its row once in createView and keeps the
 * TextView. onBind then fills that view with the student's name or, if there is none, the id.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.item;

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
 * <p>类 名：UnfinishedCheckAdapter</p>
 * <p>注 释：未完成批改适配器</p>
 */
public class UnfinishedCheckAdapter extends BaseListAdapter<StudentItem> {

    public UnfinishedCheckAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ItemHolder createHolder() {
        return new ItemViewHolder();
    }

    /**
     * An inner class, so it can use the adapter's context. titleView is set in createView and must
     * exist before onBind runs.
     */
    private class ItemViewHolder extends ItemHolder<StudentItem> {
        private TextView titleView;

        @Override
        protected View createView() {
            FrameLayout layout = new FrameLayout(UnfinishedCheckAdapter.this.context);
            titleView = new TextView(UnfinishedCheckAdapter.this.context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            titleView.setMaxLines(1);
            titleView.setGravity(Gravity.CENTER);
            titleView.setEms(4);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(UnfinishedCheckAdapter.this.context.getResources().getColor(R.color.common_title_color));
            // The row is full width with a fixed 40 dp height, which dip2px converts to pixels.
            titleView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StringUtils.dip2px(40.0F)));
            layout.addView(titleView);
            return layout;
        }

        @Override
        protected void onBind(StudentItem item, int i) {
            String text = item.userName;
            // Falls back to the id when the name is null or empty. For example, a userName of ""
            // with userId "1001" shows "1001".
            if (TextUtils.isEmpty(text)) {
                text = item.userId;
            }
            titleView.setText(text);
        }
    }

}

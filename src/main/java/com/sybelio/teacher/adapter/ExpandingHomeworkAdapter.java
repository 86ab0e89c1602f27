/*
 * Lists assigned homework grouped by day: a row shows a date header only when its day differs from
 * the previous row's, then the class, a status colored by expiry, a deadline, the task list and a
 * completion line with two highlighted counts. Dates pass through DateUtils, and labels come from
 * string resources formatted with the item's values. Items are replaced with setItems or appended
 * with addItems, and the adapter never notifies the list itself.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkItem;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkTask;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业列表的item适配器
 */
public class ExpandingHomeworkAdapter extends BaseAdapter {

    /**
     * Starts empty so addItems can append before setItems is ever called; the list is used by
     * reference.
     */
    private List<TeacherExpandingHomeworkItem> items = new ArrayList<TeacherExpandingHomeworkItem>();

    private Context context;

    public ExpandingHomeworkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Returns null for out-of-range positions, including -1; getView relies on that when the first
     * row has no predecessor.
     */
    public TeacherExpandingHomeworkItem getItemAt(int position) {
        if (0 <= position && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or inflates the row, then binds only when the position is inside the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandingHomeworkViewHolder holder;

        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.teacher_item_expanding_homework, null, false);
            holder = new ExpandingHomeworkViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.teacher_expanding_homework_date);
            holder.clazz = (TextView) convertView.findViewById(R.id.teacher_expanding_homework_clazz);
            holder.progress = (TextView) convertView.findViewById(R.id.teacher_expanding_homework_progress);
            holder.endTime = (TextView) convertView.findViewById(R.id.teacher_expanding_homework_endtime);
            holder.taskName = (TextView) convertView.findViewById(R.id.teacher_expanding_homework_task_name);
            holder.completeInfo = (TextView) convertView.findViewById(R.id.teacher_expanding_homework_complete_info);
            convertView.setTag(holder);
        } else {
            holder = (ExpandingHomeworkViewHolder) convertView.getTag();
        }

        if (0 <= position && position < items.size()) {
            TeacherExpandingHomeworkItem item = items.get(position);
            // Position 0 gives null here, so the first row always shows its date header.
            TeacherExpandingHomeworkItem prevItem = getItemAt(position - 1);
            // the date header is shown only for the first item of each day
            if (null != prevItem && StringUtils.isEqual(DateUtils.getDayString(prevItem.createTime),
                    DateUtils.getDayString(item.createTime))) {
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(DateUtils.formatDateTitle(item.createTime));
            }
            holder.clazz.setText(item.groupName);
            holder.progress.setText(item.status);
            if (item.hasExpired) {
                holder.progress.setTextColor(0xFFABB3BE);
            } else {
                holder.progress.setTextColor(0xFFFF6600);
            }

            String endTime = DateUtils
                    .convertDateFormat(item.expireTime, DateUtils.SOURCE_TIME_PATTERN, DateUtils.DEADLINE_TIME_PATTERN);
            // When convertDateFormat gives an empty result, the "go on" text is shown in place of a
            // deadline.
            if (StringUtils.isEmpty(endTime)) {
                holder.endTime.setText(context.getResources().getString(R.string.teahcer_homework_go_on));
            } else {
                holder.endTime.setText(String.format(
                        context.getResources().getString(R.string.primary_teacher_homework_deadline_text), endTime));
            }

            // When item.task is null, the task line is not updated on this bind.
            if (null != item.task) {
                // Builds text like A(3)、B(2) for tasks A with number 3 and B with number 2; the
                // trailing separator is cut below.
                StringBuffer buffer = new StringBuffer();
                for (TeacherExpandingHomeworkTask task : item.task) {
                    buffer.append(task.name).append("(").append(task.number).append(")").append("、");
                }
                // An empty task list leaves the buffer empty, so -- is shown in its place.
                String bufferString = "--";
                if (0 != buffer.length()) {
                    bufferString = buffer.substring(0, buffer.length() - 1);
                }
                holder.taskName.setText(String.format(
                        context.getResources().getString(R.string.primary_teacher_homework_contents_text), bufferString));
            }

            // The span offsets below depend on this formatted text starting with finishedNum and
            // having exactly seven characters between the end of that number and the start of
            // checkedNum.
            String allInfo = String.format(context.getResources().getString(R.string.teacher_expanding_homework_completed_info),
                    item.finishedNum, item.checkedNum);
            String mDoneNumStr = String.valueOf(item.finishedNum);
            String mCheckedNumStr = String.valueOf(item.checkedNum);
            SpannableString ss = new SpannableString(allInfo);

            TextAppearanceSpan span1 = new TextAppearanceSpan(context,
                    R.style.TeacherExpandingHomeworkCompleteInfoStyle);
            // The first span covers the finished count; e.g. finishedNum 12 styles characters 0 to
            // 2.
            ss.setSpan(span1, 0, mDoneNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextAppearanceSpan span2 = new TextAppearanceSpan(context,
                    R.style.TeacherExpandingHomeworkCompleteInfoStyle);
            // The second span starts seven characters after the first number ends; with
            // finishedNum 12 and checkedNum 5 it covers characters 9 to 10.
            ss.setSpan(span2, mDoneNumStr.length() + 7, mDoneNumStr.length() + mCheckedNumStr.length() + 7,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.completeInfo.setText(ss);
        }
        return convertView;
    }

    public List<TeacherExpandingHomeworkItem> getItems() {
        return items;
    }

    /**
     * Replaces the list by reference.
     */
    public void setItems(List<TeacherExpandingHomeworkItem> items) {
        this.items = items;
    }

    /**
     * Appends to the list currently held, so a list the caller passed to setItems is changed as
     * well.
     */
    public void addItems(List<TeacherExpandingHomeworkItem> items) {
        this.items.addAll(items);
    }

    private class ExpandingHomeworkViewHolder {
        // items日期
        public TextView date;
        // 班级
        public TextView clazz;
        // 布置作业完成状态
        public TextView progress;
        // 布置的作业截止状态
        public TextView endTime;
        // 作业详情
        public TextView taskName;
        /**
         * Completion line whose two counts are styled with spans.
         */
        public TextView completeInfo;
    }
}

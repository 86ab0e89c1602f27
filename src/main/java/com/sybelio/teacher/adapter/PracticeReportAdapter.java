/*
 * Lists practice test reports; each row has a title, a line of joined and submitted counts, and a
 * trailing arrow or delete label. setItems replaces the items and addItems appends to them.
 * setDeleteMode switches the trailing text between an arrow drawable and "删除". None of these three
 * methods calls notifyDataSetChanged, so the caller refreshes the list after using them.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportItem;

import java.util.ArrayList;

public class PracticeReportAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Null until setItems or addItems is called; in the meantime getCount reports 0.
     */
    private ArrayList<PrimaryTeacherTestPracticeReportItem> items;
    private boolean deleteMode = false;

    public PracticeReportAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(ArrayList<PrimaryTeacherTestPracticeReportItem> items) {
        this.items = items;
    }

    public void addItems(ArrayList<PrimaryTeacherTestPracticeReportItem> items) {
        // The list is created lazily so that appending works before any setItems call. After
        // setItems, new items go into the list object the caller passed in.
        if (this.items == null) {
            this.items = new ArrayList<PrimaryTeacherTestPracticeReportItem>();
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PrimaryTeacherTestPracticeReportItem getItemAt(int position) {
        // A position out of range returns null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder reportViewHolder = null;
        if (convertView == null) {
            // With a null parent, the layout_* attributes of the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_layout_item_report_info, null,
                    false);
            reportViewHolder = new ReportViewHolder();
            reportViewHolder.titleText = (TextView) convertView.findViewById(R.id.primary_teacher_report_title);
            reportViewHolder.completeInfoText = (TextView) convertView
                    .findViewById(R.id.primary_teacher_report_complete_info);
            reportViewHolder.arrowText = (TextView) convertView.findViewById(R.id.primary_teacher_report_right_arrow);

            convertView.setTag(reportViewHolder);
        } else {
            reportViewHolder = (ReportViewHolder) convertView.getTag();
        }

        if (position >= 0 && position < items.size()) {
            PrimaryTeacherTestPracticeReportItem item = items.get(position);
            // Both branches set the text and the drawable, because a recycled row may have been
            // drawn in the other mode.
            if (deleteMode) {
                reportViewHolder.arrowText.setText("删除");
                reportViewHolder.arrowText.setCompoundDrawables(null, null, null, null);
            } else {
                reportViewHolder.arrowText.setText("");
                Drawable drawable = context.getResources().getDrawable(R.drawable.teacher_arrow_right);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables uses the bounds set just above and puts the arrow in the
                // right-hand slot.
                reportViewHolder.arrowText.setCompoundDrawables(null, null, drawable, null);
            }
            reportViewHolder.titleText.setText(item.newExamName);
            // The format string takes two values, joinUserCount and then submitUserCount, in that
            // order.
            reportViewHolder.completeInfoText.setText(String.format(context
                    .getString(R.string.primary_teacher_report_complete_info), item.joinUserCount,
                    item.submitUserCount));
        }

        return convertView;
    }

    private class ReportViewHolder {
        public TextView titleText;
        public TextView completeInfoText;
        public TextView arrowText;
    }

    public void setDeleteMode(boolean deleteMode) {
        // No redraw happens here; rows change mode only when the list is next refreshed.
        this.deleteMode = deleteMode;
    }
}

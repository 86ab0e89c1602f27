/*
 * Drives a list of classes, each row showing the class name and a check icon. Rows for classes
 * already assigned show an info label and a disabled icon, and have no click handlers. Other rows
 * toggle selection through ClazzCheckListener and ClazzRowClickListener. Selection lives in the
 * TermReviewGroupStatus objects of the list given to setClazzList, which the adapter keeps by
 * reference. After each toggle and each new list, notifySelectState tells the registered listener
 * whether at least one class is selected.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewGroupStatus;

import java.util.ArrayList;

/**
 * 推送专项选择班级适配器
 */
public class ClazzSelectAdapter extends BaseAdapter {

    /**
     * Null until setClazzList is called; until then getCount reports zero and getStatus returns
     * null.
     */
    private ArrayList<TermReviewGroupStatus> clazzList;
    private Context context;
    private SelectChangeListener selectListener;

    public ClazzSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return clazzList == null ? 0 : clazzList.size();
    }

    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }

    /**
     * Bounds-checked lookup that returns null, rather than throwing, when there is no list or the
     * position is outside 0..size-1.
     */
    public TermReviewGroupStatus getStatus(int position) {
        if(clazzList == null || position < 0 || position >= clazzList.size()) {
            return null;
        }

        return clazzList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids follow positions, not classes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClazzViewHolder holder;

        // Row views are recycled: a view is inflated only when none is supplied, and its holder is
        // carried in the view's tag so later calls skip findViewById.
        if(convertView == null) {
            holder = new ClazzViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_clazz_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.clazz_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.clazz_select_info);
            holder.checkView = (ImageView) convertView.findViewById(R.id.teacher_term_review_clazz_selector);

            convertView.setTag(holder);
        } else {
            holder = (ClazzViewHolder) convertView.getTag();
        }

        // A position outside the list returns the view without binding any class to it.
        if(clazzList == null || position < 0 || position >= clazzList.size()) {
            return convertView;
        }

        TermReviewGroupStatus status = clazzList.get(position);
        holder.nameView.setText(status.clazzName);

        // Both branches reset the click listeners, because a recycled view still has the handlers
        // of the row it last showed, and an assigned class must not toggle.
        if(status.assigned) {
            holder.infoView.setVisibility(View.VISIBLE);
            // In this branch assigned is true, so the icon is disabled; the else branch enables it
            // again for recycled views.
            holder.checkView.setEnabled(!status.assigned);
            holder.checkView.setImageResource(R.drawable.teacher_student_disselect);
            holder.checkView.setOnClickListener(null);
            convertView.setOnClickListener(null);
        } else {
            holder.infoView.setVisibility(View.INVISIBLE);
            holder.checkView.setEnabled(!status.assigned);
            holder.checkView.setImageResource(status.isSelect ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
            // Each bind creates new listeners that hold this row's status and holder, so a tap on
            // a recycled view acts on the class it now shows.
            holder.checkView.setOnClickListener(new ClazzCheckListener(this, status, holder));
            convertView.setOnClickListener(new ClazzRowClickListener(this, status, holder));
        }

        return convertView;
    }

    public void notifySelectState() { // 对select状态做记录，如果有一个班选中，将选中状态告知外界
        boolean hasSelect = false;

        // Stops at the first selected class. An empty list leaves hasSelect false. For three
        // classes with only the second selected, the loop checks two and reports true.
        for (TermReviewGroupStatus status : clazzList) {
            if(status.isSelect) {
                hasSelect = true;
                break;
            }
        }

        if(selectListener != null) {
            selectListener.onSelectChanged(hasSelect);
        }
    }

    public void setClazzList(ArrayList<TermReviewGroupStatus> clazzList) {
        this.clazzList = clazzList;

        // Reports the new list's selection right away, so the listener learns the starting state
        // without waiting for a tap.
        notifySelectState();
    }

    /**
     * The listener is read only inside notifySelectState, so it must be set before setClazzList to
     * receive the starting state.
     */
    public void setSelectListener(SelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Cached row views, stored as the row's tag; the click listeners also update checkView
     * directly.
     */
    class ClazzViewHolder {
        public TextView nameView;
        public TextView infoView;
        public ImageView checkView;

        private ClazzViewHolder() {
        }
    }

    public interface SelectChangeListener {
        void onSelectChanged(boolean hasSelect);
    }
}

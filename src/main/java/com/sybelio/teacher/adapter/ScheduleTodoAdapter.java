package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherScheduleItem;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTodoAdapter extends BaseAdapter {

    /**
     * Package-private so the click listener classes in this package can read it when a button is
     * tapped.
     */
    TodoActionListener listener;

    private Context context = null;

    private List<TeacherScheduleItem> items = new ArrayList<TeacherScheduleItem>();

    public ScheduleTodoAdapter(Context context) {
        this.context = context;
    }

    public interface TodoActionListener {
        public void onItemAction(String action, int position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        TodoViewHolder holder = null;
        // With no items, the given view is returned as it is; getCount reports zero in that case,
        // so the list does not normally ask for a row.
        if (items == null || items.size() == 0) {
            return view;
        }
        if (view == null) {
            holder = new TodoViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.teacher_todo_item, null);
            holder.infoView = (TextView) view.findViewById(R.id.teacher_todo_info);
            holder.titleView = (TextView) view.findViewById(R.id.teacher_todo_title);
            holder.acceptButton = (TextView) view.findViewById(R.id.teacher_todo_accept_btn);
            holder.refuseButton = (TextView) view.findViewById(R.id.teacher_todo_refuse_btn);
            holder.exitButton = (TextView) view.findViewById(R.id.teacher_todo_exit_btn);
            holder.dividerView = view.findViewById(R.id.divide_line);
            holder.backgroundView = view.findViewById(R.id.teacher_todo_item_bg);
            view.setTag(holder);
        } else {
            holder = (TodoViewHolder) view.getTag();
        }
        // A position outside the list leaves the recycled row showing its previous contents.
        if ((i >= 0) && (i < items.size())) {
            TeacherScheduleItem item = items.get(i);
            holder.titleView.setText(item.application_title);
            // Both branches set the visibility of all three buttons, the divider and the
            // background, so a row recycled from the other type keeps no stale controls.
            if (!item.application_type.equals("EXITCLAZZ")) {
                holder.infoView.setText(item.application_content);
                // New listeners are made at every bind, so the captured position follows the row
                // when views are recycled.
                holder.acceptButton.setOnClickListener(new ApproveClickListener(this, i));
                holder.refuseButton.setOnClickListener(new RejectClickListener(this, i));
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.refuseButton.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.exitButton.setVisibility(View.GONE);
                holder.backgroundView.setBackgroundResource(R.drawable.teacher_todo_item_bg_yellow);
            } else {
                holder.acceptButton.setVisibility(View.GONE);
                holder.refuseButton.setVisibility(View.GONE);
                holder.exitButton.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.GONE);
                holder.infoView.setText(item.application_content);
                holder.exitButton.setOnClickListener(new ExitClassClickListener(this, i));
                holder.backgroundView.setBackgroundResource(R.drawable.teacher_todo_item_bg_blue);
            }
        }
        return view;
    }

    public void setListener(TodoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list as it is; the list is not redrawn until notifyDataSetChanged is
     * called from outside.
     */
    public void setItems(List<TeacherScheduleItem> items) {
        this.items = items;
    }

    public class TodoViewHolder {
        TextView titleView;
        TextView infoView;
        TextView acceptButton;
        TextView refuseButton;
        TextView exitButton;
        View dividerView;
        View backgroundView;
    }
}

/*
 * A titled list of range options in which each tap toggles one item's selected flag. The children
 * are looked up in onFinishInflate, so the view must be inflated from a layout that holds the
 * title and the list, and setRangeData works only after that. setRangeData hands the list to the
 * nested adapter, which draws each item's name in the selected state its flag gives. A tap flips
 * the flag, refreshes the list and dispatches an EventCenter event with code 1036.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeDetailBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherTermViewRangeView extends LinearLayout implements AdapterView.OnItemClickListener {
    private Context context;
    private TextView titleText;
    private ListView listView;
    /**
     * Created in onFinishInflate and null before it.
     */
    RangeAdapter adapter;

    public TeacherTermViewRangeView(Context context) {
        super(context);
        this.context = context;
    }

    public TeacherTermViewRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.teacher_term_view_range_title);
        listView = (ListView) findViewById(R.id.teacher_term_view_range_list);
        listView.setOnItemClickListener(this);
        adapter = new RangeAdapter();
        listView.setAdapter(adapter);
    }

    public void setRangeData(String range, List<TermViewRangeDetailBean> detailBeans) {
        titleText.setText(range);
        // An empty range hides the title line instead of leaving a blank one.
        if (StringUtils.isEmpty(range)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        // The adapter keeps this list itself, not a copy, so changes the caller makes to it show
        // on the next refresh. Passing null makes getCount throw.
        adapter.setItems(detailBeans);
        adapter.notifyDataSetChanged();
        // A further refresh is also posted to run later.
        post(new DataSetNotifyRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TermViewRangeDetailBean detailBean = adapter.getItemAt(position);
        if (null != detailBean) {
            // The flag changes on the bean in the caller's list, so the caller sees the new
            // selection.
            detailBean.selected = !detailBean.selected;
            adapter.notifyDataSetChanged();
            EventCenter.dispatch(new EventCenter.Event(1036));
        }
    }

    public class RangeAdapter extends BaseAdapter {
        private List<TermViewRangeDetailBean> items = new ArrayList<TermViewRangeDetailBean>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public TermViewRangeDetailBean getItemAt(int position) {
            // Out-of-range positions give null instead of throwing; getView and onItemClick skip
            // them.
            if (position < 0 || position >= getCount())
                return null;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                // Inflated without a parent. The holder is saved as the tag so recycled rows skip
                // the lookup.
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_range_item_layout, null, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.teacher_term_view_range_name);
                convertView.setTag(holder);
            }
            // Read back from the tag on both paths, so new and recycled rows take the same route.
            holder = (ViewHolder) convertView.getTag();
            TermViewRangeDetailBean detailBean = getItemAt(position);
            if (null != detailBean) {
                holder.nameText.setText(detailBean.name);
                // The selected state is set from the bean on every bind, so a recycled row never
                // keeps another item's state.
                holder.nameText.setSelected(detailBean.selected);
            }
            return convertView;
        }

        public void setItems(List<TermViewRangeDetailBean> items) {
            this.items = items;
        }

        private class ViewHolder {
            public TextView nameText;
        }
    }
}

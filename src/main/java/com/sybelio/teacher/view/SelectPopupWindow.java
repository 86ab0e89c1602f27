/*
 * Focusable popup showing a NameListAdapter over the given list. The popup registers itself as its
 * own dismiss listener and keeps any listener set from outside, calling it afterwards. Both ways
 * of closing, a tap on a row or a touch outside, end in onDismiss, which reports the close to the
 * item listener. The adapter's selectedIndex is the one source of both the highlighted row and
 * getSelectedIndex.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选下拉框: a list of names under an anchor with the current one highlighted. A tap closes the
 * popup and reports the item; the listener also hears when the popup opens and closes.
 */
public class SelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    final List<NameAndId> items;
    final NameListAdapter adapter;
    ItemSelectListener itemSelectListener;
    private OnDismissListener dismissListener;

    public SelectPopupWindow(Context context, List<NameAndId> items, int selectedIndex) {
        super(LayoutInflater.from(context).inflate(R.layout.teacher_select_popup_window, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The caller's list is held as is, not copied; null becomes an empty list, so the adapter
        // and onItemClick never see null.
        this.items = items == null ? new ArrayList<NameAndId>() : items;
        adapter = new NameListAdapter(context, this.items);
        // Taken as given and unchecked; an index outside the list highlights no row.
        adapter.selectedIndex = selectedIndex;
        ListView listView = (ListView) getContentView().findViewById(R.id.teacher_select_popup_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setOutsideTouchable(true);
        // A transparent background; together with setOutsideTouchable(true), it lets a touch
        // outside the content close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        // Goes to the platform setter, because this class overrides setOnDismissListener to store
        // the caller's listener instead.
        super.setOnDismissListener(this);
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * The caller's listener runs after the popup has told its item listener that it closed.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (itemSelectListener != null) {
            // Opening is reported only after the platform has shown the popup.
            itemSelectListener.onStateChanged(true);
        }
    }

    public int getSelectedIndex() {
        return adapter.selectedIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The new selection is stored and the rows redrawn before closing, so getSelectedIndex and
        // any later showing reflect it.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        dismiss();
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(items.get(position), position);
        }
    }

    @Override
    public void onDismiss() {
        if (itemSelectListener != null) {
            itemSelectListener.onStateChanged(false);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * One text row per item; the row at selectedIndex is drawn in blue.
     */
    static class NameListAdapter extends BaseAdapter {
        private final Context context;
        List<NameAndId> items;
        int selectedIndex;

        NameListAdapter(Context context, List<NameAndId> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public NameAndId getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both the selected state and the colour are set on every call;
            // setting them only for the selected row would leave stale blue rows.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(context).inflate(R.layout.teacher_select_popup_item, parent, false);
            }
            textView.setText(getItem(position).getName());
            boolean selected = position == selectedIndex;
            textView.setSelected(selected);
            textView.setTextColor(selected ? 0xFF15A6EE : 0xFF595757);
            return textView;
        }
    }
}

/*
 * Presents NameAndId items in a full-width drop-down popup and reports the tapped item with its
 * position to a ClazzSelectView. init builds the list and an inner adapter that colours the
 * selected row, then installs the popup. A row tap dismisses the popup, moves the highlight and
 * notifies the listener, while a tap elsewhere on the content view only dismisses it. Each row
 * carries its NameAndId as a view tag, and onItemClick reads the item back from that tag.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;

import java.util.List;

public class KnowledgeFilterPopup implements AdapterView.OnItemClickListener {

    private Context context;

    CustomPopupWindow popupWindow;

    private View contentView;

    private ListView listView;

    private FilterListAdapter adapter;

    private ClazzSelectView selectionListener;

    private String filterText = "";

    /**
     * Starts with the first row highlighted.
     */
    public KnowledgeFilterPopup(Context context, List<NameAndId> items) {
        init(context, items, 0);
    }

    public KnowledgeFilterPopup(Context context, List<NameAndId> items, int selection) {
        init(context, items, selection);
    }

    /**
     * Both constructors call this, and calling it again rebuilds every view and the popup from
     * scratch.
     */
    public void init(Context context, List<NameAndId> items, int selection) {
        this.context = context;

        LayoutInflater layout = LayoutInflater.from(this.context);

        contentView = layout.inflate(R.layout.knowledge_filter_pop_window, null, false);

        listView =  (ListView)contentView.findViewById(R.id.list_view_first_level);


        adapter = new FilterListAdapter();
        adapter.setItems(items);

        // The empty footer is added before setAdapter. The list then wraps the adapter, so the
        // position just past the last item belongs to the footer.
        listView.addFooterView(new View(context));
        listView.setAdapter(adapter);
        // An index outside the list simply highlights no row.
        adapter.setSelectedIndex(selection);

        popupWindow = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap)null));

        listView.setOnItemClickListener(this);

        // Clicks on the content view that miss the list rows dismiss the popup.
        contentView.setOnClickListener(new PopupDismissListener(this));
    }

    public void setSelectionListener(ClazzSelectView listener) {
        this.selectionListener = listener;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void show(View anchor, int x, int y) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void setOnDismissListener(android.widget.PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup dismisses first, even for a view with no item, such as the footer whose tag is
        // null. Highlight and listener are then updated only for real rows.
        popupWindow.dismiss();

        NameAndId item = (NameAndId)view.getTag();
        if (null != item && null != selectionListener) {
            adapter.setSelectedIndex(position);
            selectionListener.selectClazz(item, position);
        }
    }

    private class FilterListAdapter extends BaseAdapter {

        private List<NameAndId> items;

        private int selectedIndex = 0;

        public FilterListAdapter() {

        }

        public void setItems(List<NameAndId> collection) {
            items = collection;
        }

        @Override
        public int getCount() {
            // Requires a non-null list from setItems.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getNameAndIdAt(position);
        }

        /**
         * Returns null for any position outside the list, such as -1 or count, instead of
         * throwing.
         */
        public NameAndId getNameAndIdAt(int position) {
            NameAndId item = null;
            int count = getCount();

            if (position >= 0 && position < count) {
                item = items.get(position);
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as passed in, and a new row is inflated only when there is
            // none. Text, tag and colour are set only when there is an item, and text and colour
            // only when the root is a TextView.
            View view = convertView;

            if (null == view) {
                LayoutInflater layout = LayoutInflater.from(context);
                view = layout.inflate(R.layout.simple_text_view, null, false);
            }

            NameAndId itemData = getNameAndIdAt(position);
            if (null != itemData) {
                view.setTag(itemData);
                if (view instanceof TextView) {
                    ((TextView)view).setText(itemData.getName());

                    // Only the row at selectedIndex gets the highlight colour. Every other row,
                    // including a recycled view that was highlighted before, gets the default
                    // colour.
                    if(position == selectedIndex){
                        ((TextView)view).setTextColor(context.getResources().getColor(R.color.set_hw_tab_text_color));
                    }else{
                        ((TextView)view).setTextColor(context.getResources().getColor(R.color.set_hw_set_book_default_color));
                    }
                }
            }
            return view;
        }

        /**
         * Redraws the rows at once so the highlight follows.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            this.notifyDataSetChanged();
        }
    }
}

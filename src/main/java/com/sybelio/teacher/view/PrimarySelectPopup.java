/*
 * Drop-down chooser over a list of NameAndId entries, shown in a PopupWindow as either a ListView
 * or a GridView. setup inflates the layout, attaches one ItemAdapter to whichever view the style
 * picks, and builds the window, so the style has to be set before setup runs. Showing goes through
 * showWhenAttached, which waits for the anchor's window when needed. A row tap highlights the row,
 * reports it to the ClazzSelectView callback and dismisses the popup.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;

import java.util.List;

public class PrimarySelectPopup implements AdapterView.OnItemClickListener {
    public static final int STYLE_LIST = 1;

    public static final int STYLE_GRID = 2;
    private Context context;
    private View contentView;
    private GridView gridView;
    private ListView listView;
    PopupWindow popupWindow;
    private ItemAdapter itemAdapter;
    /**
     * Receives selectClazz on row taps; while it is null, taps only dismiss the popup.
     * PopupCloseClickListener also reads it.
     */
    ClazzSelectView selectionCallback;
    private String tag = "";
    private boolean multiSelect = false;

    /**
     * Read only inside setup. STYLE_LIST shows the ListView, and any other value shows the
     * GridView.
     */
    private int style = STYLE_LIST;
    /**
     * Field initializers run before any constructor body, so setup always sees true here;
     * setFocusableFlag later changes both this field and the window.
     */
    private boolean focusable = true;

    /**
     * Starts empty; the items and the highlighted index come later through setSelectRawItems and
     * setSelectIndex.
     */
    public PrimarySelectPopup(Context context) {
        setup(context, null, 0);
    }

    public PrimarySelectPopup(Context context, List<NameAndId> list) {
        setup(context, list, 0);
    }

    public PrimarySelectPopup(Context context, List<NameAndId> list, int selectedIndex) {
        setup(context, list, selectedIndex);
    }

    /**
     * style is assigned before setup because setup reads it to choose between the list and the
     * grid.
     */
    public PrimarySelectPopup(Context context, List<NameAndId> list, int selected_index, int style) {
        this.style = style;
        setup(context, list, selected_index);
    }

    public void setup(Context context, List<NameAndId> list, int selected_index) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(
                R.layout.primary_teacher_homework_pop_window, null, false);
        itemAdapter = new ItemAdapter();
        itemAdapter.setItems(list);
        listView = (ListView) contentView.findViewById(R.id.primary_list_view);
        gridView = (GridView) contentView.findViewById(R.id.primary_grid_view);
        if (style == STYLE_LIST) {
            // In list mode an empty footer view is added. Tapping it gives a position equal to the
            // item count, which getItemAt maps to null, so the tap only dismisses the popup.
            listView.addFooterView(new View(context));
            listView.setAdapter(itemAdapter);
            listView.setOnItemClickListener(this);
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setAdapter(itemAdapter);
            gridView.setOnItemClickListener(this);
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        // The index is not range-checked: for example, -1 or any value at or above the item count
        // highlights no row.
        itemAdapter.setSelectedIndex(selected_index);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
        // Clicks on the content view itself go to PopupCloseClickListener; row taps go to
        // onItemClick instead.
        contentView.setOnClickListener(new PopupCloseClickListener(this));
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setFocusableFlag(boolean flag) {
        focusable = flag;
        popupWindow.setFocusable(focusable);
    }

    public void setOutsideTouchableFlag(boolean flag) {
        popupWindow.setOutsideTouchable(flag);
    }

    public void setSelectionCallback(ClazzSelectView callback) {
        selectionCallback = callback;
    }

    /**
     * Has the same effect as setSelectionCallback: both replace the single callback field.
     */
    public void setSelectListener(ClazzSelectView callback) {
        selectionCallback = callback;
    }

    /**
     * Stores the given list reference and redraws, but keeps the selected index as it was. That
     * index may therefore point at a different entry, or past the end, of the new list.
     */
    public void setSelectRawItems(List<NameAndId> list) {
        itemAdapter.setItems(list);
        itemAdapter.notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        itemAdapter.setSelectedIndex(index);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showPopup(View anchorView) {
        showWhenAttached(anchorView, 0, 0);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * If the anchor already has a window token, the popup shows at once. Otherwise an
     * AttachShowListener shows it on attachment and then unregisters.
     */
    public void showWhenAttached(final View anchorView, final int xOff, final int yOff) {
        if (anchorView.getWindowToken() != null) {
            showPopup(anchorView, xOff, yOff);
            return;
        }

        anchorView.addOnAttachStateChangeListener(new AttachShowListener(this, xOff, yOff));
    }

    final void showPopup(final View anchorView, int xOff, int yOff) {
        if (popupWindow != null) {
            // On every API level except 24 (N), the window drops down below the anchor using both
            // offsets. On 24 it is placed at window coordinates built by hand: x is the anchor's
            // left plus xOff, y is the anchor's top plus its height, and yOff is ignored. For
            // example, an anchor at (40, 200) with height 48 and xOff 0 gives (40, 248).
            if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(anchorView, xOff, yOff);
            } else {
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + xOff, location[1] + anchorView.getHeight());
            }
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // getItemAt returns null for out-of-range positions, such as the list footer.
        NameAndId clazz = itemAdapter.getItemAt(pos);
        if (clazz != null && selectionCallback != null) {
            // The highlight and the callback change only when both the item and the callback
            // exist.
            itemAdapter.setSelectedIndex(pos);
            selectionCallback.selectClazz(clazz, pos);
        }
        // The popup is dismissed on every row tap, whether or not anything was selected.
        popupWindow.dismiss();
    }

    private class ItemAdapter extends BaseAdapter {
        private List<NameAndId> items;
        private  int selectedIndex = 0;

        public ItemAdapter() {

        }

        public Object getItem(int position) {
            return getItemAt(position);
        }

        public void setItems(List<NameAndId> list) {
            items = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter draws nothing until it is given a list.
            return items == null ? 0 : items.size();
        }

        public NameAndId getItemAt(int position) {
            return (position >= 0 && position < getCount()) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView;
            ViewHolder viewHolder = null;
            // Rows are inflated once and reused through the ViewHolder stored in the view's tag.
            // displayType picks the layout only at inflation, so changing it affects only rows
            // inflated afterwards.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (displayType == DEFAULT_POSITION) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.simple_text_view_normal, null, false);
                } else {
                    contentView = LayoutInflater.from(context).inflate(R.layout.simple_text_view_right, null, false);
                }
                viewHolder.emptyView = contentView.findViewById(R.id.empty_view);
                viewHolder.selectView = contentView.findViewById(R.id.select);
                viewHolder.nameView = (TextView) contentView.findViewById(R.id.name);
                viewHolder.bottomLine=contentView.findViewById(R.id.bottom_line);
                contentView.setTag(viewHolder);
            } else {
                contentView = convertView;
                viewHolder = (ViewHolder) contentView.getTag();
            }
            NameAndId clazz = getItemAt(position);
            if (clazz != null) {
                viewHolder.nameView.setText(clazz.getName());
                // Multi-select mode hides the marker and empty views with INVISIBLE, which keeps
                // their space; otherwise GONE collapses them.
                if(multiSelect){
                    viewHolder.selectView.setVisibility(View.INVISIBLE);
                    viewHolder.emptyView.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.selectView.setVisibility(View.GONE);
                    viewHolder.emptyView.setVisibility(View.GONE);
                }
                viewHolder.bottomLine.setVisibility(View.GONE);
                // The selected row gets a fixed blue text color. It shows the marker only in
                // multi-select mode and the bottom line only in grid style; other rows take the
                // default color resource.
                if (position == selectedIndex) {
                    viewHolder.nameView.setTextColor(0xFF2384FF);
                    if(multiSelect){
                        viewHolder.selectView.setVisibility(View.VISIBLE);
                    }
                    if(style == STYLE_GRID){
                        viewHolder.bottomLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.set_hw_set_book_default_color));
                }
            }
            return contentView;
        }

        /**
         * Stores the index without range checks and redraws every row.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        public View emptyView;
        public View selectView;
        public TextView nameView;
        public View bottomLine;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Chooses the row layout in getView: DEFAULT_POSITION inflates the normal text layout, and any
     * other value inflates the right-aligned one.
     */
    private int displayType = DEFAULT_POSITION;
    public static final int DEFAULT_POSITION = 1;
    public static final int ALT_STYLE = 2;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}

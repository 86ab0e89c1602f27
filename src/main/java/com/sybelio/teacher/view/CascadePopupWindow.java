/*
 * Two-level drop-down built on PopupWindow: the left list shows the items and the right list shows
 * the children of the highlighted item, both through SelectPopupWindow's NameListAdapter. Clicking
 * a parent with children only refreshes the right list; clicking a childless parent or a child
 * dismisses the popup and reports the item with its positions. The focusable window, outside touch
 * and background drawable let a tap outside close it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;

import java.util.List;

/**
 * 二级筛选下拉框: parents on the left, the children of the highlighted parent on the right. A
 * parent with children only opens them; a parent without children or a child is the choice and
 * closes the popup.
 */
public class CascadePopupWindow extends PopupWindow {

    public interface CascadeListener {
        void onCascadeSelected(NameAndId item, int position, int childPosition);
    }

    /**
     * Parent items held by reference; the positions passed to the listener index into this list.
     */
    private final List<NameAndId> items;
    private final SelectPopupWindow.NameListAdapter parentAdapter;
    private final SelectPopupWindow.NameListAdapter childAdapter;
    private final ListView childList;
    private CascadeListener cascadeListener;

    public CascadePopupWindow(Context context, List<NameAndId> items, int position, int childPosition) {
        super(LayoutInflater.from(context).inflate(R.layout.teacher_cascade_popup_window, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.items = items;
        View content = getContentView();
        ListView parentList = (ListView) content.findViewById(R.id.teacher_cascade_parent_list);
        childList = (ListView) content.findViewById(R.id.teacher_cascade_child_list);
        parentAdapter = new SelectPopupWindow.NameListAdapter(context, items);
        // Highlights the starting parent; onChildClick later reads this index to find the child's
        // parent.
        parentAdapter.selectedIndex = position;
        childAdapter = new SelectPopupWindow.NameListAdapter(context, null);
        parentList.setAdapter(parentAdapter);
        childList.setAdapter(childAdapter);
        // Fills the right list for the starting parent, with childPosition highlighted.
        showChildren(position, childPosition);
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                onParentClick(index);
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                onChildClick(index);
            }
        });
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The children keep their highlight only under the parent that was chosen before.
     */
    private void showChildren(int position, int childPosition) {
        // An out-of-range position such as -1 gives no children; the right list is then made
        // invisible rather than gone, so it still takes its space in the layout.
        List<NameAndId> children = position >= 0 && position < items.size() ? items.get(position).getChilds() : null;
        childAdapter.items = children;
        childAdapter.selectedIndex = childPosition;
        childAdapter.notifyDataSetChanged();
        childList.setVisibility(children == null || children.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    final void onParentClick(int position) {
        NameAndId item = items.get(position);
        parentAdapter.selectedIndex = position;
        parentAdapter.notifyDataSetChanged();
        if (item.getChilds() != null && !item.getChilds().isEmpty()) {
            // -1 clears the child highlight, since none of the new parent's children has been
            // chosen yet.
            showChildren(position, -1);
            return;
        }
        dismiss();
        if (cascadeListener != null) {
            // A childless parent is reported with child position 0.
            cascadeListener.onCascadeSelected(item, position, 0);
        }
    }

    final void onChildClick(int childPosition) {
        // The parent is the highlighted one, which showChildren made match the list on the right.
        int position = parentAdapter.selectedIndex;
        // Both paths dismiss before notifying, so the listener runs with the popup already closed.
        dismiss();
        if (cascadeListener != null) {
            cascadeListener.onCascadeSelected(items.get(position).getChilds().get(childPosition), position, childPosition);
        }
    }

    public void setCascadeListener(CascadeListener listener) {
        cascadeListener = listener;
    }

    public void setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void showPopup(View anchor, int x, int y) {
        // x and y are offsets from the anchor's lower left corner, as showAsDropDown defines them.
        showAsDropDown(anchor, x, y);
    }
}

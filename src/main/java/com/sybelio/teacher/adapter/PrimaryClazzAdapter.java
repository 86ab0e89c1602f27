/*
 * Supplies class rows to an Android list and draws each one as blocked, chosen or unchosen. A row
 * is blocked when its bean reports unchecked homework and the block switch is on. Otherwise the
 * bean's own selected flag picks the chosen or the plain look. Callers hand in the list with
 * setData and read the same list back through getClazzes. None of the setters redraw the list, so
 * a change shows only after the list is refreshed from outside.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryClazzAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference: setData replaces it and getClazzes returns that same list object.
     */
    private List<PrimaryClazzBean> clazzes = new ArrayList<PrimaryClazzBean>();
    private String filterText = "";
    private int selectedPosition = 0;

    /** 控制是否屏蔽有未检查作业的班级 */
    private boolean uncheckedBlockEnabled = true;

    @Override
    public Object getItem(int i) {
        return getClazzAt(i);
    }

    public PrimaryClazzAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PrimaryClazzBean> clazzes, String filterText) {
        this.clazzes = clazzes;
        this.filterText = filterText;
    }

    public List<PrimaryClazzBean> getClazzes() {
        return clazzes;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return clazzes.size();
    }

    public PrimaryClazzBean getClazzAt(int i) {
        // Bounds-checked lookup: an index below zero, or at or past the count, gives null instead
        // of throwing, e.g. index 3 of a three-item list.
        return i >= 0 && i < getCount() ? clazzes.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Turning this off makes rows with unchecked homework draw like any other row the next time
     * getView runs.
     */
    public void setUncheckedBlockEnabled(boolean enabled) {
        this.uncheckedBlockEnabled = enabled;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ClazzViewHolder holder = null;
        if (view == null) {
            holder = new ClazzViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.primary_teacher_clazz_item_layout, null);
            holder.clazzNameView = (TextView) view.findViewById(R.id.primary_clazz_name);

            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.primary_clazz_item);
            // The 42 dp row height is applied only when the row is first inflated; recycled rows
            // keep it.
            holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils.dpToPixels(42.0f)));

            view.setTag(holder);
        } else {
            holder = (ClazzViewHolder) view.getTag();
        }

        PrimaryClazzBean item = this.getClazzAt(i);
        // An out-of-range position yields null, and the recycled view is returned without being
        // rebound.
        if (item != null) {
            holder.clazzNameView.setText(item.getClazzName());
            // Blocked rows take priority over the bean's own selection flag: they are marked
            // selected and use the disabled colour and background.
            if (item.isHasUncheckedHomework() && uncheckedBlockEnabled) {
                holder.itemLayout.setSelected(true);
                holder.clazzNameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_unable));
                holder.itemLayout.setBackgroundResource(R.drawable.teacher_clazz_disable);
            } else {
                // Unblocked rows clear the selected state, then the bean's isSelected flag drives
                // the text colour, the background and the activated state.
                holder.itemLayout.setSelected(false);
                if (item.isSelected()) {
                    holder.clazzNameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_seled));
                    holder.itemLayout.setBackgroundResource(R.drawable.teacher_checkbox_select_selected_bg);
                    holder.itemLayout.setActivated(true);
                } else {
                    holder.clazzNameView.setTextColor(context.getResources().getColor(R.color.teacher_set_clazz_un_seled));
                    holder.itemLayout.setBackgroundResource(R.drawable.teacher_checkbox_select_normal_bg);
                    holder.itemLayout.setActivated(false);
                }
            }
        }
        return view;
    }

    private class ClazzViewHolder {
        RelativeLayout itemLayout;
        TextView clazzNameView;
        View statusView;
    }
}

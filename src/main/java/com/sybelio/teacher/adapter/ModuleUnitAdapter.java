/*
 * Lists homework units, each row carrying its own nested list of sub-items, and keeps one
 * selection shared by all rows: the chosen sub-item ids in selectedSectionIds, all from the unit
 * at selectedPosition. bindIntent loads the units and the saved selection, SubUnitClickListener
 * edits these fields directly, and buildIntent packs them back into a new intent; setListener must
 * come before bindIntent for the initial state to be reported.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkUnitBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModuleUnitAdapter extends BaseListAdapter<TeacherHomeworkUnitBean> {
    List<String> selectedSectionIds;
    int selectedPosition;
    SelectionListener listener;

    public ModuleUnitAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new ModuleItemView();
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void bindIntent(TeacherHomeworkUnitIntent teacherHomeworkUnitIntent) {
        setItems(teacherHomeworkUnitIntent.unit_list);
        // Saved ids arrive comma-joined, e.g. "12,15" gives 12 and 15, and an empty value gives
        // none; copying into an ArrayList lets later clicks add and remove ids.
        String[] list = StringUtils.isEmpty(teacherHomeworkUnitIntent.sectionIds) ? new String[]{} : teacherHomeworkUnitIntent.sectionIds.split(",");
        selectedSectionIds = new ArrayList<>(Arrays.asList(list));
        if (listener != null) {
            listener.onSelectionChanged(selectedSectionIds.size() != 0);
        }
        selectedPosition = teacherHomeworkUnitIntent.postion;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return selectedPosition;
    }

    /**
     * Joins the ids with a trailing comma and then cuts it, e.g. 12 and 15 build "12,15," and
     * return "12,15"; with no ids the string stays empty.
     */
    public TeacherHomeworkUnitIntent buildIntent() {
        StringBuilder builder = new StringBuilder("");
        for (String id : selectedSectionIds) {
            builder.append(id).append(",");
        }
        String value = builder.toString();
        if (!StringUtils.isEmpty(value)) {
            value = value.substring(0, value.length() - 1);
        }
        return new TeacherHomeworkUnitIntent(selectedPosition, value);
    }


    class ModuleItemView extends ItemHolder<TeacherHomeworkUnitBean> {
        final ModuleUnitAdapter adapter = ModuleUnitAdapter.this;
        TextView titleView;
        ListViewForListView subListView;

        private ModuleItemView() {
        }

        @Override
        protected View createView() {
            View root = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_module_unit_item_new, null);
            titleView = (TextView) findView(root, R.id.primary_teacher_module_name);
            subListView = (ListViewForListView) findView(root, R.id.sub_list_view);
            return root;
        }

        @Override
        protected void onBind(TeacherHomeworkUnitBean unit, int position) {
            if (unit != null) {
                titleView.setText(unit.title);
                // A fresh sub-adapter per bind holds this holder and the row position, so sub-item
                // taps reach this adapter's selection and know which unit they belong to.
                BaseListAdapter<TeacherHomeworkUnitSubItemBean> subAdapter = new SubUnitListAdapter(this, context, position);
                subAdapter.setItems(unit.subList);
                subListView.setAdapter(subAdapter);
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean hasSelection);
    }

    /**
     * Redrawing rebinds every row, which rebuilds each sub-adapter so the check icons follow the
     * current selection.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

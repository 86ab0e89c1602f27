/*
 * Shows PrimaryModule items in a list, inflating a row once per recycled view and handing drawing
 * to its PrimaryModuleUnitView. The unit id from setCurrentUnitId goes to every bind, but setting
 * it does not notify, so visible rows keep the old id until they are rebound.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.view.PrimaryModuleUnitView;

import java.util.ArrayList;
import java.util.List;

public class PrimaryModuleAdapter extends BaseAdapter {

    private Context context = null;

    private List<PrimaryModule> modules = new ArrayList<PrimaryModule>();

    private String currentUnitId = "";

    public PrimaryModuleAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getCount() {
        // A null list from setModules counts as zero rows.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCurrentUnitId(String currentUnitId) {
        this.currentUnitId = currentUnitId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleViewHolder mViewHolder;
        // Holder pattern: inflate and find the unit view once, keep it in the tag, and reuse it
        // for recycled rows.
        if (convertView == null) {
            mViewHolder = new ModuleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_module_item, null);
            mViewHolder.unitView = (PrimaryModuleUnitView) convertView.findViewById(R.id.primary_module_unit_layout);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ModuleViewHolder) convertView.getTag();
        }

        PrimaryModule module = modules.get(position);
        // A null entry leaves a recycled row showing whatever it last bound.
        if (module != null) {
            mViewHolder.unitView.bindModule(module, currentUnitId);
        }

        return convertView;
    }

    private class ModuleViewHolder {
        PrimaryModuleUnitView unitView;
    }

    public List<PrimaryModule> getModules() {
        return modules;
    }

    public void setModules(List<PrimaryModule> modules) {
        this.modules = modules;
    }

}

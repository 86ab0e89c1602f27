/*
 * Serves the sub-items of one unit row; ModuleItemView builds one per bind, and it keeps that
 * holder and the row position so each SubUnitItemView it creates can reach the shared selection
 * and tell which unit a tap belongs to.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;

class SubUnitListAdapter extends BaseListAdapter<TeacherHomeworkUnitSubItemBean> {

    final ModuleUnitAdapter.ModuleItemView parentHolder;
    final int sectionPosition;

    SubUnitListAdapter(ModuleUnitAdapter.ModuleItemView parentHolder, Context context, int sectionPosition) {
        super(context);
        this.parentHolder = parentHolder;
        this.sectionPosition = sectionPosition;
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new SubUnitItemView(this);
    }
}

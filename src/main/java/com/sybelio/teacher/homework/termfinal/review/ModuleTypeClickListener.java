/*
 * Forwards a tap on a module type row to ModuleListAdapter's ModuleClickListener, walking from the
 * type holder through its adapter and the module holder. The tap is dropped when no listener is
 * set.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.view.View;

class ModuleTypeClickListener implements View.OnClickListener {

    final ModuleTypeAdapter.ModuleTypeViewHolder holder;

    final int position;

    ModuleTypeClickListener(ModuleTypeAdapter.ModuleTypeViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.parent.holder.adapter.clickListener != null) {
            holder.parent.holder.adapter.clickListener.onModuleClick(holder.parent.modulePosition, position);
        }
    }
}

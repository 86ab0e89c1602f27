/*
 * Lists term-review modules as titled sections, each with an inner list of its types built by a
 * new ModuleTypeAdapter on every bind. A tap on a type goes through ModuleTypeClickListener. That
 * listener climbs from the type holder to this adapter and passes the section position and the
 * type position to the registered ModuleClickListener.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;
import com.sybelio.teacher.view.ListViewForListView;

public class ModuleListAdapter extends BaseListAdapter<TermReviewModuleItem> {
    /**
     * Package-private so ModuleTypeClickListener can read it; it may stay null, in which case taps
     * do nothing.
     */
    ModuleClickListener clickListener;

    public ModuleListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ItemHolder createHolder() {
        return new ModuleViewHolder();
    }

    public void setClickListener(ModuleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ModuleClickListener {
        /**
         * listPosition is the module's position in this adapter, and typePosition is the type's
         * position within that module's list.
         */
        void onModuleClick(int listPosition, int typePosition);
    }

    class ModuleViewHolder extends ItemHolder<TermReviewModuleItem> {

        private ListViewForListView typeList;
        private TextView titleView;

        // owning adapter, reached by the click listeners of the nested items
        final ModuleListAdapter adapter = ModuleListAdapter.this;

        private ModuleViewHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_typelist, null);

            typeList = (ListViewForListView) view.findViewById(R.id.type_list);
            titleView = (TextView) view.findViewById(R.id.type_title);

            return view;
        }

        @Override
        protected void onBind(TermReviewModuleItem item, final int position) {
            titleView.setText(item.termReviewTypeName);

            // The section position is captured at bind time and stored in the inner adapter, so
            // clicks report which module they came from.
            BaseListAdapter<TermReviewTypeItem> adapter = new ModuleTypeAdapter(this, context, item, position);
            adapter.setItems(item.modules);
            typeList.setAdapter(adapter);
        }
    }
}

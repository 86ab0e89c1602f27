/*
 * Shows primary units as single-choice rows, coloring the one whose id matches selectedId and
 * giving each bound row a click listener. setSelectedId looks for the match among the current
 * items, updates selectedUnit and refreshes, so the items should be set first or the search finds
 * nothing.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.utils.StringUtils;

/**
 * Single-choice unit list. Selection is kept by unit id in selectedId, and selectedUnit is set
 * when the id is set or the matching row is bound or clicked.
 */
public class PrimaryUnitListAdapter extends BaseListAdapter<PrimaryUnit>{
    private String selectedId = "";
    PrimaryUnit selectedUnit;


    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new UnitItemView();
    }


    public PrimaryUnitListAdapter(Context context) {
        super(context);
    }

    /**
     * No match sets selectedUnit to null; a later bind of a matching row can set it again.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        int position = findSelectedPosition();
        selectedUnit = position >= 0 ? getItems().get(position) : null;
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the first index whose unit id equals selectedId, or -1 if none; ids a, b, b
     * with selectedId b give 1.
     */
    public int findSelectedPosition(){
        int position = -1;
        for(int i=0; i<getCount(); i++){
            PrimaryUnit unit = getItems().get(i);
            if(StringUtils.isEqual(selectedId, unit.getmUnitId())){
                position = i;
                break;
            }
        }
        return position;
    }

    public PrimaryUnit getSelectedUnit() {
        return selectedUnit;
    }

    class UnitItemView extends ItemHolder<PrimaryUnit>{
        final PrimaryUnitListAdapter adapter = PrimaryUnitListAdapter.this;
        View itemView;
        TextView nameView;

        private UnitItemView() {
        }

        @Override
        protected View createView() {
            // The root is kept so onBind can make the whole row clickable.
            itemView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_unit_item, null);
            nameView = (TextView) findView(itemView, R.id.unit_text_view);
            return itemView;
        }


        @Override
        protected void onBind(PrimaryUnit unit, int position) {
            if(unit == null){
                return;
            }
            nameView.setText(unit.getmCname());
            if(StringUtils.isEqual(unit.getmUnitId(),selectedId)){
                // selectedUnit also changes here as a side effect of binding, so it follows a match
                // that appears after the id was set.
                selectedUnit = unit;
                nameView.setTextColor(0xff2384FF);
            }
            else{
                nameView.setTextColor(0xff595757);
            }
            // A new listener on every bind carries this holder and the unit now shown, since
            // holders are reused for other positions.
            itemView.setOnClickListener(new UnitClickListener(this,unit));

        }
    }


}

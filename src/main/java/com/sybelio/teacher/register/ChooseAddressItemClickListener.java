/*
 * Walks the region picker one level per click: province, then city, then county. Each pick stores
 * the item's region code in the activity, clears the lower selections and loads the next level. A
 * county pick only refreshes the display.
 */
package com.sybelio.teacher.register;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.RegionItem;

class ChooseAddressItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherRegisterChooseAddressActivity activity;

    ChooseAddressItemClickListener(TeacherRegisterChooseAddressActivity chooseAddressActivity) {
        activity = chooseAddressActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes regionItems directly, so the adapter must be showing that same
        // list.
        RegionItem item = activity.regionItems.get(position);
        activity.regionCode = item.getRegion_code();
        if (activity.currentLevel == 0) { // 省
            activity.selectedProvince = item;
            activity.currentLevel = 1;
            // Clearing the lower levels keeps an old city or county from surviving a change of
            // province.
            activity.selectedCity = null;
            activity.selectedCounty = null;
            activity.updateSelectionViews();
            activity.loadRegions(); // 加载下级（市）
        } else if (activity.currentLevel == 1) { // 市
            activity.selectedCity = item;
            activity.currentLevel = 2;
            activity.selectedCounty = null;
            activity.updateSelectionViews();
            activity.loadRegions(); // 加载下级（区县）
        } else if (activity.currentLevel == 2) { // 区县
            activity.selectedCounty = item;
            activity.updateSelectionViews();
            // currentLevel stays at 2, so later clicks only replace the county.
            activity.adapter.notifyDataSetChanged();
        }
    }
}

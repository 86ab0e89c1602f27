/*
 * Receives a region list for the address picker. It replaces the activity's items, prepares their
 * sort letters and refreshes the adapter. When no items remain, it shows the "not found" empty
 * state.
 */
package com.sybelio.teacher.register;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RegionListResponseData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.RegionListItem;

class ChooseAddressResponseListener implements RequestCallback {
    final TeacherRegisterChooseAddressActivity activity;

    ChooseAddressResponseListener(TeacherRegisterChooseAddressActivity chooseAddressActivity) {
        activity = chooseAddressActivity;
    }

    @Override
    public void onSuccess(BaseResponse object) {
        // Once the activity is finishing, the reply is dropped entirely, including the dialog
        // dismissal.
        if (!activity.isFinishing()) {
            if (object instanceof RegionListResponseData) {
                RegionListItem regionListItem = ((RegionListResponseData) object).getRegion();
                // Without a region list in the reply, the previous items stay and the emptiness
                // check below runs against them.
                if (regionListItem != null && regionListItem.getRegion_list() != null) {
                    activity.regionItems = regionListItem.getRegion_list();
                    activity.prepareSortLetters();
                    activity.adapter.notifyDataSetChanged();
                }
                activity.showRegionResult(activity.regionItems.size() == 0,
                        "未找到您搜索的结果");
            }
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The server message is shown with the empty-result flag set.
        activity.showRegionResult(true, errorMsg);
    }
}

/*
 * Applies the network type result. It marks the net-type row succeeded or failed with its detail,
 * starts the domain row checking, refreshes the adapter and stores netType under "net_type" in the
 * report. All changes are skipped once the activity is finishing.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新检测结果
 */
class NetTypeUpdateRunnable implements Runnable {
    final TeacherCheckNetWorkActivity activity;
    final boolean success;
    final String detail;
    final JSONObject netType;
    final String errorMessage;

    NetTypeUpdateRunnable(TeacherCheckNetWorkActivity activity, 
    		boolean success, String detail, JSONObject netType, String errorMessage) {
        this.activity = activity;
        this.success = success;
        this.detail = detail;
        this.netType = netType;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            CheckItem item = activity.checkItems.get(NetworkChecker.ITEM_NET_TYPE);
            if (success) {
            	item.setStatus(CheckItem.STATUS_SUCCESS);
            } else {
            	item.setStatus(CheckItem.STATUS_FAILURE);
            }
            item.setDetail(detail);
            
            // 开始下一项检测
            activity.checkItems.get(NetworkChecker.ITEM_DOMAIN).setStatus(CheckItem.STATUS_CHECKING);
            // Refresh comes after both status changes so a single redraw shows them together.
            activity.adapter.setItems(activity.checkItems);
            
            try {
				activity.reportJson.put("net_type", netType);
			} catch (JSONException e) {
				// Do nothing
			}
            
            // Any non-empty message here replaces activity.errorMessage even if one is already
            // set; an empty one leaves it unchanged.
            if (!StringUtils.isEmpty(errorMessage)) {
            	activity.errorMessage = errorMessage;
            }
        }
    }
}

/*
 * Applies the domain check result to TeacherCheckNetWorkActivity's shared fields. It marks the
 * domain row succeeded or failed with its detail, moves the IP row to checking, refreshes the
 * adapter, stores the domain JSON in the report and keeps the first error message. Nothing changes
 * once the activity is finishing.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 域名检测结果更新
 */
class DomainUpdateRunnable implements Runnable {
    final TeacherCheckNetWorkActivity activity;
    final boolean success;
    final String detail;
    final JSONObject domain;
    final String errorMessage;

    DomainUpdateRunnable(TeacherCheckNetWorkActivity activity, 
    		boolean success, String detail, JSONObject domain, String errorMessage) {
        this.activity = activity;
        this.success = success;
        this.detail = detail;
        this.domain = domain;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // A finishing activity is skipped, so no row, report or message changes happen after it
        // starts closing.
        if (!activity.isFinishing()) {
        	// 展示检查项结果
            CheckItem item = activity.checkItems.get(NetworkChecker.ITEM_DOMAIN);
            if (success) {
            	item.setStatus(CheckItem.STATUS_SUCCESS);
            } else {
            	item.setStatus(CheckItem.STATUS_FAILURE);
            }
            item.setDetail(detail);
            
            // 开始下一项检测
            activity.checkItems.get(NetworkChecker.ITEM_IP).setStatus(CheckItem.STATUS_CHECKING);
            // Refresh happens after both status changes, so one redraw shows the finished domain
            // row and the checking IP row together.
            activity.adapter.setItems(activity.checkItems);
            
            try {
				// A null domain removes any existing "domain" key; a JSONException is ignored and
				// leaves the report as it was.
				activity.reportJson.put("domain", domain);
			} catch (JSONException e) {
				// Do nothing
			}
            
            // 记录首个错误提示
            if (StringUtils.isEmpty(activity.errorMessage) && !StringUtils.isEmpty(errorMessage)) {
            	// Here a later message does not replace an earlier non-empty one.
            	activity.errorMessage = errorMessage;
            }
        }
    }
}

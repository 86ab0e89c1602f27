/*
 * Turns the IP ping results into a styled multi-line detail for the IP row and advances the check
 * sequence. Each CheckNetWorkItem becomes one line "IP:<name> <message>", and its code picks a
 * text style. The row's status, the start of the static page check, the report entry and the error
 * message are applied only when success is true. The adapter is refreshed in both cases, so the
 * detail text updates even when success is false.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IP列表检测结果
 */
class IpListUpdateRunnable implements Runnable {
    final TeacherCheckNetWorkActivity activity;
    /**
     * Raw list whose elements must be CheckNetWorkItem, or the cast in run throws
     * ClassCastException.
     */
    final List ipResults;
    final boolean success;
    final boolean connected;
    final JSONObject ip;
    final String errorMessage;
    
    IpListUpdateRunnable(TeacherCheckNetWorkActivity activity, 
    		List results, boolean success, boolean connected, 
    		JSONObject ip, String errorMessage) {
        this.activity = activity;
        this.ipResults = results;
        this.success = success;
        this.connected = connected;
        this.ip = ip;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
        	// 展示检查项结果
            CheckItem item = activity.checkItems.get(NetworkChecker.ITEM_IP);
        	StringBuffer buffer = new StringBuffer();
    		// startIndex holds line boundaries and always has one more entry than code: names "a"
    		// and "bb" with empty messages give lines "IP:a \n" (6 chars) and "IP:bb \n" (7
    		// chars), so startIndex is [0, 6, 13].
    		List startIndex = new ArrayList();
    		List code = new ArrayList();
    		startIndex.add(0);
    		for (Object obj : ipResults) {
    			CheckNetWorkItem ipItem = (CheckNetWorkItem)obj;
    			buffer.append("IP:" + ipItem.getName() + " " + ipItem.getMessage() + "\n");
    			startIndex.add(buffer.length());
    			code.add(ipItem.getCode());
    		}
    		SpannableString span = new SpannableString(buffer);
    		// One pass per result line, styling the range from startIndex[k] to startIndex[k+1]
    		// including its trailing newline; an empty ipResults produces no spans.
    		for (int size = 0; size < startIndex.size() - 1; size++) {
    			int reason = (Integer) code.get(size);
    			// Code 1 selects the error style, 2 the warning style, and any other value the OK
    			// style.
    			if (reason == 1) {
    				span.setSpan(new TextAppearanceSpan(activity, 
    						R.style.teacher_NetErrorTextStyle), 
    						(Integer) startIndex.get(size), 
    						(Integer) startIndex.get(size + 1), 
    						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			} else if (reason == 2) {
    				span.setSpan(new TextAppearanceSpan(activity, 
    						R.style.teacher_NetWarnTextStyle), 
    						(Integer) startIndex.get(size), 
    						(Integer) startIndex.get(size + 1), 
    						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			} else {
    				span.setSpan(new TextAppearanceSpan(activity, 
    						R.style.teacher_NetOKTextStyle), 
    						(Integer) startIndex.get(size), 
    						(Integer) startIndex.get(size + 1), 
    						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			}
    		}
    		item.setDetailSpan(span);
            
            // When success is false, status, next check, report entry and error message are all
            // left unchanged; only the detail span is updated.
            if (success) {
                if (connected) {
                	item.setStatus(CheckItem.STATUS_SUCCESS);
                } else {
                	item.setStatus(CheckItem.STATUS_FAILURE);
                }
                
                // 开始下一项检测
                activity.checkItems.get(NetworkChecker.ITEM_STATIC_PAGE).setStatus(CheckItem.STATUS_CHECKING);
                
                try {
                    // Stored under report key "ip"; a JSONException is ignored.
                    activity.reportJson.put("ip", ip);
                } catch (JSONException e) {
                    // Do nothing
                }
                
                // 记录首个错误提示
                if (StringUtils.isEmpty(activity.errorMessage) && !StringUtils.isEmpty(errorMessage)) {
                	activity.errorMessage = errorMessage;
                }
            }
            activity.adapter.setItems(activity.checkItems);
        }
    }
}

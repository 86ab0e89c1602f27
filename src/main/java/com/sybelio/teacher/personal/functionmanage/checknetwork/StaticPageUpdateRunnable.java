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
 * 静态页面检测结果
 */
class StaticPageUpdateRunnable implements Runnable {
    final TeacherCheckNetWorkActivity activity;
    final CheckNetWorkResult domainResult;
    final boolean success;
    final boolean connected;
    final JSONObject staticPage;
    final String errorMessage;

    StaticPageUpdateRunnable(TeacherCheckNetWorkActivity activity, 
    		CheckNetWorkResult result, boolean success, 
    		boolean connected, JSONObject staticPage, 
    		String errorMessage) {
        this.activity = activity;
        this.domainResult = result;
        this.success = success;
        this.connected = connected;
        this.staticPage = staticPage;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
        	// 展示检查项结果
            CheckItem item = activity.checkItems.get(NetworkChecker.ITEM_STATIC_PAGE);
            StringBuffer buffer = new StringBuffer();
    		List startIndex = new ArrayList();
    		List code = new ArrayList();
    		startIndex.add(0);
    		// The first line shows the domain diagnosis. One line follows for each IP item, and
    		// each line is styled by its own flag.
    		buffer.append(domainResult.getTitle() + ":" + domainResult.getDiagnosis() + "\n");
    		startIndex.add(buffer.length());
    		code.add(domainResult.isFinished());
    		for(CheckNetWorkItem checkNetWorkItem : domainResult.getItems()) {
    			buffer.append(checkNetWorkItem.getName() + " " + checkNetWorkItem.getMessage() + "\n");
    			startIndex.add(buffer.length());
    			code.add(checkNetWorkItem.isSuccess());
    		}
    		SpannableString span = new SpannableString(buffer);
    		// startIndex always has one more entry than code, so each pass styles exactly one line
    		// between two boundaries.
    		for (int size = 0; size < startIndex.size() - 1; size++) {
    			if ((Boolean) code.get(size)){
    				span.setSpan(new TextAppearanceSpan(activity, 
    						R.style.teacher_NetOKTextStyle), 
    						(Integer) startIndex.get(size), 
    						(Integer) startIndex.get(size + 1), 
    						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			} else{
    				span.setSpan(new TextAppearanceSpan(activity, 
    						R.style.teacher_NetErrorTextStyle), 
    						(Integer) startIndex.get(size), 
    						(Integer) startIndex.get(size + 1), 
    						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    			}
    		}
    		item.setDetailSpan(span);
            
            // When success is false, only the detail text is refreshed. Status, next step, report
            // and error message are left unchanged.
            if (success) {
                if (connected) {
                	item.setStatus(CheckItem.STATUS_SUCCESS);
                } else {
                	item.setStatus(CheckItem.STATUS_FAILURE);
                }
                
                // 开始下一项检测
                activity.checkItems.get(NetworkChecker.ITEM_STATIC_RESOURCE).setStatus(CheckItem.STATUS_CHECKING);
                
                try {
                    activity.reportJson.put("static_page", staticPage);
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

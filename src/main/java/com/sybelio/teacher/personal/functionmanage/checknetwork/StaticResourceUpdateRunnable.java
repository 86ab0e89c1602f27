/*
 * Merges one static resource result into the activity's shared checkResults list and redraws the
 * static resource row with every host's lines. Results are matched by title: a known title gets
 * its items replaced and an unknown one is appended. Each call also folds connected into the
 * activity's aggregate flags and adds resource to staticResArray. When staticResCount reaches
 * CHECK_URLS.length, it stores the array in the report, adds common info, sets the row's final
 * status and error message, and uploads the report.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.sybelio.logupload.LogReporter;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态资源可达性检测结果
 */
class StaticResourceUpdateRunnable implements Runnable {
    final TeacherCheckNetWorkActivity activity;
    final boolean success;
    final CheckNetWorkResult domainResult;
    final boolean connected;
    final JSONObject resource;

    StaticResourceUpdateRunnable(TeacherCheckNetWorkActivity activity, 
    		boolean success, CheckNetWorkResult result, 
    		boolean connected, JSONObject resource) {
        this.activity = activity;
        this.success = success;
        this.domainResult = result;
        this.connected = connected;
        this.resource = resource;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            if (success) {
            	// Only successful calls are counted. The summary and upload run when the count
            	// equals CHECK_URLS.length.
            	activity.staticResCount++;
            }
            
            // 展示检查项结果
            CheckItem item = activity.checkItems.get(NetworkChecker.ITEM_STATIC_RESOURCE);
            // A null domainResult leaves checkResults unchanged; the row is still redrawn from the
            // stored results.
            if (domainResult != null) {
            	int size = activity.checkResults.size();
            	int i = 0;
            	for (; i < size; i++) {
            		CheckNetWorkResult each = activity.checkResults.get(i);
            		// Only items are copied onto the existing entry, so its diagnosis and finished
            		// flag keep the values from the first result with this title.
            		if (StringUtils.equals(each.getTitle(), domainResult.getTitle())) {
            			each.setItems(domainResult.getItems());
            			break;
            		}
            	}
            	// i equals size only when no title matched.
            	if (i == size) {
            		activity.checkResults.add(domainResult);
            	}
            }
            
            StringBuffer buffer = new StringBuffer();
    		List startIndex = new ArrayList();
    		List code = new ArrayList();
    		startIndex.add(0);
    		// Lines are rebuilt from all stored results in order: a host line styled by
    		// isFinished, then its item lines styled by isSuccess; two hosts, the second with two
    		// IPs, give four lines and four spans.
    		for(CheckNetWorkResult uselessName : activity.checkResults) {
    			buffer.append(uselessName.getTitle() + ":" + uselessName.getDiagnosis() + "\n");
    			startIndex.add(buffer.length());
    			code.add(uselessName.isFinished());
	    		for(CheckNetWorkItem checkNetWorkItem : uselessName.getItems()) {
	    			buffer.append(checkNetWorkItem.getName() + " " + checkNetWorkItem.getMessage() + "\n");
	    			startIndex.add(buffer.length());
	    			code.add(checkNetWorkItem.isSuccess());
	    		}
    		}
    		SpannableString span = new SpannableString(buffer);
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
            
            // connected false clears staticResOk while connected true sets staticResParseFailed;
            // neither flag is reset here, so one such call keeps it for all later calls.
            if (!connected) {
            	activity.staticResOk = false;
            } else {
            	activity.staticResParseFailed = true;
            }
            
            // A null resource adds nothing to the report array.
            if (resource != null) {
            	activity.staticResArray.put(resource);
            }
            
            // Equality makes the summary run on the call that brings the count to
            // CHECK_URLS.length; further successes move the count past it and do not repeat the
            // summary.
            if (activity.staticResCount == NetworkChecker.CHECK_URLS.length) {
            	try {
					activity.reportJson.put("static_res", activity.staticResArray);
					// Common info is added to the report before the status is set and the upload
					// is made.
					LogReporter.addCommonInfo(activity.reportJson);
				} catch (JSONException e) {
					// Do nothing
				}
				if (activity.staticResOk) {
                	item.setStatus(CheckItem.STATUS_SUCCESS);
                } else {
                	item.setStatus(CheckItem.STATUS_FAILURE);
                	
                    String string = null;
                    // The message depends on staticResParseFailed, which any earlier call with
                    // connected true has set.
                    if (activity.staticResParseFailed) {
                        string = activity.getString(R.string.teacher_parse_static_source_failed);
                    } else {
                        string = activity.getString(R.string.teacher_check_static_exception);
                    }
                    // 记录首个错误提示
                    if (StringUtils.isEmpty(activity.errorMessage) && !StringUtils.isEmpty(string)) {
                    	activity.errorMessage = string;
                    }
                }
				
            	// 上报检测结果
                activity.uploadReport(activity.reportJson.toString());
            }
            // Refresh comes last, so the detail, status and any final state change appear in one
            // redraw.
            activity.adapter.setItems(activity.checkItems);
        }
    }
}

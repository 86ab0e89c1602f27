/*
 * Background thread that checks the static resource at position index. It fetches
 * CHECK_URLS[index] over checker.protocol, compares the body with CHECK_MD5, and reports through
 * listener.onStaticResourceResult. On a match it makes a single final call with the display result
 * and JSON. On a mismatch or empty fetch it first reports the failed result. It then resolves
 * every IP of CDN_HOSTS[index] and pings each one, making a progress call after each ping. Last
 * comes a final call whose display result is null and whose JSON carries the per-IP entries under
 * "IPs".
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态资源可达性检测任务线程
 */
class StaticResourceCheckTask extends Thread {
    final NetworkChecker checker;
    /**
     * Each task handles only the entry at this position.
     */
    final int index;

    StaticResourceCheckTask(NetworkChecker outer, int arg) {
        checker = outer;
        index = arg;
    }

    /**
     * index picks matching entries from CDN_HOSTS and CHECK_URLS, so both arrays need an entry
     * at that index.
     */
    @Override
    public void run() {
        super.run();

        final CheckNetWorkResult checkNetWorkResult = new CheckNetWorkResult();
        checkNetWorkResult.setTitle(NetworkChecker.CDN_HOSTS[index]);
        boolean success;

        // 下载静态资源并进行MD5校验
        final String url = checker.protocol + NetworkChecker.CHECK_URLS[index];
        final StringBuffer reason = new StringBuffer();
        long start = System.currentTimeMillis();
        String str = NetworkChecker.requestUrl(url, "", false, true);
        // wasted covers only the fetch and appears only in a matching diagnosis, so 85 gives
        // 成功(85ms).
        long wasted = System.currentTimeMillis() - start;
        // Uses the same case-insensitive comparison with CHECK_MD5 as the static page check.
        if (!StringUtils.isEmpty(str)) {
            if (!StringUtils.equals(str.toLowerCase(), NetworkChecker.CHECK_MD5.toLowerCase())) {
                reason.append("失败(" + "不匹配" + ")");
                success = false;
            } else {
                reason.append("成功(" + wasted + "ms)");
                success = true;
            }
        } else {
            // An empty fetch records remote_md5 as "0".
            str = "0";
            reason.append("失败(" + 0 + ")");
            success = false;
        }
        checkNetWorkResult.setDiagnosis(reason.toString());
        checkNetWorkResult.setFinished(success);
        final JSONObject result = new JSONObject();
        // Any JSONException in this block ends run silently and skips every callback not yet made.
        try {
            result.put("domain", NetworkChecker.CDN_HOSTS[index]);
            result.put("remote_md5", str);
            result.put("local_md5", NetworkChecker.CHECK_MD5);
            if (!success) {
                // 解析域名IP
                if (checker.listener != null) {
                    // The failed diagnosis is reported before name resolution and pings start,
                    // with no JSON and the final flag false.
                    checker.listener.onStaticResourceResult(success, checkNetWorkResult, null, false);
                }

                // A null or empty resolution skips the ping loop, so the final JSON has no "IPs"
                // key and setItems is never called.
                List<String> ipList = NetworkChecker.resolveAllIps(NetworkChecker.CDN_HOSTS[index]);
                if (ipList != null && ipList.size() > 0) {
                    List<CheckNetWorkItem> items = new ArrayList<CheckNetWorkItem>();
                    // The list is attached before it is filled, so each progress call passes the
                    // same result with one more item than the last.
                    checkNetWorkResult.setItems(items);
                    JSONArray array = new JSONArray();
                    for (String ip : ipList) {
                        CheckNetWorkItem item = new CheckNetWorkItem();
                        item.setName(ip);
                        StringBuffer buffer = new StringBuffer();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ip", ip);
                        // Each ping outcome sets the item's success flag and is the success
                        // argument of that progress call, independent of the overall result.
                        boolean ret = NetworkChecker.ping(ip);
                        StringBuffer pingError = new StringBuffer();
                        if (ret) {
                            buffer.append("ping_success/");
                        } else {
                            buffer.append("ping_error/");
                            pingError.append("ping_error");
                        }
                        jsonObject.put("connect", ret);
                        if (!ret) {
                            jsonObject.put("errorStr", pingError.toString());
                        }
                        array.put(jsonObject);
                        // The same array object is put again on each pass, so after the loop "IPs"
                        // holds every entry.
                        result.put("IPs", array);
                        item.setMessage(buffer.toString());
                        item.setSuccess(ret);
                        items.add(item);
                        if (checker.listener != null) {
                            checker.listener.onStaticResourceResult(ret, checkNetWorkResult, null, false);
                        }
                    }
                }
                if (checker.listener != null) {
                    // The final call passes null for the display result, since the items already
                    // went out in the progress calls.
                    checker.listener.onStaticResourceResult(success, null, result, true);
                }
            } else {
                if (checker.listener != null) {
                    checker.listener.onStaticResourceResult(success, checkNetWorkResult, result, true);
                }
            }
        } catch (JSONException e) {
            // Do nothing
        }
    }
}

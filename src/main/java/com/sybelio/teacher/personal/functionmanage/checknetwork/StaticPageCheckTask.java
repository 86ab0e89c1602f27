/*
 * Background thread that fetches the check page at checker.protocol + URL_WWW, compares the
 * returned text with CHECK_MD5, and reports once through listener.onStaticPageResult with the
 * final flag true. It builds a CheckNetWorkResult for display, with title WWW_HOST, a diagnosis
 * text and a finished flag. It also builds a JSON record for the report holding the remote and
 * local values and any errorStr.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态页面检测任务线程
 */
class StaticPageCheckTask extends Thread {
    final NetworkChecker checker;

    StaticPageCheckTask(NetworkChecker outer) {
        checker = outer;
    }

    @Override
    public void run() {
        super.run();

        // Starts false and becomes true only on a match.
        boolean success = false;
        String errorStr = "";
        final StringBuffer reason = new StringBuffer();

        final CheckNetWorkResult checkNetWorkResult = new CheckNetWorkResult();
        long start = System.currentTimeMillis();
        // The fetched text is compared with CHECK_MD5, ignoring case. wasted covers only this
        // fetch: 120 gives 成功(120ms).
        String md5 = NetworkChecker.requestUrl(checker.protocol + NetworkChecker.URL_WWW, "", false,
                true);
        long wasted = System.currentTimeMillis() - start;
        final JSONObject result = new JSONObject();
        try {
            if (!StringUtils.isEmpty(md5)) {
                if (StringUtils.equals(md5.toLowerCase(), NetworkChecker.CHECK_MD5.toLowerCase())) {
                    success = true;
                    reason.append("成功(" + wasted + "ms)");
                    success = true;
                } else {
                    // A non-matching body gives errorStr "mismatch_error" and the parse-failed
                    // message.
                    reason.append("失败(" + "不匹配" + ")");
                    result.put("errorStr", "mismatch_error");
                    errorStr = checker.context.getString(R.string.teacher_parse_static_page_failed);
                }
            } else {
                // An empty fetch is recorded as remote_md5 "0" with errorStr "get_error" and a
                // diagnosis of 失败(0).
                md5 = "0";
                reason.append("失败(" + 0 + ")");
                result.put("errorStr", "get_error");
                errorStr = checker.context.getString(R.string.teacher_check_static_exception);
            }
            result.put("domain", NetworkChecker.WWW_HOST);
            result.put("remote_md5", md5);
            result.put("local_md5", NetworkChecker.CHECK_MD5);

            // If a JSONException is thrown before these setters, checkNetWorkResult keeps its
            // defaults, yet the listener is still called below.
            checkNetWorkResult.setFinished(success);
            checkNetWorkResult.setDiagnosis(reason.toString());
            checkNetWorkResult.setTitle(NetworkChecker.WWW_HOST);
        } catch (JSONException e) {
            // Do nothing
        }

        // One callback per run, with no progress calls before it.
        if (checker.listener != null) {
            checker.listener.onStaticPageResult(success, checkNetWorkResult, result, errorStr, true);
        }
    }
}

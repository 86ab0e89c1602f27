/*
 * Background thread that checks reachability of a list of IP strings and reports through
 * checker.listener.onIpListResult. The first IP's ping, together with an HTTP check of WWW_HOST
 * over checker.protocol, decides the path. If both pass, one final callback follows. Otherwise it
 * reports progress after the first IP and after each further IP is pinged, then makes a final call
 * with an error string. The last argument is true only on that closing call, and the result JSON
 * carries per-IP entries under "IPs".
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import com.sybelio.teacher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IP列表ping检测任务线程
 */
class PingIpTask extends Thread {
    final NetworkChecker checker;
    /**
     * Raw list of IP strings; a non-String element makes the cast in run throw.
     */
    final List ipList;

    PingIpTask(NetworkChecker outer, List ips) {
        checker = outer;
        ipList = ips;
    }

    @Override
    public void run() {
        super.run();

        String errorStr = "";
        boolean success = true;
        final JSONObject result = new JSONObject();
        JSONArray array = new JSONArray();
        List<CheckNetWorkItem> items = new ArrayList<CheckNetWorkItem>();
        // 检测IP连通性
        if (ipList != null && ipList.size() > 0) {
            String ip = (String) ipList.get(0);
            boolean pingOk = NetworkChecker.ping(ip);
            // The HTTP request goes to WWW_HOST by name, not to ip itself.
            boolean getOk = NetworkChecker.checkUrl(checker.protocol + "://" + NetworkChecker.WWW_HOST
                    + "/", NetworkChecker.WWW_HOST, false, false);
            CheckNetWorkItem item = new CheckNetWorkItem();
            item.setName(ip);

            try {
                final JSONObject jsonObj = new JSONObject();
                jsonObj.put("ip", ip);
                jsonObj.put("connect", pingOk && getOk);
                // Both checks passing takes the short path: empty message, default code, no
                // errorStr, and the remaining IPs are never pinged.
                if (pingOk && getOk) {
                    item.setMessage("");
                    items.add(item);
                    success = true;
                } else {
                    StringBuffer buffer = new StringBuffer();
                    // Code 1 marks a failed ping and code 2 a ping that passed with a failed HTTP
                    // check; ping true and get false gives errorStr "  ping_success/get_error"
                    // with code 2.
                    if (pingOk) {
                        success = true;
                        buffer.append("  ping_success/");
                        item.setMessage("ping_success");
                    } else {
                        success = false;
                        item.setMessage("ping_error");
                        item.setCode(1);
                        buffer.append("  ping_error/");
                    }
                    if (getOk) {
                        buffer.append("get_success");
                    } else {
                        buffer.append("get_error");
                        if (pingOk) {
                            item.setCode(2);
                        }
                    }
                    jsonObj.put("errorStr", buffer.toString());
                    items.add(item);
                    if (checker.listener != null) {
                        // Progress call with the final flag false; result is still empty here
                        // because "IPs" is added only after the loop, and the same items list is
                        // passed again after each later IP.
                        checker.listener.onIpListResult(success, items, result, "", false);
                    }
                    if (ipList.size() > 1) {
                        // Remaining IPs are pinged with no HTTP check, and any failed ping sets
                        // success to false for the rest of the run.
                        for (int i = 1; i < ipList.size(); ++i) {
                            CheckNetWorkItem childItem = new CheckNetWorkItem();
                            String childIp = (String) ipList.get(i);
                            childItem.setName(childIp);
                            pingOk = NetworkChecker.ping(childIp);
                            StringBuffer childBuffer = new StringBuffer();
                            if (pingOk) {
                                childBuffer.append("  ping_success/");
                                childItem.setMessage("ping_success");
                            } else {
                                childBuffer.append("  ping_error/");
                                childItem.setMessage("ping_error");
                                childItem.setCode(1);
                                success = false;
                            }
                            items.add(childItem);
                            final JSONObject childObj = new JSONObject();
                            childObj.put("ip", childIp);
                            childObj.put("connect", pingOk);
                            if (!pingOk) {
                                childObj.put("errorStr", childBuffer.toString());
                            }
                            // Entries for the other IPs are appended to array before the first
                            // IP's entry, which goes in last.
                            array.put(childObj);
                            if (checker.listener != null) {
                                checker.listener.onIpListResult(success, items, result, "", false);
                            }
                        }
                    }
                    // Every outcome other than both first checks passing sets this error string.
                    errorStr = checker.context.getString(R.string.teacher_ping_ip_failed);
                }
                array.put(jsonObj);
                result.put("IPs", array);
            } catch (JSONException e) {
                // Do nothing
            }
            // A JSONException jumps straight here, so the final call still happens, possibly with
            // result lacking "IPs".
            if (checker.listener != null) {
                checker.listener.onIpListResult(success, items, result, errorStr, true);
            }
        } else {
            // A null or empty list reports failure with an empty "IPs" array and no items.
            try {
                result.put("IPs", array);
            } catch (JSONException e) {
                // Do nothing
            }
            errorStr = checker.context.getString(R.string.teacher_ping_ip_failed);
            if (checker.listener != null) {
                checker.listener.onIpListResult(false, items, result, errorStr, true);
            }
        }
    }
}

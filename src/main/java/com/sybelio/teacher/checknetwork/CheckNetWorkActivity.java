/*
 * Runs a staged network check and shows it as a list of hosts. onCreate builds one row per entry
 * in DelayedLoadTask.hosts and then starts a DelayedLoadTask, with this activity as its Listener.
 * Each callback posts a UI runnable and then asks the task for the next stage: step result, host
 * list request, domain check, port check and traceroute. The trace result ends the chain. In test
 * mode each hand-off waits five seconds first. showResult writes errorMessage in red into the list
 * footer and submits the outcome through the task.
 */
package com.sybelio.teacher.checknetwork;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.log.Logger;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNetWorkActivity extends BaseActivity implements DelayedLoadTask.Listener {
    private static final String HOME_URL = "http://www.app.example";
    private ListView listView;
    private List<String> hostList;
    /**
     * One row per host from DelayedLoadTask.hosts, filled before the task starts; the adapter is
     * handed this same list.
     */
    List<CheckItem> checkItems = new ArrayList<CheckItem>();
    DelayedLoadTask checkTask;
    CheckNetAdapter adapter;
    private TextView footerView;
    /**
     * showResult paints the footer only when this holds a non-empty message.
     */
    String errorMessage;
    JSONObject params = new JSONObject();
    private String checkFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A JSONException here is ignored, leaving params without the check_from key.
        try {
            params.put("check_from", checkFrom);
        } catch (JSONException e) {
        }
        setContentView(R.layout.teacher_check_network_activity);
        initViews();
        startCheck();
    }

    private void initViews() {
        findViewById(R.id.teacher_common_header_left_button).setOnClickListener(new BackClickListener(this));
        TextView headView = (TextView) findViewById(R.id.teacher_common_header_center_title);
        headView.setText("网络检测");
        listView = (ListView) findViewById(R.id.teacher_check_list);
        // A null or empty hosts array leaves the list showing only the footer.
        if (DelayedLoadTask.hosts != null && DelayedLoadTask.hosts.length > 0) {
            for (String host : DelayedLoadTask.hosts) {
                CheckItem item = new CheckItem();
                item.setHost(host);
                checkItems.add(item);
            }
        }
        adapter = new CheckNetAdapter(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = (TextView) inflater.inflate(R.layout.teacher_check_network_listview_footer, null);
        // The footer is added before setAdapter because older Android versions reject footers
        // added after an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.setData(checkItems);
    }

    private void startCheck() {
        checkTask = new DelayedLoadTask(this);
        // The listener is attached before start so that the first stage result has a receiver.
        checkTask.setListener(this);
        checkTask.start();
    }

    @Override
    public void onStepResult(boolean result, String errorCode, JSONObject data, String message) {
        // UI work goes through runOnUiThread, and the next stage is requested straight after
        // posting, without waiting for the runnable to run.
        runOnUiThread(new SingleResultRunnable(this, result, errorCode, data, message));
        // In test mode the thread making this callback sleeps five seconds, so each stage stays
        // visible before the next one begins.
        if (AppConfig.isTestMode()) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        checkTask.requestHostList();
    }

    @Override
    public void onListResult(boolean result, String errorCode, List<String> array, JSONObject data, String message) {
        // The received list is kept in a field and then handed unchanged to checkDomains.
        hostList = array;
        runOnUiThread(new LoadListResultRunnable(this, result, errorCode, data, message));
        if (AppConfig.isTestMode()) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        checkTask.checkDomains(hostList);
    }

    @Override
    public void onDomainResult(boolean result, String errorCode, JSONObject data, String message) {
        runOnUiThread(new DomainResultRunnable(this, result, errorCode, data, message));
        if (AppConfig.isTestMode()) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        checkTask.checkPorts();

    }

    @Override
    public void onPortResult(boolean result, String errorCode, JSONObject data, String message) {
        runOnUiThread(new PortResultRunnable(this, result, errorCode, data, message));
        if (AppConfig.isTestMode()) {
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
        checkTask.traceRoute();
    }

    @Override
    public void onTraceResult(boolean result, String errorCode, JSONArray data, String message) {
        // Last stage: no further request is made after the trace result.
        runOnUiThread(new TraceResultRunnable(this, result, errorCode, data, message));
    }

    // 显示错误信息并提交检测结果
    private void showResult(String error) {
        Logger.d("zss_tag", error);
        // Footer and list are refreshed only when errorMessage is set, but the result is submitted
        // either way, and a null error is sent as an empty string.
        if (!StringUtils.isEmpty(errorMessage)) {
            footerView.setText(errorMessage);
            footerView.setTextColor(Color.RED);
            adapter.setData(checkItems);
        }
        checkTask.submitResult(StringUtils.nullToEmpty(error));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}

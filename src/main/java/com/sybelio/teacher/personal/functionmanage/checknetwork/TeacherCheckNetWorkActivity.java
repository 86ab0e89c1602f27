/*
 * Runs the network diagnosis as a chain of NetworkChecker stages: connectivity, domain resolution,
 * pinging the resolved addresses, the static page, then the static resources. Each listener
 * callback posts a UI-update runnable and then, still on the calling thread, starts the next
 * stage, pausing 5 seconds first when AppConfig.isEnvSwitchOn() is true. Rows in checkItems are
 * indexed by NetworkChecker.ITEM_* and shared with the adapter.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.network.ProxySettings;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCheckNetWorkActivity extends BaseActivity implements NetworkChecker.ResultListener {
    private static final String DEFAULT_URL = "http://www.learning-portal.example";
    protected ListView listView;
    NetworkChecker checker;
    private TextView footerView;
    private List<String> ipList;
    CheckItemAdapter adapter;
    String errorMessage;
    List<CheckItem> checkItems = new ArrayList<CheckItem>();
    JSONObject reportJson = new JSONObject();
    private String errorUrl = "";
    boolean staticResOk = true;
    boolean staticResParseFailed = false;
    JSONArray staticResArray = new JSONArray();
    List<CheckNetWorkResult> checkResults = new ArrayList<CheckNetWorkResult>();
    int staticResCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_check_network_activity);

        // initList must run before startCheck, because startCheck indexes into checkItems and refreshes
        // the adapter.
        initList();

        startCheck();

        // The source URL falls back to DEFAULT_URL when the extra is missing or empty. It is
        // recorded as "check_from" in reportJson.
        errorUrl = getIntent().getStringExtra("check_network_error_url");
        errorUrl = StringUtils.isEmpty(errorUrl) ? DEFAULT_URL : errorUrl;

        try {
            reportJson.put("check_from", errorUrl);
        } catch (JSONException ignored) {
        }
    }

    public void initViews() {
        this.listView = (ListView) findViewById(R.id.teacher_check_list);

        findViewById(R.id.teacher_common_header_left_button).setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.teacher_common_header_center_title)).setText("\u7f51\u7edc\u68c0\u6d4b");
    }

    protected void initList() {
        initViews();

        // Rows follow CHECK_ITEM_NAMES in order, so the NetworkChecker.ITEM_* values index
        // directly into checkItems.
        if (null != NetworkChecker.CHECK_ITEM_NAMES && NetworkChecker.CHECK_ITEM_NAMES.length > 0) {
            for (String name : NetworkChecker.CHECK_ITEM_NAMES) {
                CheckItem item = new CheckItem();
                item.setName(name);
                checkItems.add(item);
            }
        }

        adapter = new CheckItemAdapter(this);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Header and footer both come from the footer layout; the header is added only when the
        // proxy is on as the screen opens.
        footerView = (TextView) inflater.inflate(R.layout.teacher_listview_footer, null);

        TextView headerView = (TextView) inflater.inflate(R.layout.teacher_listview_footer, null);
        if (ProxySettings.getInstance().isProxyEnabled()) {
            headerView.setText("\u672c\u5730\u4ee3\u7406\u5df2\u5f00\u542f");
            listView.addHeaderView(headerView);
        }

        // Header and footer are added before setAdapter, which older Android versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        adapter.setItems(checkItems);
    }
    
    protected void startCheck(){
        // Each new NetworkChecker rewrites the shared static URLs; only the first stage starts
        // here, and the others follow from the callbacks.
        checker = new NetworkChecker(this);
        checker.setListener(this);
        checker.checkNetType();
        checkItems.get(NetworkChecker.ITEM_NET_TYPE).setStatus(CheckItem.STATUS_SUCCESS);
        adapter.setItems(checkItems);
    }
    @Override
    public void onNetworkResult(boolean success, String detail, JSONObject statisticInfo, String errorMsg) {
        // This callback runs on the NetworkConnectTask thread, so view changes go through
        // runOnUiThread.
        runOnUiThread(new NetTypeUpdateRunnable(this, success,
                detail, statisticInfo, errorMsg));
        if(AppConfig.isEnvSwitchOn()){
            try {
                // The sleep blocks the task thread, not the UI.
                Thread.sleep(5*1000);
            } catch (Exception e) {
            }
        }
        checker.resolveDomain();
    }

    @Override
    public void onDomainResult(boolean success, String domain, List<String> ips, JSONObject statisticInfo, String errorMsg) {
        // Kept so pingIps receives the resolved list; the list is empty after a failed lookup, yet
        // the ping stage still starts.
        ipList = ips;
        runOnUiThread(new DomainUpdateRunnable(this, success, domain,
                statisticInfo, errorMsg));
        if(AppConfig.isEnvSwitchOn()){
            try {
                Thread.sleep(5*1000);
            } catch (Exception e) {
            }
        }
        checker.pingIps(ipList);
    }

    @Override
    public void onIpListResult(boolean success, List<CheckNetWorkItem> resultList, JSONObject reportInfo, String errorMsg, boolean finished) {
        runOnUiThread(new IpListUpdateRunnable(this, resultList, finished, success,
                reportInfo, errorMsg));
        // Intermediate results only update the screen; the static page check waits for the final
        // call.
        if (finished) {
            if(AppConfig.isEnvSwitchOn()){
                try {
                    Thread.sleep(5*1000);
                } catch (Exception e) {
                }
            }
            checker.checkStaticPage();
        }
    }

    @Override
    public void onStaticPageResult(boolean success, CheckNetWorkResult detail, JSONObject reportInfo, String errorMsg, boolean finished) {
        runOnUiThread(new StaticPageUpdateRunnable(this, detail, finished,
                success, reportInfo, errorMsg));
        // Likewise, the resource checks start once, after the final static page result.
        if (finished) {
            if(AppConfig.isEnvSwitchOn()){
                try {
                    Thread.sleep(5*1000);
                } catch (Exception e) {
                }
            }
            checker.checkStaticResources();
        }
    }

    /**
     * synchronized because checkStaticResources starts one thread per CDN URL and their callbacks
     * can overlap; this is the last stage, so nothing further is started.
     */
    @Override
    public synchronized void onStaticResourceResult(boolean success, CheckNetWorkResult detail, JSONObject allInfo, boolean finished) {
        runOnUiThread(new StaticResourceUpdateRunnable(this, finished,
                detail, success, allInfo));
    }

    /**
     * Shows errorMessage only when it is non-empty, but sends the report either way on a
     * ReportInfoTask thread, with the URL passed through StringUtils.formatUrl.
     */
    final void uploadReport(String url) {
        // Show the footer message in red before reporting
        if (!StringUtils.isEmpty(errorMessage)) {
            footerView.setText(errorMessage);
            footerView.setTextColor(-65536);
            adapter.setItems(checkItems);
        }
        checker.reportInfo(StringUtils.formatUrl(url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push lifecycle hooks, paired with the calls in onPause.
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

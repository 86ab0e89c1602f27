/*
 * Network tools menu: one entry opens the diagnosis screen, another loads a fixed speed-test page
 * in TeacherCommonWebViewActivity, and a switch turns the local proxy on or off. The switch starts
 * from ProxySettings, and each toggle updates the icon, ProxySettings and a stored preference
 * together. Whether the proxy row shows depends on where the screen was opened from, a stored flag
 * and the current proxy state.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.activity.BaseActivity;
import com.sybelio.network.ProxySettings;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.Locale;

public class TeacherCheckNetWorkToolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra naming the entry point; only WELCOME_ICON is compared in this screen.
     */
    public static final String KEY_INTENT_FROM_WHERE = "key_intent_from_where";
    public static final String WELCOME_ICON = "welcome_icon";
    public static final String SETTING_ITEM = "setting_item";
    protected static final String WEB_CHECK_URL = "http://www.learning-portal.example/static/project/wstest/index.html";
    private ImageView proxySwitch;
    private TeacherCommonHeaderView headerView;
    private  View checkNetworkView, checkSpeedView;
    private RelativeLayout proxyLayout;
    private boolean proxyEnabled;
    private String fromWhere = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_network_tool_activity);

        readIntent();
        initViews();

        // The flag defaults to true. The row is hidden only when all three hold: not opened from
        // WELCOME_ICON, flag false, proxy off. Opened with SETTING_ITEM, flag false and proxy off,
        // it is hidden; opened with WELCOME_ICON, it always shows.
        boolean showSetting = PreferenceUtil.getBoolean("shared_preferences_set", "shared_preferences_click_five_setting", true);
        if (!StringUtils.isEqual(fromWhere, WELCOME_ICON) && !showSetting && !ProxySettings.getInstance().isProxyEnabled()) {
            proxyLayout.setVisibility(View.GONE);
        } else {
            proxyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void readIntent() {
        // getStringExtra gives null when the extra is absent, replacing the "" default.
        fromWhere = getIntent().getStringExtra(KEY_INTENT_FROM_WHERE);
        // Read before initViews, which sets the switch icon from this value.
        proxyEnabled = ProxySettings.getInstance().isProxyEnabled();
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_network_title_layout);
        headerView.setTitle("\u7f51\u7edc\u5de5\u5177");
        headerView.setClickListener(new ActivityFinishListener(this));

        checkNetworkView = findViewById(R.id.teacher_set_network_check_network);
        checkSpeedView = findViewById(R.id.teacher_set_network_check_network_speed);
        proxySwitch = (ImageView) findViewById(R.id.teacher_set_network_proxy_enable_switch);
        proxyLayout = (RelativeLayout) findViewById(R.id.teacher_set_network_proxy_layout);

        checkNetworkView.setOnClickListener(this);
        checkSpeedView.setOnClickListener(this);
        proxySwitch.setOnClickListener(this);

        proxySwitch.setImageResource(proxyEnabled ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.teacher_set_network_check_network) {
            openCheckNetwork();
        } else if (v.getId() == R.id.teacher_set_network_check_network_speed) {
            openWebView(WEB_CHECK_URL);
        } else if (v.getId() == R.id.teacher_set_network_proxy_enable_switch){
            toggleProxy();
        }
    }

    /**
     * The field is flipped first so the icon, ProxySettings, the stored preference and the toast
     * all use the new value.
     */
    private void toggleProxy(){
        proxyEnabled = !proxyEnabled;
        proxySwitch.setImageResource(proxyEnabled? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
        ProxySettings.getInstance().setUseProxy(proxyEnabled);

        PreferenceUtil.putBoolean("shared_preferences_set",
                "is_use_proxy_local", proxyEnabled);
        CustomToast.showToast(String.format(Locale.getDefault(), "\u4ee3\u7406\u5df2%s,\u5efa\u8bae\u60a8\u91cd\u8bd5\u4e4b\u524d\u7684\u64cd\u4f5c", proxyEnabled ? "\u5f00\u542f" : "\u5173\u95ed"), 1).show();
    }

    public void openWebView(String url) {
        Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
        // Passes the address as the "key_load_url" extra.
        intent.putExtra("key_load_url", url);
        startActivity(intent);
    }

    public void openCheckNetwork() {
        startActivity(new Intent(this, TeacherCheckNetWorkActivity.class));
    }
}

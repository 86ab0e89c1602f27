/*
 * Dispatches an incoming link by login state and by whether the page addresses it carries point at
 * the app's own server. Logged-in users with a foreign key_load_url or load_aux_url go to the main
 * screen, other logged-in links are routed as-is, and logged-out links go through handleUri.
 */
package com.sybelio.teacher.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sybelio.activity.BaseActivity;
import com.sybelio.library.router.Router;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 外部链接入口，按登录状态分发路由
 */
public class RouterFilterActivity extends BaseActivity {
    private static final String THIRD_LOGIN = "third_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String loadUrl = uri.getQueryParameter("key_load_url");
            String auxUrl = uri.getQueryParameter("load_aux_url");
            // 链接带的网页地址只打开本应用服务器的页面，其他的跳转首页
            if (LoginManager.isLoggedIn() && ((loadUrl != null && !CommonUtils.isOwnServerUrl(loadUrl))
                    || (auxUrl != null && !CommonUtils.isOwnServerUrl(auxUrl)))) {
                Router.getInstance().build(AppRouteTable.ROUTE_MAIN).navigate(this);
            } else if (LoginManager.isLoggedIn()) {
                // Reached only when each page address is absent or on the app's own server.
                Router.getInstance().build(uri).navigate(this, new RouterFilterCallback(this));
            } else {
                handleUri(uri);
            }
        }
        // Runs even when the Intent has no data, so this activity closes right after onCreate.
        finish();
    }

    /**
     * 解析三方APP或url
     */
    private void handleUri(Uri uri) {
        String path = uri.getPath();
        // Drops the first character, so "/third_login" becomes "third_login"; a null or empty path
        // becomes "".
        path = (path == null || path.isEmpty()) ? "" : path.substring(1, path.length());
        // 处理第三方APP链接进入（只打开本应用服务器的页面，其他链接同样转到登录）
        if (StringUtils.isEqual(path, THIRD_LOGIN) && CommonUtils.isOwnServerUrl(Uri.decode(uri.getQueryParameter("url")))) {
            // Read still encoded here; openWebUrl decodes it before appending app_key.
            String url = uri.getQueryParameter("url");
            openWebUrl(url);
        } else {
            Router.getInstance().build(AppRouteTable.ROUTE_LOGIN).navigate();
        }
    }

    private void openWebUrl(String url) {
        url = Uri.decode(url);
        // 处理appKey
        url = CommonUtils.appendQueryParam(url, "app_key", AppConfig.appName);
        Router.getInstance().build(AppRouteTable.ROUTE_YQ_WEB)
                .putString("key_load_url", url)
                .putInt("key_show_title", 0)
                .navigate(this);
    }
}

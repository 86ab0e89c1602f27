/*
 * Shows one TeacherCommonWebViewFragment, fed from intent extras that may first be filled from a
 * scheme URI. On first creation it copies the load URL, title, parameters and source values into
 * the fragment's arguments and adds the fragment to the back stack. On recreation the fragment
 * restored by the FragmentManager is kept. Back presses and the header's action 0 go to the
 * fragment's goBack rather than straight to finish.
 */
package com.sybelio.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.util.H5UrlHelper;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class TeacherCommonWebViewActivity extends MyBaseFragmentActivity implements
        TeacherCommonHeaderView.HeaderListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 通用的schema页面
        super.onCreate(savedInstanceState);

        // A scheme link's URI is parsed into extras and merged into the intent, so the copying
        // below reads the same keys whether the screen was opened by a link or by an explicit
        // intent; parsed keys replace extras of the same name.
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            if (data != null) {
                Bundle bundle = H5UrlHelper.parseUri(data);
                getIntent().putExtras(bundle);
            }
        }
        // Records a notification-open event when the raw-data extra defined in MainActivity is
        // non-empty.
        handleNotificationIntent(getIntent());
        setContentView(R.layout.teacher_layout_common_webview);
        // Skipped on recreation so no second fragment is added over the one the FragmentManager
        // restored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TeacherCommonWebViewFragment fragment = new TeacherCommonWebViewFragment();
            Bundle args = new Bundle();
            args.putString("key_load_url", intent.getStringExtra("key_load_url"));
            // Missing extras fall back to 8 for key_show_title and 0 for load_from; missing
            // strings stay null.
            args.putInt("key_show_title",
                    intent.getIntExtra("key_show_title", 8));
            args.putString("key_title", intent.getStringExtra("key_title"));
            args.putString("key_load_params", intent.getStringExtra("key_load_params"));
            args.putInt("load_from", intent.getIntExtra("load_from", 0));
            args.putString("load_aux_url", intent.getStringExtra("load_aux_url"));
            fragment.setArguments(args);
            ft.add(R.id.teacher_fragment_group, fragment, "teacher_common_webview");
            ft.addToBackStack("teacher_common_webview");
            ft.commitAllowingStateLoss();
        }
    }

    private void handleNotificationIntent(Intent inIntent) {
        if (inIntent != null) {
            String rawData = inIntent
                    .getStringExtra(MainActivity.EXTRA_FROM_NOTIFICATION_RAWDATA);
            if (!StringUtils.isEmpty(rawData)) {
                StatisticsTracker.onEvent("global",
                        "notification_message_open", "" + rawData);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Looks up a fragment by the index count - 1 through getFragment. When it is a
        // TeacherCommonWebViewFragment, its goBack decides what happens; otherwise the press does
        // nothing. Any exception in the lookup or in goBack finishes the activity instead.
        try {
            int count = getSupportFragmentManager()
                    .getBackStackEntryCount();
            Bundle bundle = new Bundle();
            bundle.putInt("index", (count - 1));
            Fragment fragment = getSupportFragmentManager().getFragment(bundle,
                    "index");
            if (null != fragment && fragment instanceof TeacherCommonWebViewFragment) {
                TeacherCommonWebViewFragment webViewFragment = (TeacherCommonWebViewFragment) fragment;
                webViewFragment.goBack();
            }
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onHeaderAction(int action) {
        // Action 0 behaves exactly like a back press.
        switch (action) {
        case 0:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * 友盟统计
     */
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

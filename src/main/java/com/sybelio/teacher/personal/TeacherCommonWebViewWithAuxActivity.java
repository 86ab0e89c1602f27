/*
 * Hosts a web page in a TeacherCommonWebViewFragment under a header whose title and right-hand
 * icon come from intent extras. For a deep link, the URI is first parsed into a bundle and merged
 * into the intent's extras, so it is read exactly like an explicit launch. The right header button
 * opens a second web screen for the auxiliary URL. Back presses are handed to the fragment's
 * handleBack instead of the default handling.
 */
package com.sybelio.teacher.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

/**
 * 通用的WEBVIEW界面标题可以修改
 * 
 */
public class TeacherCommonWebViewWithAuxActivity extends MyBaseFragmentActivity implements TeacherCommonHeaderView.HeaderClickListener {

    private String title;

    /**
     * Loaded when the right header button is tapped; when it is empty, that button does nothing.
     */
    private String auxUrl;

    private String auxTitle;

    /**
     * Defaults to 0 when the extra is absent, and is passed as is to setRightIcon.
     */
    private int auxIcon;

    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                Bundle b = CommonUtils.parseLoadUrlBundle(uri);
                // This must happen before readIntentExtras so that values from the link are
                // visible to it.
                getIntent().putExtras(b);
            }
        }
        setContentView(R.layout.teacher_layout_common_webview_with_title);
        readIntentExtras();
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header_view);
        headerView.setClickListener(this);
        headerView.setTitle(title);
        headerView.setLeftIcon(R.drawable.titlebar_back);
        headerView.setRightIcon(auxIcon);

        // On recreation the FragmentManager restores the existing fragment, so it is added only on
        // a fresh start to avoid a duplicate.
        if (bundle == null) {
            Intent intent = getIntent();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            TeacherCommonWebViewFragment fragment = new TeacherCommonWebViewFragment();
            Bundle b = new Bundle();
            // Only the load URL is forwarded; title and aux extras stay with the activity's
            // header.
            b.putString("key_load_url", intent.getStringExtra("key_load_url"));
            b.putInt("key_show_title", 0);
            fragment.setArguments(b);
            ft.add(R.id.teacher_fragment_group, fragment, "teacher_common_webview");
            ft.addToBackStack("teacher_common_webview");
            // Allows the commit even if state was already saved, accepting that this transaction
            // may be lost.
            ft.commitAllowingStateLoss();
        }
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("key_title");
        auxUrl = getIntent().getStringExtra("load_aux_url");
        auxTitle = getIntent().getStringExtra("key_aux_title");
        auxIcon = getIntent().getIntExtra("key_aux_icon", 0);
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        try {
            // The back-stack count minus one is stored under key "index" and passed to
            // getFragment, which reads that int back as a fragment index. With the single fragment
            // added in onCreate, a count of 1 gives index 0.
            int popBackStackToIndex = getSupportFragmentManager().getBackStackEntryCount();
            Bundle bundle = new Bundle();
            bundle.putInt("index", popBackStackToIndex - 1);
            Fragment fragment = getSupportFragmentManager().getFragment(bundle, "index");
            if (fragment != null && fragment instanceof TeacherCommonWebViewFragment) {
                TeacherCommonWebViewFragment webViewFragment = (TeacherCommonWebViewFragment) fragment;
                webViewFragment.handleBack();
            }

        } catch (Exception ex) {
            finish();
        }

    }

    /**
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        super.finish();
    };

    @Override
    public void onHeaderClick(int clickType) {
        switch (clickType) {
            case 0:
                // 左按钮

                finish();
                break;
            // Type 1 is the right header button.
            case 1:
                if (!StringUtils.isEmpty(auxUrl)) {
                    if (StringUtils.isEmpty(auxTitle)) {
                        // The default title needs cached teacher info, using its integral_unit
                        // followed by "说明".
                        auxTitle = "" + TeacherInfoData.getInstance().getTeacherInfoItem().integral_unit + "说明";
                    }
                    Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
                    intent.putExtra("key_load_url", auxUrl);
                    intent.putExtra("key_show_title", 0);
                    intent.putExtra("key_title", auxTitle);
                    startActivity(intent);
                }
                break;
            default:
                break;

        }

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

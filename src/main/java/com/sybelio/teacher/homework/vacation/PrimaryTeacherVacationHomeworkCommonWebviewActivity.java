/*
 * Hosts a TeacherCommonWebViewFragment that loads the URL, title and title flag taken from the
 * launching Intent. An optional bottom bar also takes its text and click handler from that Intent.
 * Back, the header's left button, and events 1037 and 6001 all close the screen through finish,
 * which drops the event registrations. Activity results are passed on to the fragment.
 */
package com.sybelio.teacher.homework.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

/**
 * 小学教师假期作业通用webview类
 */
public class PrimaryTeacherVacationHomeworkCommonWebviewActivity extends MyBaseFragmentActivity implements TeacherCommonHeaderView.HeaderClickListener {

    /**
     * Either newly added or the one the FragmentManager restored under the tag.
     */
    private Fragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_homework_common_webview);
        // Registered here and unregistered in finish, which the back button, header and events all
        // go through, and in onDestroy for a destroy without finish.
        registerEvents();

        Bundle args = new Bundle();
        Intent intent = this.getIntent();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        args.putString("key_load_url", intent.getStringExtra("key_load_url"));
        args.putInt("key_show_title", intent.getIntExtra("key_show_title", 0));
        args.putString("key_title", intent.getStringExtra("key_title"));
        // After recreation the manager already holds the tagged fragment, so a second one is not
        // stacked on it.
        fragment = manager.findFragmentByTag("teacher_vacation_homework_webview");
        if (fragment == null) {
            fragment = new TeacherCommonWebViewFragment();
            fragment.setArguments(args);

            transaction.add(R.id.teacher_fragment_group, fragment, "teacher_vacation_homework_webview");
            transaction.addToBackStack("teacher_vacation_homework_webview");
            transaction.commitAllowingStateLoss();
        }

        String bottomText = intent.getStringExtra("bottom_text");
        // Without bottom_text the bar is hidden and gets no handler; otherwise the handler
        // receives the launch Intent.
        if (StringUtils.isEmpty(bottomText)) {
            findViewById(R.id.teacher_homework_bottom_control).setVisibility(View.GONE);
        } else {
            findViewById(R.id.teacher_homework_bottom_control).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.teacher_homework_title_text)).setText(bottomText);
            findViewById(R.id.teacher_homework_set_layout).setOnClickListener(new ConfirmIntentClickListener(this, intent));
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment add is on the back stack, so the default back would pop it first and leave
        // the container empty; finishing closes the screen in one press.
        finish();
    }

    @Override
    public void finish() {
        this.unregisterEvents();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Both codes close the screen; other codes are ignored.
        switch (event.code) {
            case 1037:
            case 6001:
                finish();
                break;

            default:
                break;

        }
    }

    public void registerEvents() {
        EventCenter.register(1037, this);
        EventCenter.register(6001, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1037, this);
        EventCenter.unregister(6001, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code, before the default dispatch.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHeaderClick(int viewId) {
        // 0 为标题栏左侧按钮
        if (viewId == 0) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent and JPushInterface get resume calls here that pair with the pause calls in
        // onPause.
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

/*
 * Hosts the chat screen. It reads the conversation id and a clock-warning flag from the launching
 * intent, then attaches a ChatFragment built from the same extras, or finds the one restored after
 * recreation. It then requests chat info for that id through ChatInfoCallback. It keeps a static
 * reference to the newest instance, forwards resume and pause to analytics and JPush, and posts
 * event 5008 when destroyed.
 */
package com.sybelio.teacher.chat;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ChatInfoRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.view.ToastUtils;

/**
 * 聊天页面
 */
public class ChatActivity extends EaseBaseActivity {
    /**
     * Points at the most recently created ChatActivity; every onCreate overwrites it.
     */
    public static ChatActivity instance;
    private EaseChatFragment fragment;
    // 会话id
    String userId = "";
    // 消息时差
    boolean showTimeDiff = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_chat);
        instance = this;
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            showTimeDiff = getIntent().getBooleanExtra("show_time_diff", false);
        }
        // savedInstanceState is null only on first creation; after recreation the fragment manager
        // has already restored the fragment into R.id.container, so adding a new one would stack
        // two chat fragments.
        if (savedInstanceState == null) {
            fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        loadChatInfo();

        // Checked on every onCreate, so the clock warning appears again after each recreation
        // while the intent still carries the flag.
        if (showTimeDiff) {
            ToastUtils.makeText("请您校准手机时间，错误的时间可能造成消息异常").show();
        }
    }

    private void loadChatInfo() {
        ChatInfoRequest groupLabelRequest = new ChatInfoRequest(userId);
        RequestManager.sendRequest(groupLabelRequest, new ChatInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.postEvent(new EventCenter.Event(5008));
    }
}

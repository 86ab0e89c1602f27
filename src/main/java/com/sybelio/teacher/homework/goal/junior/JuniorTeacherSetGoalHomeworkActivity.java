/*
 * Shows a web page for goal homework in one of three modes taken from the launching Intent's
 * goal_go_type: mode 1 (布置薄弱巩固), mode 2 (知识点掌握详情) or mode 3 (知识点诊断). onCreate reads the extras
 * into fields, uses the mode to set the header title and the bottom button, then hands the same
 * values to a JuniorTeacherSetGoalHomeworkFragment through its Bundle. Event 1023 closes the
 * screen, and finish broadcasts event 1033. In mode 2 the bottom button opens a new copy of this
 * activity in mode 1. The class id is shared through TeacherConfigManager, so a class chosen
 * inside the page carries over.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.homework.normal.set.junior.callback.JuniorSetGoalCallback;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

public class JuniorTeacherSetGoalHomeworkActivity extends MyBaseFragmentActivity implements View.OnClickListener,JuniorSetGoalCallback {

    private TeacherCommonHeaderView headerView;
    private TeacherCartView cartView;

    /**
     * Values 1–3 select a mode; any other value, including the 0 default when the extra is absent,
     * leaves riskTitle unset and the bottom view as the layout declares it.
     */
    private int goGoType = 0;
    private String catalogId;
    private String clazzId;
    private String loadUrl;
    private String knowledgePointId;
    private TextView riskTitleView;
    private String riskTitle;
    
    private String previewUrl; // 预览页面链接
    private String goalFrom = "";//用于标记，从哪些页面进入该H5页面。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junior_teacher_set_goal_homework_layout);

        // readIntent must run before initViews and addFragment, because both read the fields it
        // fills, such as goGoType, previewUrl and loadUrl.
        readIntent();
        initViews();
        addFragment();

        registerEventListener();
       
        // Logs the page view with the teacher's subject and the entry source as parameters.
        Analytics.logEvent("m_X88ZBSz6", "page_goal_kplist", new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().subject,goalFrom});
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.junior_teacher_set_goal_title);
        headerView.setOnHeaderClickListener(new SetGoalHeaderListener(this));
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        cartView.setVisibility(View.GONE);
        cartView.setCartListener(this);

        if (!StringUtils.isEmpty(previewUrl)) {
            // The shared preview link is only overwritten when this launch supplies one, so an
            // earlier value survives a launch without the extra.
            TeacherConfigManager.getInstance().setPreviewUrl(previewUrl);
        }

        riskTitleView = (TextView) findViewById(R.id.junior_teacher_bottom_risk_title);
        switch (goGoType) {
        case 1:
            // 布置薄弱巩固
            riskTitle = "布置薄弱巩固";
            riskTitleView.setVisibility(View.GONE);
            break;
        case 2:
            // 知识点掌握详情
            riskTitle = "知识点掌握详情";
            riskTitleView.setVisibility(View.VISIBLE);
            riskTitleView.setText("立即巩固");
            riskTitleView.setOnClickListener(this);
            break;
        case 3:
            // 知识点诊断
            riskTitle = "知识点诊断";
            riskTitleView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        headerView.setTitle(riskTitle);
    }

    private void readIntent() {
        Intent intent = getIntent();
        loadUrl = intent.getStringExtra("key_load_url"); // 加载页面的url
        catalogId = intent.getStringExtra("catalog_id");
        clazzId = intent.getStringExtra("clazz_id");
        // Written to shared config at read time; the fragment's teachingProgressChangeClazz may
        // later replace it, and onClick reads it back from there.
        TeacherConfigManager.getInstance().currentClazzId = clazzId;
        knowledgePointId = intent.getStringExtra("knowledge_point_id");
        goGoType = intent.getIntExtra("goal_go_type", 0);
        previewUrl = intent.getStringExtra("goal_homework_url_preview");
        goalFrom = intent.getStringExtra("goal_from");
    }

    private void addFragment() {
        JuniorTeacherSetGoalHomeworkFragment setGoalFragment = new JuniorTeacherSetGoalHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", loadUrl);
        bundle.putString("clazz_id", clazzId);
        bundle.putString("catalog_id", catalogId);
        bundle.putString("knowledge_point_id", knowledgePointId);
        bundle.putInt("goal_go_type", goGoType);
        bundle.putString("goal_from", goalFrom);
        setGoalFragment.setArguments(bundle);
        FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
        // Replacing the container's content means a second call would not stack two fragments.
        transaction.replace(R.id.junior_teacher_set_goal_fragment_id, setGoalFragment);
        transaction.commit();
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        if(event != null) {
            switch (event.code) {
                case 1023:
                    // Event 1023 closes this screen; it then goes through the overridden finish
                    // below.
                    JuniorTeacherSetGoalHomeworkActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * 事件监听注册
     */
    private void registerEventListener() {
        EventCenter.addEventListener(1023, this);
    }

    /**
     * 事件监听取消注册
     */
    private void unregisterEventListener() {
        EventCenter.removeEventListener(1023, this);
    }

    @Override
    public void finish() {
        // Event 1033 is broadcast before the listener is removed. Both finish and onDestroy
        // unregister, so removal can run twice for one instance.
        EventCenter.sendEvent(new Event(1033));
        unregisterEventListener();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push calls are paired with the matching calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.junior_teacher_bottom_risk_title:
                // 立即巩固切换页面
                Intent riskHomework = new Intent(JuniorTeacherSetGoalHomeworkActivity.this, JuniorTeacherSetGoalHomeworkActivity.class);
                riskHomework.putExtra("key_load_url", loadUrl);
                riskHomework.putExtra("catalog_id", catalogId);
                // Uses the shared class id rather than clazzId, so a class switched inside the
                // page applies to the new screen.
                riskHomework.putExtra("clazz_id", TeacherConfigManager.getInstance().currentClazzId);
                riskHomework.putExtra("goal_go_type", 1);
                riskHomework.putExtra("goal_homework_url_preview", previewUrl);
                riskHomework.putExtra("goal_from", goalFrom);
                startActivity(riskHomework);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterEventListener();
        // The cart view was bound in initViews, which onCreate always runs, so it is set by the
        // time this runs.
        cartView.release();
        super.onDestroy();
    }

	@Override
	public void onSwitch(boolean shown) {
	    // Only mode 2 forces the cart hidden on each change; shown is not consulted.
	    if(goGoType == 2){
	        cartView.setVisibility(View.GONE);
	    }    
	}

}

/*
 * Runs the junior homework-setting screen. initView sets up the error and cart views, asks the
 * presenter for the index info, registers for four EventCenter codes and logs a page event. When
 * the index info arrives, onIndexInfoLoaded adds the main fragment with the tab list, stores the
 * html url and practice config in TeacherConfigManager, restyles the cart buttons and broadcasts
 * the cart as JSON under code 1007. Later events replace htmlUrl (1008), push choice or detail
 * fragments into the same container with the current htmlUrl (1009, 1013), or close the screen
 * (1023). The back button pops those fragments until only the main one is left.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherSHAssignIndexInfo;
import com.sybelio.teacher.bean.TeacherSHTabInfo;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.homework.normal.set.junior.contract.HomeworkSetContract;
import com.sybelio.teacher.homework.normal.set.junior.presenter.HomeworkSetPresenterImpl;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;

public class JuniorTeacherSetHomeworkActivity extends MVPActivity implements EventCenter.EventListener, HomeworkSetContract.HomeworkSetView {

    private TeacherCartView cartView;
    private TeacherCustomErrorInfoView errorView;
    private Context context;
    private String htmlUrl = "";

    /**
     * Hands the base class the presenter built by createPresenter, so both paths give the same
     * HomeworkSetPresenterImpl.
     */
    @android.support.annotation.MainThread
    protected MvpPresenter initPresenter() {
        return createPresenter();
    }

    @android.support.annotation.MainThread
    @Override
    protected MvpView createMvpView() {
        return createView();
    }

    /**
     * The presenter is given this activity as its view. initView casts the base presenter field to
     * HomeworkSetPresenter, so this has to return that type.
     */
    @android.support.annotation.MainThread
    @Override
    protected HomeworkSetContract.HomeworkSetPresenter createPresenter() {
        return new HomeworkSetPresenterImpl(this);
    }

    /**
     * The activity implements HomeworkSetView itself, so the view the base class binds is this
     * same object.
     */
    @android.support.annotation.MainThread
    protected HomeworkSetContract.HomeworkSetView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.junior_teacher_layout_set_homework;
    }

    @Override
    protected void initView() {
        super.initView();
        context=this;
        // Views are looked up before the load request, because presenter callbacks such as
        // showLoading and onIndexInfoLoaded write to errorView and cartView.
        initViews();
        ((HomeworkSetContract.HomeworkSetPresenter)presenter).loadIndexInfo();
        registerEvents();
        trackPageCreate();
    }

    private void trackPageCreate() {
        TeacherInfo currentTeacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        // If no teacher info is cached, the subject sent with the event is an empty string.
        StatisticsHelper.logEvent("m_j7ylXA1O", "page_create_assignment", new String[]{currentTeacherInfo != null?currentTeacherInfo.subject:""});
    }

    private void initViews() {
        this.errorView= (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
        this.cartView= (TeacherCartView) findViewById(R.id.teacher_cart_view);
        // The cart view starts hidden. Its buttons are still styled here from whatever practice
        // config TeacherConfigManager already holds, and they are styled again once the index info
        // arrives.
        this.cartView.setVisibility(View.GONE);
        refreshCartButtons();
    }

    /**
     * The main fragment receives the url and tabs under these argument keys. It is added under tag
     * and back stack name "homework", so it becomes the first back stack entry, and onBackPressed
     * treats that entry as the root.
     */
    private void addHomeworkFragment(ArrayList<TeacherSHTabInfo> infos,String htmlUrl) {
        JuniorTeacherSetHomeworkMainFragment localFragment = new JuniorTeacherSetHomeworkMainFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("junior_sethomework_html_url",htmlUrl);
        localBundle.putParcelableArrayList("junior_sethomework_tab_info", infos);

        localFragment.setArguments(localBundle);
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        localFragmentTransaction.add(R.id.teacher_set_hm_fragment_id,localFragment, "homework");
        localFragmentTransaction.addToBackStack("homework");
        // commitAllowingStateLoss lets the commit go through even if the response arrives after
        // the activity has saved its state. The cost is that such a transaction is not restored
        // later.
        localFragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {
        // Example: with only the main fragment shown, the count is 1 and the activity finishes
        // rather than emptying the container. With a choice fragment on top, the count is 2 and
        // one entry is popped. A count of 0, when no main fragment was added, also finishes.
        if(getSupportFragmentManager().getBackStackEntryCount()<=1){
            finish();
        }else{
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    protected void onDestroy() {
        // These listeners are registered in initView. They must be removed before teardown so
        // EventCenter stops calling a destroyed activity.
        unregisterEvents();
        cartView.release();
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event paramEvent) {
        super.onEvent(paramEvent);
        if (paramEvent == null) {
            return;
        }
        switch (paramEvent.code) {
            case 1023 :
                finish();
                break;
            case 1008 :
                // String.valueOf turns null event data into the text "null". That text is then
                // stored both here and in TeacherConfigManager.
                htmlUrl = String.valueOf(paramEvent.data);
                TeacherConfigManager.getInstance().setHtmlUrl(htmlUrl);
                break;
            case 1009 :
                // The event data is used as the question type. The fragment loads whichever
                // htmlUrl this activity holds at that moment.
                showChoiceFragment(String.valueOf(paramEvent.data));
                break;
            case 1013 :
                showDetailFragment(String.valueOf(paramEvent.data));
                break;
        }
    }


    private void showChoiceFragment(String questionType) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        JuniorTeacherChoiceQuestionFragment teacherChoiceQuestionFragment = new JuniorTeacherChoiceQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", htmlUrl);
        bundle.putString("key_request_id", questionType);
        bundle.putString("key_set_homework_type","search");
        teacherChoiceQuestionFragment.setArguments(bundle);
        // The fragment is added over the existing one, not put in its place, so a back press pops
        // it and shows the fragment below again.
        fragmentTransaction.addToBackStack(JuniorTeacherChoiceQuestionFragment.class.getSimpleName());
        fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, teacherChoiceQuestionFragment, JuniorTeacherChoiceQuestionFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void showDetailFragment(String questionId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        JuniorTeacherQuestionDetailFragment teacherChoiceQuestionFragment = new JuniorTeacherQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", htmlUrl);
        bundle.putString("key_question_id", questionId);
        teacherChoiceQuestionFragment.setArguments(bundle);
        fragmentTransaction.addToBackStack(JuniorTeacherQuestionDetailFragment.class.getSimpleName());//加入back堆栈
        fragmentTransaction.add(R.id.teacher_set_hm_fragment_id,teacherChoiceQuestionFragment, JuniorTeacherQuestionDetailFragment.class.getSimpleName()).commitAllowingStateLoss();
    }


    /**
     * These four codes must match the ones removed in unregisterEvents. Otherwise EventCenter
     * keeps a listener that onDestroy never removes.
     */
    private void registerEvents() {
        EventCenter.registerListener(1008, this);
        EventCenter.registerListener(1009, this);
        EventCenter.registerListener(1013, this);
        EventCenter.registerListener(1023,this);
    }


    private void unregisterEvents() {
        EventCenter.unregisterListener(1008, this);
        EventCenter.unregisterListener(1009, this);
        EventCenter.unregisterListener(1013, this);
        EventCenter.unregisterListener(1023,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent and JPushInterface resume call is paired with the matching pause call
        // in onPause.
        MobclickAgent.onResume(this);    //统计时长
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void showLoading() {
        this.errorView.setState(TeacherCustomErrorInfoView.ErrorState.LOADING);
    }

    @Override
    public void showSuccess(String response) {
        this.errorView.setState(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
    }

    @Override
    public void showError(String errorMsg, int errorStatus) {
        this.errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorState.ERROR,errorMsg);
        // A tap on the error view is routed to an IndexRetryListener built with this activity. A
        // new listener is set each time an error is shown.
        this.errorView.setOnClickListener(new IndexRetryListener(this));
    }

    @Override
    public void onIndexInfoLoaded(TeacherSHAssignIndexInfo result) {
        // A null result changes nothing, including the state of the error view.
        if(result!=null){
            ArrayList<TeacherSHTabInfo> tabInfos = result.getTabs();
            // The fragment is added only when there are tabs and the activity is not finishing.
            // The url and practice config below are stored in either case.
            if (tabInfos != null && !isFinishing()){
                addHomeworkFragment(tabInfos,result.getHtml_url());
            }
            htmlUrl = result.getHtml_url();
            TeacherConfigManager.getInstance().setHtmlUrl(htmlUrl);
            // The practice config must be stored before refreshCartButtons runs, because that
            // method reads it back from TeacherConfigManager.
            TeacherConfigManager.getInstance().setPracticeConfig(result.contentTypePractice);



            refreshCartButtons();
            CartItem cartItem = result.getCart();
            // The cart is serialized with Gson and broadcast under code 1007. A null cart is sent
            // as the JSON text "null".
            String cartItemStr= JsonUtils.getGson().toJson(cartItem);
            EventCenter.sendEvent(new EventCenter.Event(1007, cartItemStr));

        }
    }

    @Override
    public boolean isViewFinishing() {
        // Lets the presenter check whether the view is closing before it delivers results.
        return isFinishing();
    }


    /**
     * The right label is reset on every call. When the config is missing or button_hide is set,
     * the "体验作业" button is hidden and the right label stays "提交题目".
     */
    private void refreshCartButtons() {
        cartView.setPreviewText("提交题目");
        if (TeacherConfigManager.getInstance().getPracticeConfig() != null && !TeacherConfigManager.getInstance().getPracticeConfig().button_hide) {//按钮可点击
            // With a config present and button_hide false, the extra button is shown in blue with
            // white text and the right label becomes "布置作业".
            cartView.setAddMoreVisible(true);
            //添加更多按钮
            cartView.setAddMoreText("体验作业");
            cartView.setAddMoreBackground(R.drawable.teacher_cart_round_corner_more_bg_blue);//背景色
            cartView.setAddMoreTextColor(Color.parseColor("#FFFFFFFF"));//文字颜色
            //（状态可点）
            cartView.setPreviewText("布置作业");
        } else {//按钮不可点击
            cartView.setAddMoreVisible(false);
        }


    }



}

/*
 * Drives the personal center page. handleIntent records stage and subjects, shows a two-entry grid
 * and calls init, which sets the integral area and starts two requests through loadUserInfo.
 * TeacherInfoLoadCallback fills the profile fields on the view, and ShareConfigCallback replaces
 * menuItems with the server list and calls buildMenuItems to add the fixed entries. Grid and
 * shortcut clicks are mapped to activities by url or key, and any event delivered to onEvent
 * reloads both requests.
 */
package com.sybelio.teacher.main.home2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ConfigKeysApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.ShareInfoItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.main.callback.PersonalCenterView;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.teacher.personal.TeacherCommonWebViewWithAuxActivity;
import com.sybelio.teacher.personal.TeacherHeadIconSettingActivity;
import com.sybelio.teacher.personal.UserInfoActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.teacher.personal.functionmanage.TeacherSettingActivity;
import com.sybelio.teacher.personal.help.TeacherServiceActivity;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Presenter for the personal center page. It keeps the grid menu and the top config and passes
 * data to a PersonalCenterView. TeacherInfoLoadCallback and ShareConfigCallback write menuItems and
 * topConfig straight back into this object.
 */
public class PersonalCenterPresenter extends BaseErrorPresenter {
    /**
     * Most uses check this for null, but init calls it directly, so setView must come before init
     * or handleIntent.
     */
    PersonalCenterView view;
    /**
     * Grid entries in display order; onMenuItemClick reads an entry by position and dispatches on
     * its url.
     */
    ArrayList<GridInfoItem> menuItems;
    /**
     * Keys accepted by onShortcutClick; any other key is ignored there.
     */
    public static final String MESSAGE_CENTER = "message_center";
    public static final String CHANGE_IMG = "change_img";
    public static final String GO_MARKET = "go_market";
    public static final String CLAZZ_MANAGE = "clazz_manage";
    /**
     * Filled from the cached teacher info in handleIntent and sent with each statistics log; it
     * stays empty until then.
     */
    private String stageCode = "";
    private String subjectInfo = "";
    Context context;
    /**
     * First entry of the server's top config. Once it is set, GO_MARKET opens its link and
     * TeacherInfoLoadCallback stops showing the integral count.
     */
    ShareInfoItem.PersonCenterTopConfigInfo topConfig;
    /**
     * Receives the error state from TeacherInfoLoadCallback when loading fails and no cached info
     * exists.
     */
    ErrorViewListener listener;

    public PersonalCenterPresenter(Context mContext) {
        registerEvents();
        context = mContext;
        registerEvents();
    }

    public void setView(PersonalCenterView mview) {
        view = mview;
    }

    public void setListener(ErrorViewListener errorlistener) {
        listener = errorlistener;
    }


    @Override
    public void init() {
        // When integral_hit is set, the gray layout is shown and its label depends on the stage.
        // stageCode is only set in handleIntent, so if init runs first it is empty and the other
        // label is chosen.
        if (TeacherInfoData.getInstance().getTeacherInfoItem().integral_hit) {
            view.setGrayLayoutVisibility(View.VISIBLE);
            if (StringUtils.isEqual(stageCode, "INFANT") || StringUtils.isEqual(stageCode, "PRIMARY_SCHOOL")) {
                view.showIntegralLabel("园丁豆");
            } else {
                view.showIntegralLabel("学豆");
            }
        } else {
            view.setGrayLayoutVisibility(View.GONE);
        }
        // Every init path ends by reloading the teacher info and the top config.
        loadUserInfo();
    }

    @Override
    public void handleIntent(Intent intent) {
        stageCode = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        subjectInfo = TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",");
        StatisticsHelper.logWithArgs("m_2bLy3bla", "page_user_load", new String[]{subjectInfo, stageCode});
        // A fresh list with only the info and setting entries; the server's entries arrive later
        // through ShareConfigCallback, which replaces this list.
        menuItems = new ArrayList<>();
        GridInfoItem personInfo = new GridInfoItem<>();
        personInfo.title = "个人信息";
        personInfo.topImageUrl = FileUtils.getFile(context, "icon_personal_info.png").getAbsolutePath();
        personInfo.url = "person_info";
        menuItems.add(0, personInfo);
        GridInfoItem settingItem = new GridInfoItem<>();
        settingItem.title = "设置";
        settingItem.url = "preson_setting";
        settingItem.topImageUrl = FileUtils.getFile(context, "icon_setting.png").getAbsolutePath();
        menuItems.add(1, settingItem);
        if (view != null) {
            view.showMenuItems(View.VISIBLE, menuItems);
        }
        // init runs last, so the grid is already shown before the requests start.
        init();

    }

    @Override
    public void refresh() {

    }


    /**
     * Starts the teacher info load and then the top config request; each reports to its own
     * callback, which writes back into this presenter.
     */
    private void loadUserInfo() {
        TeacherInfoManager.getInstance().loadTeacherInfo(context, new TeacherInfoLoadCallback(this));
        loadTopConfig();
    }

    private void loadTopConfig() {
        TeacherApiDispatcher.dispatch(new ConfigKeysApiParameter("center_config", "mytop_config"), new ShareConfigCallback(this));
    }

    /**
     * Called by ShareConfigCallback once menuItems holds the server list. It puts the info entry
     * first and the setting entry last, then appends the service entry when the agent data is
     * complete. E.g. three server entries become five, or six with the service entry.
     */
    final void buildMenuItems() {
        // Creates a list when none exists, so the fixed entries can still be added.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        GridInfoItem personInfo = new GridInfoItem<>();
        personInfo.title = "个人信息";
        personInfo.topImageUrl = FileUtils.getFile(context, "icon_personal_info.png").getAbsolutePath();
        personInfo.url = "person_info";
        menuItems.add(0, personInfo);
        GridInfoItem settingItem = new GridInfoItem<>();
        settingItem.title = "设置";
        settingItem.url = "preson_setting";
        settingItem.topImageUrl = FileUtils.getFile(context, "icon_setting.png").getAbsolutePath();
        menuItems.add(menuItems.size(), settingItem);
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        // the service entry is only shown when the teacher has a complete agent
        if (teacherInfo.teacher_agent != null && !(StringUtils.isEmpty(String.valueOf(teacherInfo.teacher_agent.userId))
                || StringUtils.isEmpty(teacherInfo.teacher_agent.avatar)
                || StringUtils.isEmpty(teacherInfo.teacher_agent.mobile)
                || StringUtils.isEmpty(teacherInfo.teacher_agent.userName))) {
            GridInfoItem serviceItem = new GridInfoItem<>();
            serviceItem.title = "为您服务";
            serviceItem.url = "person_service";
            serviceItem.topImageUrl = FileUtils.getFile(context, "icon_service.png").getAbsolutePath();
            menuItems.add(menuItems.size(), serviceItem);
        }

    }


    /**
     * Opens the screen for the entry at index. Four known urls map to their activities, and any
     * other url is loaded in the common web view with the title hidden.
     */
    public void onMenuItemClick(int index) {
        // Out-of-range indexes are ignored; e.g. index 2 on a two-entry list returns without
        // opening anything.
        if (menuItems == null || menuItems.size() == 0 || menuItems.size() <= index) {
            return;
        }
        Intent intent;
        GridInfoItem item = menuItems.get(index);
        if (StringUtils.isEqual(item.url, "person_info")) {
            StatisticsHelper.logWithArgs("m_2bLy3bla", "about_click", new String[]{subjectInfo, stageCode});
            intent = new Intent(context, UserInfoActivity.class);
        } else if (StringUtils.isEqual(item.url, "preson_setting")) {
            StatisticsHelper.logWithArgs("m_2bLy3bla", "set_click", new String[]{subjectInfo, stageCode});
            intent = new Intent(context, TeacherSettingActivity.class);
        } else if (StringUtils.isEqual(item.url, "person_service")) {
            intent = new Intent(context, TeacherServiceActivity.class);
        } else if (StringUtils.isEqual(item.url, "person_clazz_manage")) {
            intent = new Intent(context, TeacherClassManageActivity.class);
        } else {
            intent = new Intent(context, TeacherCommonWebViewActivity.class);
            intent.putExtra("key_show_title", 0);
            intent.putExtra("key_load_url", item.url);
        }
        context.startActivity(intent);
    }

    /**
     * Handles the top shortcuts; an empty key, or one that is not among the four constants, does
     * nothing.
     */
    public void onShortcutClick(String key) {
        if (StringUtils.isEmpty(key))
            return;
        Intent intent;
        if (StringUtils.isEqual(key, CLAZZ_MANAGE)) {
            StatisticsHelper.logWithArgs("m_2bLy3bla", "myclass_click", new String[]{subjectInfo, stageCode});
            intent = new Intent(context, TeacherClassManageActivity.class);
            context.startActivity(intent);
        } else if (StringUtils.isEqual(key, GO_MARKET)) {
            TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
            // A loaded top config takes precedence over the integral page; if neither topConfig
            // nor integral_url is available, the click opens nothing.
            if (topConfig != null) {
                intent = new Intent(context, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", topConfig.linkUrl);
                intent.putExtra("key_show_title", 0);
                context.startActivity(intent);
            } else if (teacherInfo != null && !StringUtils.isEmpty(teacherInfo.integral_url)) {
                intent = new Intent(context, TeacherCommonWebViewWithAuxActivity.class);
                intent.putExtra("key_load_url", teacherInfo.integral_url);
                // The title is the integral unit followed by a fixed suffix.
                intent.putExtra("key_title", TeacherInfoData.getInstance().getTeacherInfoItem().integral_unit + "记录");
                intent.putExtra("load_aux_url", teacherInfo.integral_explain_url);
                intent.putExtra("key_aux_icon", R.drawable.icon_integral_instructions);
                context.startActivity(intent);
            }
        } else if (StringUtils.isEqual(key, MESSAGE_CENTER)) {
            intent = new Intent(context, TeacherMessageListActivity.class);
            context.startActivity(intent);
        } else if (StringUtils.isEqual(key, CHANGE_IMG)) {
            intent = new Intent(context, TeacherHeadIconSettingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Subscribes this presenter to five event codes; unregisterEvents lists the same codes to stop
     * delivery.
     */
    private void registerEvents() {
        EventCenter.register(1003, this);
        EventCenter.register(1004, this);
        EventCenter.register(1014, this);
        EventCenter.register(1015, this);
        EventCenter.register(1042, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1003, this);
        EventCenter.unregister(1004, this);
        EventCenter.unregister(1014, this);
        EventCenter.unregister(1015, this);
        EventCenter.unregister(1042, this);
    }

    /**
     * Lets the base presenter handle the event first, then reloads the teacher info and the top
     * config for any event received.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        super.onEvent(event);
        loadUserInfo();
    }
}

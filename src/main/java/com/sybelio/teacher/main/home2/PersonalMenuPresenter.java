/*
 * Drives the personal menu tab. loadTeacherInfo logs the page, shows cached info when integral_hit
 * is set, and starts a chain in which ExpInfoCallback handles the teacher info and then calls
 * loadConfig, whose PersonalConfigCallback shows the feature lists. Reload events only set
 * needReload, and the actual reload happens in reloadIfNeeded. Tab, bottom item and header clicks
 * reach onEvent as events and are mapped to activities or web pages.
 */
package com.sybelio.teacher.main.home2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherGetConfigInfoRequest;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.main.home.HomeContract;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.personal.UserInfoActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.teacher.personal.functionmanage.TeacherSettingActivity;
import com.sybelio.teacher.personal.help.TeacherServiceActivity;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PersonalMenuPresenter implements EventCenter.EventListener, HomeContract.Presenter {
    /**
     * Set by attachView and read by both callbacks; detachView does not clear it.
     */
    HomeContract.View2 view;

    private Context context;
    private String stage = "";
    private String subjects = "";
    /**
     * Set by events and cleared when reloadIfNeeded performs the reload.
     */
    public boolean needReload = false;

    /**
     * Registers for all nine event codes at construction; detachView unregisters them.
     */
    public PersonalMenuPresenter(Context mContext) {
        context = mContext;
        registerEvents();
    }


    @Override
    public void loadTeacherInfo() {
        stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        subjects = TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",");
        StatisticsHelper.logWithArgs("m_2bLy3bla", "page_user_load", new String[]{subjects, stage});
        // teacherInfo is only assigned here, when integral_hit is set. Otherwise it stays null, so
        // ExpInfoCallback's error path shows the message and the avatar and level clicks in
        // onEvent open nothing.
        if (TeacherInfoData.getInstance().getTeacherInfoItem().integral_hit) {
            teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
            if (view != null) {
                view.showTeacherInfo(teacherInfo);
            }
        }
        // The info load runs whether or not integral_hit is set.
        loadUserInfo();
    }

    @Override
    public void reloadIfNeeded() {
        // Clears the flag before reloading, so one pending flag causes one reload however many
        // events set it.
        if (needReload) {
            needReload = false;
            loadUserInfo();
        }
    }

    @Override
    public void reloadTabs() {
        loadUserInfo();
    }


    /**
     * Starts the chain: ExpInfoCallback shows the info and then calls loadConfig for the feature
     * lists.
     */
    public void loadUserInfo() {
        TeacherInfoManager.getInstance().loadTeacherInfo(context, new ExpInfoCallback(this));
    }

    ArrayList<TeacherPersonalConfigInfo.TabListBean> tabItems = new ArrayList<>();
    ArrayList<TeacherPersonalConfigInfo.BottomListBean> bottomItems = new ArrayList<>();
    TeacherInfo teacherInfo;

    /**
     * Called by ExpInfoCallback after each success or error; the response goes to
     * PersonalConfigCallback.
     */
    final void loadConfig() {
        TeacherApiDispatcher.dispatch(new TeacherGetConfigInfoRequest(), new PersonalConfigCallback(this));
    }

    /**
     * Only the setting key opens a screen; a null key or any other key does nothing.
     */
    @Override
    public void openFunction(String key) {
        if (null == key) {
            return;
        }
        Intent intent = null;
        if (StringUtils.isEqual(key, "preson_setting")) {//设置
            StatisticsHelper.logWithArgs("m_2bLy3bla", "set_click", new String[]{subjects, stage});
            intent = new Intent(context, TeacherSettingActivity.class);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Nine codes; unregisterEvents removes the same set.
     */
    private void registerEvents() {
        EventCenter.register(6003, this);
        EventCenter.register(5012, this);
        EventCenter.register(5013, this);
        EventCenter.register(5011, this);
        EventCenter.register(1003, this);
        EventCenter.register(1004, this);
        EventCenter.register(1014, this);
        EventCenter.register(1015, this);
        EventCenter.register(1042, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(6003, this);
        EventCenter.unregister(5012, this);
        EventCenter.unregister(5013, this);
        EventCenter.unregister(5011, this);
        EventCenter.unregister(1003, this);
        EventCenter.unregister(1004, this);
        EventCenter.unregister(1014, this);
        EventCenter.unregister(1015, this);
        EventCenter.unregister(1042, this);
    }

    @Override
    public void attachView(@NonNull HomeContract.View2 mview) {
        this.view = mview;
    }

    /**
     * Only unregisters events; the view reference stays set.
     */
    @Override
    public void detachView() {
        unregisterEvents();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (event == null) {
            return;
        }
        int code = event.code;
        switch (code) {
            // These codes do not reload at once. They defer the reload to reloadIfNeeded.
            case 1003:
            case 1004:
            case 1014:
            case 1015:
            case 6003:
                needReload = true;
                break;
            // A middle tab was clicked. The data must be a TabListBean with a non-null name. The
            // fixed class tab added by PersonalConfigCallback is matched by name, and every other
            // tab opens its url in the web view with the title hidden.
            case 5012:
                if (event.data != null) {
                    TeacherPersonalConfigInfo.TabListBean bean = (TeacherPersonalConfigInfo.TabListBean) event.data;
                    if (bean.name.equals("我的班级")) {
                        Intent intent = new Intent(context, TeacherClassManageActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                        intent.putExtra("key_show_title", 0);
                        intent.putExtra("key_load_url", bean.url);
                        context.startActivity(intent);
                    }


                }
                break;
            // A bottom item was clicked. The service item added by PersonalConfigCallback is
            // matched by name, and any other item opens its url in the web view.
            case 5013:
                if (event.data != null) {
                    TeacherPersonalConfigInfo.BottomListBean bottombean = (TeacherPersonalConfigInfo.BottomListBean) event.data;
                    if (bottombean.name.equals("为您服务")) {
                        Intent intent = new Intent(context, TeacherServiceActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                        intent.putExtra("key_show_title", 0);
                        intent.putExtra("key_load_url", bottombean.url);
                        context.startActivity(intent);
                    }


                }
                break;
            // A header view was clicked, and the data is that view's resource id, unboxed for each
            // comparison. Avatar and level clicks need teacherInfo with the matching url, or
            // nothing opens. Name, arrow and id clicks always open the user info screen.
            case 5011:
                if (event.data != null) {
                    Integer intstr = (Integer) event.data;
                    if (intstr == R.id.teacher_img_view) {
                        if (teacherInfo != null && !StringUtils.isEmpty(teacherInfo.modify_avatar_h5_url)) {
                            StatisticsHelper.logWithArgs("m_2bLy3bla", "set_personal_picture_page_load", new String[0]);
                            Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                            intent.putExtra("key_show_title", 0);
                            intent.putExtra("key_load_url", teacherInfo.modify_avatar_h5_url);
                            context.startActivity(intent);
                        }
                    } else if (intstr == R.id.teacher_name_view || intstr == R.id.teacher_personal_arrows || intstr == R.id.teacher_id_view) {
                        StatisticsHelper.logWithArgs("m_2bLy3bla", "name_area_click", new String[0]);
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        context.startActivity(intent);
                    } else if (intstr == R.id.teacher_textview_authentication || intstr == R.id.teacher_textview_remind) {
                        showVerifyDialog();
                    } else if (intstr == R.id.teacher_personal_info_class || intstr == R.id.teacher_personal_go_level) {
                        StatisticsHelper.logWithArgs("m_2bLy3bla", "o_FdCHHvJs", new String[]{subjects, stage});
                        if (teacherInfo != null && !StringUtils.isEmpty(teacherInfo.level_h5_url)) {
                            Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                            intent.putExtra("key_show_title", 0);
                            intent.putExtra("key_load_url", teacherInfo.level_h5_url);
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirm dialog from the verification strings and layout, with a PageClickListener
     * bound to this presenter, and shows it at once.
     */
    private void showVerifyDialog() {
        Dialog dialog;
        dialog = TeacherDialogs.createConfirmDialogWithLayout(
                context,
                context.getString(R.string.teacher_vertify_condition),
                context.getString(R.string.teacher_vertify_detail),
                new PageClickListener(this),
                null, false,
                R.layout.teacher_dialog_vertify_alert);
        dialog.show();
    }

}

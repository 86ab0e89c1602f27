/*
 * Handles the personal config response for PersonalMenuPresenter. It appends a fixed
 * class-management tab to the server's feature lists and, when the teacher's agent data is
 * complete, a service item, then shows them. On failure only the class-management tab is shown.
 */
package com.sybelio.teacher.main.home2;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherConfigResult;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class PersonalConfigCallback implements RequestCallback {
    final PersonalMenuPresenter presenter;

    PersonalConfigCallback(PersonalMenuPresenter pre) {
        presenter = pre;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof TeacherConfigResult) {
            TeacherPersonalConfigInfo item = ((TeacherConfigResult) response).getConfig();
            if (null != item) {
                TeacherPersonalConfigInfo.FeatureInfo info = item.featuer;
                if (null != info) {
                    // The fixed tab is added to the server's own list, so it comes after the
                    // server's middle entries; middle_feature_list must be non-null here.
                    ArrayList<TeacherPersonalConfigInfo.TabListBean> middles = info.middle_feature_list;
                    TeacherPersonalConfigInfo.TabListBean wd = new TeacherPersonalConfigInfo.TabListBean();
                    // PersonalMenuPresenter opens the class management screen when a clicked tab
                    // carries exactly this name, so the two strings must stay equal.
                    wd.name = "我的班级";
                    wd.url = "person_clazz_manage";
                    middles.add(wd);
                    TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
                    ArrayList<TeacherPersonalConfigInfo.BottomListBean> bottom = info.bottom_feature_list;
                    // The service item needs an agent whose user id, avatar, mobile and user name
                    // are all non-empty. Its name is the one the presenter matches to open the
                    // service screen.
                    if (teacherInfo != null && teacherInfo.teacher_agent != null && !(StringUtils.isEmpty(String.valueOf(teacherInfo.teacher_agent.userId))
                            || StringUtils.isEmpty(teacherInfo.teacher_agent.avatar)
                            || StringUtils.isEmpty(teacherInfo.teacher_agent.mobile)
                            || StringUtils.isEmpty(teacherInfo.teacher_agent.userName))) {
                        TeacherPersonalConfigInfo.BottomListBean wadwbde = new TeacherPersonalConfigInfo.BottomListBean();
                        wadwbde.name = "为您服务";
                        wadwbde.url = "person_service";
                        bottom.add(wadwbde);
                    }
                    if (presenter.view != null) {
                        presenter.view.showFeatureInfo(info);
                    }
                }

            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Shows a tab list holding only the class-management entry. The view must be attached,
        // since it is used here without a check.
        ArrayList<TeacherPersonalConfigInfo.TabListBean> middles = new ArrayList<>();
        TeacherPersonalConfigInfo.TabListBean wd = new TeacherPersonalConfigInfo.TabListBean();
        wd.name = "我的班级";
        wd.url = "person_clazz_manage";
        middles.add(wd);
        presenter.view.showTabList(middles);
    }

}

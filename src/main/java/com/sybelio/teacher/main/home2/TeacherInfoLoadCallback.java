/*
 * Pushes loaded teacher info onto PersonalCenterPresenter's view: class count, name, avatar,
 * formatted id, verification state and which of three subject badges to show. It also shows the
 * integral count unless a top config has been loaded. On failure it reuses the cached info or
 * reports an error state through the presenter's listener.
 */
package com.sybelio.teacher.main.home2;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

class TeacherInfoLoadCallback implements TeacherInfoManager.TeacherInfoListener {
    final PersonalCenterPresenter presenter;

    TeacherInfoLoadCallback(PersonalCenterPresenter pr) {
        presenter = pr;
    }

    @Override
    public void onSuccess(TeacherInfo teacherInfo) {
        // With no view attached, the result is dropped.
        if (presenter.view != null) {
            presenter.view.showClazzCount(teacherInfo.clazz_count);
            // A loaded topConfig owns the integral area, so the count is shown only while
            // topConfig is null.
            if (null == presenter.topConfig) {
                presenter.view.showIntegralCount(teacherInfo.integral);
            }
            presenter.view.showName(teacherInfo.real_name);
            presenter.view.showAvatar(teacherInfo.avatar_url);
            presenter.view.showTeacherId(String.format(presenter.context.getString(R.string.teacher_id_info), teacherInfo.user_id));
            presenter.view.showVerified(teacherInfo.auth_state);
            int english = View.GONE;
            int math = View.GONE;
            int chinese = View.GONE;
            // Every subject in the list turns on its badge; e.g. a list of MATH and ENGLISH gives
            // english and math VISIBLE and chinese GONE. With an empty or null list, only the
            // single subject field is used.
            if (teacherInfo.mSubjectList != null && teacherInfo.mSubjectList.size() != 0) {
                for (SubjectItem item : teacherInfo.mSubjectList) {
                    if (StringUtils.isEqual(item.subject, "ENGLISH")) {
                        english = View.VISIBLE;
                    } else if (StringUtils.isEqual(item.subject, "CHINESE")) {
                        chinese = View.VISIBLE;
                    } else if (StringUtils.isEqual(item.subject, "MATH")) {
                        math = View.VISIBLE;
                    }
                }
            } else {
                if (StringUtils.isEqual(teacherInfo.subject, "ENGLISH")) {
                    english = View.VISIBLE;
                } else if (StringUtils.isEqual(teacherInfo.subject, "CHINESE")) {
                    chinese = View.VISIBLE;
                } else if (StringUtils.isEqual(teacherInfo.subject, "MATH")) {
                    math = View.VISIBLE;
                }
            }
            // The argument order is english, math, chinese.
            presenter.view.showSubjects(english, math, chinese);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Falls back to the cached info from TeacherInfoData; only when that is null does the
        // listener receive the ERROR state with code -1.
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (null != teacherInfo) {
            onSuccess(teacherInfo);
        } else if (presenter.listener != null) {
            presenter.listener.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, errorMsg);
        }
    }

}

/*
 * Handles the teacher info load for PersonalMenuPresenter. It compares level and experience with
 * the values saved in preferences, sets animation flags on the info when they rise, saves the new
 * values, shows the info and then starts the config request.
 */
package com.sybelio.teacher.main.home2;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.utils.PreferenceUtil;

class ExpInfoCallback implements TeacherInfoManager.TeacherInfoListener {
    final PersonalMenuPresenter presenter;
    ExpInfoCallback(PersonalMenuPresenter pre){
        presenter = pre;
    }
    @Override
    public void onSuccess(TeacherInfo info) {
        if (info != null && info.userExp != null) {
            String expNow = "mExpNow" + info.user_id;
            String levelNow = "mLevelID" + info.user_id;
            // A missing key reads as Integer.MAX_VALUE, so on a user's first load neither rise
            // check passes, and the drop check below stores both values with no animation.
            int userExpnow = PreferenceUtil.getInt("userExp", expNow, Integer.MAX_VALUE);
            int levelExpNow = PreferenceUtil.getInt("userExp", levelNow, Integer.MAX_VALUE);
            int level_id = info.userExp.level_id;
            int exp_now = info.userExp.exp_now;
            if (level_id > levelExpNow) {
                PreferenceUtil.putInt("userExp", levelNow, info.userExp.level_id);
                // a higher level than stored triggers the level-up animations
                info.startLigthAnimation = true;
                info.startStarAnimation = true;
            }
            if (exp_now > userExpnow) {
                PreferenceUtil.putInt("userExp", expNow, info.userExp.exp_now);
                info.startLigthAnimation = true;
            }
            // E.g. with saved level 3 and exp 120, and new level 4 and exp 50, the level check
            // sets both flags and this drop check then saves 4 and 50.
            if (level_id < levelExpNow || exp_now < userExpnow) {
                PreferenceUtil.putInt("userExp", levelNow, info.userExp.level_id);
                PreferenceUtil.putInt("userExp", expNow, info.userExp.exp_now);
            }
        }
        if (presenter.view != null) {
            presenter.view.showTeacherDetail(info);
        }
        presenter.loadConfig();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.loadConfig();
        // Falls back to the presenter's cached info, which goes through the same comparison and
        // display.
        if (null != presenter.teacherInfo) {
            onSuccess(presenter.teacherInfo);
        } else if (presenter.view != null) {
            presenter.view.showMessage(errorMsg);
        }
    }

}

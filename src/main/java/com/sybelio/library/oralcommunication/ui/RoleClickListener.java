/*
 * Click listener bound to one role of InteractiveRoleSecondActivity. It writes the choice into the
 * activity's shared packageInfo, then starts ThemeImageSaveTask with the tapped view and that
 * role's picture.
 */
package com.sybelio.library.oralcommunication.ui;

import android.view.View;

import com.sybelio.library.oralcommunication.util.ThemeImageSaveTask;

/**
 * A role's avatar was tapped: the package remembers the role and that it came from this screen,
 * and the theme screen opens once the avatar is saved locally (ThemeImageSaveTask).
 */
class RoleClickListener implements View.OnClickListener {

    final InteractiveRoleSecondActivity activity;
    final int roleIndex;

    RoleClickListener(InteractiveRoleSecondActivity activity, int roleIndex) {
        this.activity = activity;
        this.roleIndex = roleIndex;
    }

    @Override
    public void onClick(View v) {
        // packageInfo is filled in before the task starts. roleIndex must be a valid index into
        // question_content.roles, or the get call throws.
        activity.packageInfo.isFromActivity = "InteractiveRoleSecondActivity";
        activity.packageInfo.interactive_theme_index = roleIndex;
        String rolePic = activity.packageInfo.question_content.roles.get(roleIndex).role_pic;
        new ThemeImageSaveTask(v, rolePic, activity, activity.packageInfo).execute();
    }
}

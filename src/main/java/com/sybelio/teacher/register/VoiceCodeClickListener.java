/*
 * Handles the confirm button of a voice-code dialog. It logs the click, asks the activity's
 * presenter to send a voice verification code to the activity's phone number, then clears the
 * activity's voiceRequested flag.
 */
package com.sybelio.teacher.register;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.StatisticsHelper;

class VoiceCodeClickListener implements AlertDialogFactory.OnButtonClickListener {

    final TeacherRegisterBaseInfoActivity activity;

    VoiceCodeClickListener(TeacherRegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                "new_teacher_reg_free_get_voice_vertification_button_click", new String[0]);
        this.activity.presenter.sendVoiceCode(this.activity.phone);
        this.activity.voiceRequested = false;
    }
}

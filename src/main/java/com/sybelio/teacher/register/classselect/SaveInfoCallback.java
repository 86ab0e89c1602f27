/*
 * Completes the info-completion submit after the repository has saved the teacher info. It copies
 * the entered name, the level mapped to a stage key and the chosen subject into the cached
 * TeacherInfo, persists it as JSON, then opens class creation for the chosen school. On failure it
 * hides loading and shows the message, and neither path runs once the presenter's view is gone.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schooldata.SchoolDataSource;
import com.sybelio.utils.JsonUtils;

class SaveInfoCallback implements SchoolDataSource.CompletionCallback {
    final CompleteInfoPresenter presenter;
    /**
     * The school captured at submit time; its id starts class creation.
     */
    final SchoolItem school;

    SaveInfoCallback(CompleteInfoPresenter presenter, SchoolItem school) {
        this.presenter = presenter;
        this.school = school;
    }

    @Override
    public void onSuccess() {
        if (presenter.view == null) {
            return;
        }

        TeacherInfo bean = TeacherInfoData.getInstance().getTeacherInfoItem();
        TeacherInfoData.getInstance().getTeacherInfoItem().real_name = presenter.view.getTeacherName();
        final SchoolLevel schoolLevel = presenter.repository.getSchoolLevel();
        // Level names map to stage keys: INFANT stays INFANT, JUNIOR becomes PRIMARY_SCHOOL, and
        // any other name, including an unknown one, becomes JUNIOR_SCHOOL.
        String ktwelve = "";
        if ("INFANT".equals(schoolLevel.levelName)) {
            ktwelve = "INFANT";
        } else if ("JUNIOR".equals(schoolLevel.levelName)) {
            ktwelve = "PRIMARY_SCHOOL";
        } else {
            ktwelve = "JUNIOR_SCHOOL";
        }
        TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve = ktwelve;
        SchoolLevel.SchoolSubject subject = presenter.getSubject();
        TeacherInfoData.getInstance().getTeacherInfoItem().subject = subject.subjectName;
        TeacherInfoData.getInstance().getTeacherInfoItem().subject_name = subject.subjectDesc;
        // bean is the same cached item edited above, so the saved JSON includes the new name,
        // stage and subject.
        TeacherInfoData.getInstance().insertOrReplace(bean.user_id + "", JsonUtils.getGson().toJson(bean).toString());

        presenter.view.setLoading(false);
        presenter.view.startCreateClass(school.getSchool_id());
    }

    @Override
    public void onFailure(String message) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.setLoading(false);
        presenter.view.showError(message);
    }
}

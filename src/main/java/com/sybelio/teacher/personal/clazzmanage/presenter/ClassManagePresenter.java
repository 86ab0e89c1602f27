/*
 * Drives the class management screen. loadClasses fetches through the shared repository with
 * ClassListLoadCallback, and addClass and transferClassAt read what the last load cached.
 * Fake-teacher accounts get a warning dialog instead of opening create-class. Detaching the view
 * empties and discards the repository singletons.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.personal.clazzmanage.contract.ClassManageContract;
import com.sybelio.teacher.personal.clazzmanage.data.ClassDetailRepository;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

/**
 * class manage presenter.
 */
public class ClassManagePresenter extends BasePresenter<ClassManageContract.View> implements ClassManageContract.Presenter {
    private final ClassDetailRepository classRepository;

    /**
     * Nothing in this class changes it, so every load passes an empty schoolId.
     */
    private String searchKey = "";

    public ClassManagePresenter(@NonNull Context context) {
        super(context);
        classRepository = ClassDetailRepository.getInstance();
    }

    @Override
    public void detachView() {
        super.detachView();
        classRepository.clear();

        // The classRepository field still points to the discarded instance, so a later loadClasses
        // on this presenter fills that old object and not the one getInstance now returns.
        ClassDetailRepository.reset();
    }

    @Override
    public void loadClasses() {
        view.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        classRepository.loadClasses(searchKey, new ClassListLoadCallback(this));
    }

    @Override
    public void addClass() {
        if (!isFakeTeacher()) {
            // Opens create-class with the raw JSON of the last class list response, if one is held.
            String classListJson = classRepository.getClassListJson();
            if (classListJson != null && view != null) {
                view.openCreateClass(classListJson);
            }
        }
    }

    @Override
    public void transferClassAt(int position) {
        // Position -1 is ignored; any other position indexes the list cached by the last
        // successful load and must be within its size.
        if (view != null && -1 != position) {
            TeacherClassDetail detail = classRepository.getClassDetails().get(position);
            // The title joins level name and class name with no separator, e.g. "Grade 3" and
            // "Class 2" give "Grade 3Class 2".
            view.openTransfer(detail.group_id, detail.clazz_level_name + detail.clazz_name, detail);
        }
    }

    @Override
    public boolean isFakeTeacher() {
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfo.is_fake) {
            // ktwelve is upper-cased before the comparison, so "junior_school" also picks the
            // junior text; any other value picks the primary text.
            String error = StringUtils.equals(TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase(), "JUNIOR_SCHOOL") ?
                    context.getResources().getString(R.string.junior_teacher_is_fake) : context.getResources().getString(R.string.primary_teacher_is_fake);
            if (view != null) {
                view.showMessageDialog(error);
            }
        }

        return teacherInfo.is_fake;
    }
}

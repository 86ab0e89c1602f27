/*
 * Coordinates the class-info screen. handleIntent reads the class id and name from the launching
 * intent, and init loads the teacher's profile flags and triggers a detail load through the shared
 * ClassInfoCache. DetailLoadCallback then pushes the result into the view via bindDetail. Tap
 * handlers read the detail back from the cache instead of keeping their own copy, so they do
 * nothing until a load has succeeded. Free-join changes go through the cache and come back through
 * FreeJoinSaveCallback, and detachView tears down both the view and the shared cache.
 */
package com.sybelio.teacher.personal.classinfo.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ClazzTeacherItem;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.personal.classinfo.contract.ClassInfoContract;
import com.sybelio.teacher.personal.classinfo.data.source.ClassInfoCache;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

/**
 * 班级信息 presenter
 */
public class ClassInfoPresenterImpl implements ClassInfoContract.ClassInfoPresenter {
    /**
     * Read by DetailLoadCallback and FreeJoinSaveCallback. It is null after detachView, which
     * makes their late results do nothing.
     */
    ClassInfoContract.ClassInfoView view;
    /**
     * 班级 id
     */
    private long clazzGroupId;

    Context context;
    /**
     * 班级名字
     */
    private String clazzName;

    /**
     * 是否是假数据
     */
    private boolean isFake = false;

    /**
     * 是否已认证
     */
    private boolean authState = false;
    private String stage;
    private final ClassInfoCache repository;

    public ClassInfoPresenterImpl(@NonNull Context context) {
        this.context = context;
        repository = ClassInfoCache.getInstance();
    }

    @Override
    public void attachView(@NonNull ClassInfoContract.ClassInfoView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.context = null;

        // Clearing the map and then the singleton means the next screen starts with an empty cache
        // and changed set to false.
        repository.clearCache();
        ClassInfoCache.clearInstance();
    }

    @Override
    public void init() {
        isFake = TeacherInfoData.getInstance().getTeacherInfoItem().is_fake;
        authState = TeacherInfoData.getInstance().getTeacherInfoItem().auth_state;
        // Stage is upper-cased here so that bindDetail's comparisons against PRIMARY_SCHOOL and
        // INFANT match whatever case is stored.
        stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();

        loadDetail(false);
    }

    @Override
    public void handleIntent(Intent intent) {
        clazzName = intent.getStringExtra("key_clazz_name");
        clazzGroupId = intent.getLongExtra("key_group_id", 0L);

        view.setClazzName(clazzName);
        // A missing extra also yields 0, so the no-group state shows and nothing is loaded.
        if (clazzGroupId == 0) {
            view.showNoGroup();
        } else {
            int clazzType = intent.getIntExtra("key_clazz_type", -1);
            view.setClazzType(clazzType);

            init();
        }
    }

    @Override
    public void loadDetail(boolean changed) {
        // 需要刷新时，请求之前强制标记缓存失效
        if (changed) {
            repository.markFreeJoinChanged();
        }

        view.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        repository.loadDetail(clazzGroupId, new DetailLoadCallback(this));
    }

    @Override
    public void onTeacherClick(int position) {
        if (isFake) {
            String toastString = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
            view.showFakeTeacherDialog(toastString);
        } else {
            TeacherClassDetail detail = repository.getCachedDetail(clazzGroupId);
            if (detail == null) {
                return;
            }
            // position indexes teacher_list directly, so the view's teacher list must be in the
            // same order as the cached detail.
            ClazzTeacherItem teacher = detail.teacher_list.get(position);

            // Only entries flagged could_add open the add-teacher screen, and taps on other
            // entries are ignored.
            if (teacher.could_add) {
                view.navigateToAddTeacher(teacher, clazzName, clazzGroupId);
            }
        }
    }

    @Override
    public void onStudentClick(int position) {
        TeacherClassDetail detail = repository.getCachedDetail(clazzGroupId);
        if (detail == null) {
            return;
        }
        StudentInfo student = detail.student_list.get(position);

        view.navigateToStudent(student, clazzGroupId);
    }

    @Override
    public void onTransferClick() {
        if (repository.getCachedDetail(clazzGroupId) != null) {

            if (!isFake) {
                view.navigateToTransferClazz(clazzGroupId, clazzName, repository.getCachedDetail(clazzGroupId));
                StatisticsHelper.logSimple("class", "transfer_class");
            } else {
                String toastString = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
                view.showFakeTeacherDialog(toastString);
            }
        }
    }

    @Override
    public void onFreeJoinClick() {
        view.setLoading(true);

        // The current value is sent, not the desired one: the repository requests its opposite and
        // the callback reports the new value.
        TeacherClassDetail detail = repository.getCachedDetail(clazzGroupId);
        if (detail != null) {
            boolean currentFreeJoin = detail.free_join;
            repository.setFreeJoin(clazzGroupId, currentFreeJoin, new FreeJoinSaveCallback(this));
        }
    }

    void bindDetail(TeacherClassDetail clazzDetailResponse) {
        // The intent's name wins, and the detail's name is used only when none was passed.
        if (StringUtils.isEmpty(clazzName)) {
            clazzName = clazzDetailResponse.clazz_name;
            view.setClazzName(clazzName);
        }

        if (clazzDetailResponse.student_list != null) {
            view.showStudents(clazzDetailResponse.student_list);
        }

        view.setFreeJoin(clazzDetailResponse.free_join);
        view.setRankVisible(clazzDetailResponse.show_rank);

        String noStudentHint = "";
        // A null list and an empty list both show the no-student message.
        if (clazzDetailResponse.student_list != null && clazzDetailResponse.student_list.size() > 0) {
            view.setStudentListState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "", "");
        } else {
            noStudentHint = context.getString(R.string.teacher_clazz_no_student);
            view.setStudentListState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "", noStudentHint);
        }

        // Example: stage INFANT with two subjects calls showSubjects with showFlower false, and
        // PRIMARY_SCHOOL with one subject calls showDetail with showFlower true. Any other stage
        // hides the subject section.
        if (StringUtils.isEqual(stage, "PRIMARY_SCHOOL") || StringUtils.isEqual(stage, "INFANT")) {
            view.setSubjectsVisible(true);
            if (TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList != null
                    && TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList.size() > 1) {

                view.showSubjects(clazzDetailResponse.clazz_integral_flower_list, !StringUtils.isEqual(stage, "INFANT"));
            } else {
                view.showDetail(clazzDetailResponse, !StringUtils.isEqual(stage, "INFANT"));
            }
        } else {
            view.setSubjectsVisible(false);
        }

    }
}

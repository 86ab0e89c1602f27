/*
 * Drives the teacher info-completion form by keeping the chosen school level, subject, school and
 * teacher name in the shared SchoolDataRepository, and it recomputes whether the submit button is
 * enabled after every change. Level and subject lists arrive asynchronously through
 * StageListCallback and SubjectListCallback. Submission runs checkAndConfirm, then submit, and
 * SaveInfoCallback finishes the flow. Picking a new level clears the subject and school, so the
 * selections always form a consistent chain. detachView clears the levels and resets the
 * repository singleton, so nothing chosen here carries over.
 */
package com.sybelio.teacher.register.classselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schooldata.SchoolDataRepository;
import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;
import com.sybelio.utils.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 学校选择业务逻辑
 */
public class CompleteInfoPresenter extends BasePresenter<SchoolSelectContract.SchoolSelectView>
        implements SchoolSelectContract.SchoolSelectPresenter {
    // 首次进入列表，自动加载
    private AtomicBoolean firstLoad = new AtomicBoolean(true);
    /**
     * Package-visible so SaveInfoCallback can read the selected level directly from the same
     * repository instance.
     */
    SchoolDataRepository repository = SchoolDataRepository.getInstance();

    public CompleteInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void detachView() {
        super.detachView();
        // 清理数据
        repository.clearLevels();
        // This instance's cached levels are cleared before the singleton is reset, so no level
        // list outlives the screen.
        SchoolDataRepository.resetInstance();
    }

    @Override
    public void loadLevels(boolean refresh) {
        // 首次加载数据
        requestLevels(refresh || firstLoad.get(), true);
        // The flag is cleared after the first request, so only the first call or an explicit
        // refresh forces a reload. For example, a first loadLevels(false) gives forceRemote true,
        // and a second loadLevels(false) gives false.
        firstLoad.set(false);
    }

    private void requestLevels(boolean forceRemote, boolean showLoading) {
        if (showLoading) {
            view.setLoading(true);
        }

        // Dropping the cached levels is how a reload is forced; the repository is asked to load
        // either way.
        if (forceRemote) {
            repository.clearLevels();
        }
        // 加载schoolLevels
        repository.loadLevels(new StageListCallback(this, showLoading));
    }

    @Override
    public void setSchoolLevel(SchoolLevel levelItem) {
        // 更新数据repository
        updateSchoolLevel(levelItem);

        // Subject and school depend on the level, so both are cleared and the school prompt is
        // redrawn before the new subject list loads. The submit button stays disabled until they
        // are chosen again.
        setSubject(null);
        setSchool(null);
        // 加载subject列表
        repository.loadSubjects(levelItem, new SubjectListCallback(this));
    }

    @Override
    public void updateSchoolLevel(SchoolLevel levelItem) {
        repository.setSchoolLevel(levelItem);
        // 更新数据repository，并刷新提交按钮enabled状态
        refreshSubmitState();
    }

    @Override
    public void setSubject(SchoolLevel.SchoolSubject subjectItem) {
        // 更新数据repository
        repository.setSubject(subjectItem);
        // 刷新提交按钮enabled状态
        refreshSubmitState();
    }

    @Override
    public void setSchool(SchoolItem schoolItem) {
        // 更新数据repository
        repository.setSchool(schoolItem);

        // A null school means the choice was reset, so the label falls back to the grey prompt.
        // For a real school, onActivityResult has already shown its name before calling here.
        if (schoolItem == null) {
            // 提示完成全部选择
            view.showSchoolName(context.getString(R.string.teacher_complete_info_choice_tip), 0xFFC5CDD1);
        }

        // 刷新提交按钮enabled状态
        refreshSubmitState();
    }

    @Override
    public SchoolLevel getSchoolLevel() {
        return this.repository.getSchoolLevel();
    }

    @Override
    public SchoolLevel.SchoolSubject getSubject() {
        return this.repository.getSubject();
    }

    @Override
    public void checkAndConfirm() {
        // Checks run in form order: name, level, subject, school. Only the first missing field is
        // reported, and the confirm dialog appears only when all four are present.
        if (StringUtils.isEmpty(view.getTeacherName())) {
            view.showMessageRes(R.string.teacher_complete_info_name_null_alert);
            return;
        }
        if (getSchoolLevel() == null) {
            view.showMessageRes(R.string.teacher_complete_info_type_null_alert);
            return;
        }
        if (getSubject() == null) {
            view.showMessageRes(R.string.teacher_complete_info_subject_null_alert);
            return;
        }
        if (getSchool() == null) {
            view.showMessageRes(R.string.teacher_complete_info_school_null_alert);
            return;
        }
        view.showSubmitConfirmDialog();
    }

    /**
     * 发送完成通知请求
     */
    @Override
    public void submit() {
        // Runs after the confirm dialog, so subject and school are expected to be set. The loading
        // indicator stays on until SaveInfoCallback turns it off on success or failure.
        view.setLoading(true);
        SchoolLevel.SchoolSubject subject = getSubject();
        SchoolItem school = getSchool();
        String name = view.getTeacherName();
        // 保存选取信息
        repository.saveTeacherInfo(subject.subjectName, school.getSchool_id(), name, new SaveInfoCallback(this, school));
    }

    @Override
    public void setTeacherName(String teacherName) {
        // 更新校名
        repository.setTeacherName(teacherName);
        refreshSubmitState();
    }

    @Override
    public SchoolItem getSchool() {
        return this.repository.getSchool();
    }

    /**
     * 处理选择学校页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying data updates the selection; a cancelled pick keeps the
        // previous school.
        if (resultCode == Activity.RESULT_OK && data != null) {
            SchoolItem school = (SchoolItem) data.getSerializableExtra("school");
            // 更新预览
            showSchoolName(school.getSchool_name());
            // 保存学校显示
            setSchool(school);
        }
    }

    private void showSchoolName(String schoolName) {
        // A dark colour for a real school name, in contrast to the grey prompt colour used in
        // setSchool.
        view.showSchoolName(schoolName, 0xFF595757);
    }

    /**
     * 按钮是否可提交
     */
    private boolean refreshSubmitState() {
        // Uses the same four conditions as checkAndConfirm, but reads them from the repository, so
        // the button always reflects the stored values rather than the view.
        boolean isOK = true;
        if ((StringUtils.isEmpty(repository.getTeacherName())
                || repository.getSchoolLevel() == null
                || repository.getSubject() == null
                || repository.getSchool() == null)) {
            isOK = false;
        }
        view.setButtonEnabled(isOK);
        return isOK;
    }
}

/*
 * Shows a teacher's classes grouped by grade so the teacher can choose which classes receive
 * homework, then passes that choice to the next screen. On start it clears the shared
 * HomeworkDataStore singleton and reads whether this is term review or offline homework. It then
 * either waits for a subject pick or loads classes at once, and renderClazzLevels builds one grade
 * view per entry of clazzLevels. Event 1077 delivers changed class beans, which
 * updateSelectedClazzes merges into selectedClazzes before refreshing the confirm button. On
 * confirm, saveSelection writes joined id strings and names into the store and the intent; the
 * offline path sends only group ids and closes, and every finish resets the store.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.SubjectRequest;
import com.sybelio.teacher.api.TermViewClazzListRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.offline.PrimaryTeacherSetOfflineHomeworkActivity;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSelectPaperActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewFirstActivity;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.PrimaryTeacherSelectGradeView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles clicks on the confirm button and receives subject picks from the picker view; it also
 * overrides onEvent for the codes registered in registerListeners.
 */
public class PrimarySelectClazzActivityNew extends MyBaseActivity implements View.OnClickListener,
        PrimarySelectSubjectView.SubjectSelectListener {

    /**
     * onClick compares nextTarget against these values to choose the screen opened after confirm;
     * they are static but not final, so they can be reassigned at runtime.
     */
    public static int NEXT_HOMEWORK_RANGE = 1;
    public static int NEXT_PRACTICE_PAPER = 2;
    /**
     * 正常布置作业选择班级列表模式
     */
    public static int MODE_NORMAL = 1;
    /**
     * 分层布置作业选择班级列表模式
     */
    public static int MODE_GROUPED = 2;
    // 标记Header
    private TeacherCommonHeaderView headerView;
    // 标记学科选择View
    private PrimarySelectSubjectView subjectView;
    // 标记确定布置作业View
    private TextView confirmText;
    // 标记是否是期末复习布置作业的Activity
    private boolean termReview = false;

    View goNextView;
    // 标记班级列表LinearLayout
    private LinearLayout clazzListContainer;
    // 标记选择的班级列表
    private LinkedHashMap<Long, PrimaryClazzBean> selectedClazzes = new LinkedHashMap<Long, PrimaryClazzBean>();
    // 标记选择的班级idString
    private String selectedClazzIds = "";
    // 标记选择的层次idString
    private String selectedGroupIds = "";
    // 标记选择的班级年级
    private int selectedClazzLevel;

    TeacherCustomErrorInfoView errorInfoView;

    Dialog alertDialog;

    /**
     * Only MODE_GROUPED changes behaviour, in setupSubjectSelection, which is also the only place
     * the two preset strings below are read.
     */
    protected int selectMode = MODE_NORMAL;

    protected String presetSubject = "";

    protected String presetGrade = "";

    /**
     * When true, classes flagged with unchecked homework are skipped as defaults in
     * pickDefaultClazzLevel and cannot newly join the selection in updateSelectedClazzes.
     */
    protected boolean allowUncheckedHomework = true;

    /**
     * Set from the intent. In offline mode the unchecked-homework flags are cleared, and confirm
     * opens the offline homework screen instead of the normal next screen.
     */
    private boolean offlineHomework = false;

    protected int nextTarget = NEXT_HOMEWORK_RANGE;
    /**
     * Grade levels, each holding its classes; pickDefaultClazzLevel, renderClazzLevels and
     * saveSelection all read this list.
     */
    List<PrimaryClazzLevel> clazzLevels = new ArrayList<PrimaryClazzLevel>();
    /**
     * Sent as an extra on confirm and also stored as the page count in saveSelection.
     */
    int termType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_activity_select_clazz_new);

        // The store is cleared before anything reads it, so state from an earlier assignment does
        // not leak into this one.
        HomeworkDataStore.getInstance().resetAll();
        // Must run before setupSubjectSelection, because termReview picks the request type in
        // loadClazzList and offlineHomework changes the logging below.
        readIntentExtras();
        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_select_clazz);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("选择班级");
        headerView.setClickListener(new SelectClazzHeaderListener(this));
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(0xFFFFFFFF);
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        subjectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);
        clazzListContainer = (LinearLayout) findViewById(R.id.primary_teacher_clazz_List);

        confirmText = (TextView) findViewById(R.id.confirm_text);
        confirmText.setOnClickListener(this);

        goNextView = findViewById(R.id.go_next);
        setupSubjectSelection();
        if (offlineHomework) {
            // Offline mode logs a different key pair with no arguments. Online mode logs the
            // teacher's subjects joined by commas, but only when teacher info exists.
            StatisticsHelper.logWithArgs("m_SsutN7jO", "o_PPMbp0xp", new String[0]);
        } else if (TeacherInfoData.getInstance().getTeacherInfoItem() != null) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_selectClass_load",
                    new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(",")});
        }
        // Registered last, after the views that onEvent and updateSelectedClazzes touch have been
        // looked up.
        registerListeners();
    }

    private void registerListeners() {
        EventCenter.register(1023, this);
        EventCenter.register(1077, this);
    }

    /**
     * Both flags stay false when there are no extras or a key is missing, because getBoolean
     * returns false for absent keys.
     */
    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 判断是不是期末复习进入
            this.termReview = bundle.getBoolean("is_termreview");
            this.offlineHomework = bundle.getBoolean("set_offline_homework");
        }
    }

    private void setupSubjectSelection() {
        HomeworkDataStore.getInstance().setObjectKey("Normal");
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        // With more than one subject, no list loads until the teacher picks one. With one or zero
        // subjects the picker is hidden and teacherInfo.subject loads at once. If teacher info is
        // null neither branch runs and no class list is requested.
        if (teacherInfo != null && teacherInfo.mSubjectList.size() > 1) {
            subjectView.setVisibility(View.VISIBLE);
            if (selectMode == MODE_GROUPED) {
                subjectView.setAllowedSubject(presetSubject);
                subjectView.setDisabledTip(presetGrade);
            }

            // Passing this as the listener routes each pick to onSubjectSelected.
            subjectView.setSubjects(teacherInfo.mSubjectList, true, this);
            showSelectSubjectHint();
        } else if (teacherInfo != null) {
            subjectView.setVisibility(View.GONE);
            // loadClazzList reads the section id from the store, so it must be set before the call
            // below.
            HomeworkDataStore.getInstance().setCurrentSectionId(teacherInfo.subject);
            loadClazzList();
        }
    }

    /**
     * Hides the list and the confirm area, and reuses the error view as a prompt to choose a
     * subject.
     */
    private void showSelectSubjectHint() {
        clazzListContainer.setVisibility(View.GONE);
        errorInfoView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
        errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
        errorInfoView.getInfoView().setText("请先选择学科");
        errorInfoView.getTitleView().setVisibility(View.GONE);
        goNextView.setVisibility(View.GONE);
    }

    @Override
    public void onSubjectSelected(SubjectItem subjectItem) {
        // A null item is ignored. Otherwise the old selection and the question data for the
        // previous subject are dropped before the new subject's classes are requested, so a class
        // from another subject cannot be confirmed.
        if (subjectItem != null) {
            selectedClazzes.clear();
            confirmText.setEnabled(false);
            clazzListContainer.setVisibility(View.GONE);
            HomeworkDataStore.getInstance().clearQuestionData();
            HomeworkDataStore.getInstance().setCurrentSectionId(subjectItem.subject);
            loadClazzList();
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_selectsubject_subject_click",
                    new String[]{subjectItem.subject_name});
        }
    }

    /**
     * Also shows the confirm area that showSelectSubjectHint hides; the button is enabled only
     * when at least one class is selected.
     */
    private void updateConfirmButton() {
        goNextView.setVisibility(View.VISIBLE);
        if (selectedClazzes != null && selectedClazzes.size() > 0) {
            confirmText.setEnabled(true);
        } else {
            confirmText.setEnabled(false);
        }
    }

    /**
     * Any dialog already showing is dismissed first, so only one confirm dialog is on screen and
     * alertDialog refers to it.
     */
    private void showConfirmDialog(String message, String okText, Runnable okAction) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = TeacherDialogs.createConfirmDialog(this, "", message, new SelectClazzDialogConfirmCallback(this, okAction), new SelectClazzDialogDismissCallback(
                this), false, okText, "取消");
        alertDialog.show();
    }

    /**
     * Returns the level to preselect, or 0 when none is chosen. Online, it scans levels in order
     * and takes the first class not skipped. For example, if level 3's only class has unchecked
     * homework and allowUncheckedHomework is true, and level 4's first class is clean, the result
     * is 4. If every class is skipped, a dialog offering to go check homework appears and 0 is
     * returned.
     */
    private int pickDefaultClazzLevel() {
        int defaultGrade = 0;
        if (clazzLevels != null && clazzLevels.size() > 0) {
            if (!offlineHomework) {
                boolean selected = false;
                int size = clazzLevels.size();
                for (int i = 0; i < size; i++) {

                    List<PrimaryClazzBean> clazzBeans = clazzLevels.get(i).getClazzList();
                    if (clazzBeans != null) {
                        for (int j = 0; j < clazzBeans.size(); j++) {
                            PrimaryClazzBean clazz = clazzBeans.get(j);
                            // A class is skipped only when it has unchecked homework and
                            // allowUncheckedHomework is true at the same time.
                            if (clazz.isHasUncheckedHomework() && allowUncheckedHomework) {
                                // 如果设置了不允许上个作业未订正，就跳过
                                continue;
                            }
                            defaultGrade = clazz.getClazzLevel();
                            selected = true;
                            break;
                        }
                        // The inner break leaves only the class loop, so this flag is what stops
                        // the outer level loop as well.
                        if (selected) {
                            break;
                        }
                    }
                }
                if (!selected) {
                    showConfirmDialog(getString(R.string.primary_teacher_alert_for_check_all),
                            getString(R.string.primary_teacher_go_check),
                            new OpenHomeworkInfoNewTask(this));
                }
            } else if (offlineHomework) {
                int size = clazzLevels.size();
                for (int i = 0; i < size; i++) {
                    List<PrimaryClazzBean> clazzBeans = clazzLevels.get(i).getClazzList();
                    if (clazzBeans != null) {
                        for (int j = 0; j < clazzBeans.size(); j++) {
                            // The flag is cleared on the beans themselves, so the grade views
                            // built later in renderClazzLevels see no unchecked homework in
                            // offline mode.
                            clazzBeans.get(j).setHasUncheckedHomework(false);
                        }
                    }
                }
                // Offline mode takes the first level's value without looking at its classes; the
                // size check above guarantees index 0 exists.
                defaultGrade = clazzLevels.get(0).getClazzLevel();
            }
        }

        return defaultGrade;
    }

    final void handleBackPress() {
        // The teacher is asked before leaving only if questions were already chosen. Confirming
        // runs ClearAndFinishNewTask; without questions the screen closes directly.
        if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
            if (!offlineHomework) {
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "empty_point_show", new String[]{
                        HomeworkDataStore.getInstance().getCurrentSectionId(),
                        HomeworkDataStore.getInstance().getObjectiveType()});
            }
            showConfirmDialog(getString(R.string.primary_teacher_alert_for_back),
                    getString(R.string.teacher_ok_btn_text),
                    new ClearAndFinishNewTask(this));
        } else {
            PrimarySelectClazzActivityNew.this.finish();
        }
    }

    @Override
    public void finish() {
        // Every exit goes through here: back, event 1023 and offline confirm. The store reset and
        // event unregistering pair with onCreate; onDestroy also unregisters.
        HomeworkDataStore.getInstance().resetAll();
        unregisterListeners();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterListeners();
        super.onDestroy();
    }

    private void unregisterListeners() {
        // Mirrors registerListeners code for code.
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1077, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.confirm_text:
            // The offline confirm sends only the subject and comma-joined group ids and skips
            // saveSelection. It then calls finish, which resets the store, so the subject id is
            // copied into the intent before that.
            if (offlineHomework) {
                StatisticsHelper.logWithArgs("m_SsutN7jO", "o_9CcNsaDF", new String[]{});
                Intent it = new Intent(PrimarySelectClazzActivityNew.this, PrimaryTeacherSetOfflineHomeworkActivity.class);
                it.putExtra("key_load_url", "/view/offlinehomework/index");
                it.putExtra("primary_offline_homework_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
                it.putExtra("primary_offline_homework_groupids", collectGroupIds());
                it.putExtra("primary_offline_homework_from", "SET_NOTIFICATION");
                startActivity(it);
                finish();
                return;
            }
            // This logs the store's clazz-group string before saveSelection below rewrites it.
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_next_click", new String[]{HomeworkDataStore
                    .getInstance().getClazzGroupIds()});
            // Must run before the extras below, because it fills selectedClazzIds,
            // selectedGroupIds and selectedClazzLevel.
            String clazzIdAndGroupId = saveSelection();
            Intent intent = new Intent();
            intent.putExtra("key_clazz_and_group_id", clazzIdAndGroupId);
            intent.putExtra("key_clazz_id", selectedClazzIds);
            intent.putExtra("key_group_id", selectedGroupIds);
            intent.putExtra("key_clazz_level", selectedClazzLevel);
            intent.putExtra("key_term_type", termType);
            intent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
            // termReview takes priority over nextTarget, and no activity starts if nextTarget
            // matches neither constant. Unlike the offline path this one does not finish, so back
            // on the next screen returns here.
            if (termReview) {
                // 期末复习页面
                intent.setClass(PrimarySelectClazzActivityNew.this, TeacherTermReviewFirstActivity.class);
                startActivity(intent);
            } else if (nextTarget == NEXT_HOMEWORK_RANGE) {
                intent.setClass(PrimarySelectClazzActivityNew.this, PrimarySelectHomeworkArrayActivity.class);
                startActivity(intent);
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "page_assignHomework_selectRange_click",
                        new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
            } else if (nextTarget == NEXT_PRACTICE_PAPER) {
                intent.setClass(PrimarySelectClazzActivityNew.this, PrimaryTeacherSelectPaperActivity.class);
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Walks selectedClazzes in insertion order and builds three comma-joined strings plus display
     * names. For example, classes (id 11, group 5) and (id 12, group 7) give "11_5,12_7", "11,12"
     * and "5,7". A comma follows each entry except the last, found by comparing index with the map
     * size.
     */
    private String saveSelection() {
        List<String> clazzNames = new ArrayList<String>();// 班级名stringlist
        StringBuffer clazzIdAndGroupId = new StringBuffer("");
        StringBuffer clazzId = new StringBuffer("");
        StringBuffer groupId = new StringBuffer("");
        String className = "";
        Map<Long, String> groupNames = new LinkedHashMap<Long, String>();
        Map<Long, Long> groupClazzIds = new LinkedHashMap<Long, Long>();
        int clazzLevel = 0;
        int index = 0;
        Set<Long> keys = selectedClazzes.keySet();
        for (Long key : keys) {
            final PrimaryClazzBean bean = selectedClazzes.get(key);
            clazzId.append(bean.getClazzId());
            clazzIdAndGroupId.append(bean.getClazzId()).append("_").append(bean.getGroupId());
            groupId.append(bean.getGroupId());
            if (index < selectedClazzes.size() - 1) {
                clazzIdAndGroupId.append(",");
                clazzId.append(",");
                groupId.append(",");
            }
            boolean clazzlavesfind = false;
            // The display name is the matching level name followed by the class name. If no level
            // matches, only the class name is used, because className is reset rather than keeping
            // the previous class's level name.
            for (PrimaryClazzLevel level : clazzLevels) {
                if (bean.getClazzLevel() == level.getClazzLevel()) {
                    className = level.getClazzLevelName();
                    clazzlavesfind = true;
                    // 选择的年级
                    selectedClazzLevel = level.getClazzLevel();
                    clazzLevel = level.getClazzLevel();
                    break;
                }
            }
            if (!clazzlavesfind) {
                className = "";
            }

            className = className.concat(bean.getClazzName());
            // Both maps are keyed by group id, so two classes with the same group id keep only the
            // later entry, while clazzNames keeps both.
            groupNames.put(bean.getGroupId(), className);
            groupClazzIds.put(bean.getGroupId(), bean.getClazzId());
            clazzNames.add(className);
            index++;
        }
        HomeworkDataStore.getInstance().setGroupNames(groupNames);
        HomeworkDataStore.getInstance().setGroupIds(groupId.toString());
        HomeworkDataStore.getInstance().setGroupClazzIds(groupClazzIds);
        selectedClazzIds = clazzId.toString();// 所选择的班级id
        selectedGroupIds = groupId.toString();
        HomeworkDataStore.getInstance().setClazzIds(selectedClazzIds);
        HomeworkDataStore.getInstance().setClazzNames(clazzNames);
        HomeworkDataStore.getInstance().setClazzGroupIds(clazzIdAndGroupId.toString());
        HomeworkDataStore.getInstance().refreshSummaries();
        // The last matched class level and termType are stored through these two setters.
        HomeworkDataStore.getInstance().setPageIndex(clazzLevel);
        HomeworkDataStore.getInstance().setPageCount(termType);
        return clazzIdAndGroupId.toString();// 所选择的班级id_层次id
    }

    /**
     * Uses the same joining rule as the group string in saveSelection but changes no fields or
     * store values; only the offline confirm path calls it.
     */
    private String collectGroupIds() {
        StringBuffer groupId = new StringBuffer("");
        int index = 0;
        Set<Long> keys = selectedClazzes.keySet();
        for (Long key : keys) {
            final PrimaryClazzBean bean = selectedClazzes.get(key);
            groupId.append(bean.getGroupId());

            if (index < selectedClazzes.size() - 1) {
                groupId.append(",");
            }
            index++;
        }
        return groupId.toString();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        super.onEvent(event);
        switch (event.code) {
        case 1077:// 选择班级的消息
            // A null payload is allowed: updateSelectedClazzes then only refreshes the button.
            ArrayList<PrimaryClazzBean> changedBeans = (ArrayList<PrimaryClazzBean>) event.data;
            updateSelectedClazzes(changedBeans);
            break;
        case 1023:
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * Merges changes into selectedClazzes by class id. A class not yet held is added only if it is
     * selected and either has no unchecked homework or allowUncheckedHomework is false. A class
     * already held is replaced while selected and removed otherwise, so deselecting always works.
     * The button is refreshed even for a null list.
     */
    private void updateSelectedClazzes(
            ArrayList<PrimaryClazzBean> changedBeans) {
        if (changedBeans != null) {
            PrimaryClazzBean cBean;
            for (PrimaryClazzBean bean : changedBeans) {
                cBean = selectedClazzes.get(bean.getClazzId());
                if (cBean == null) {
                    if (bean.isSelected()) {
                        if (!bean.isHasUncheckedHomework() || !allowUncheckedHomework) {
                            selectedClazzes.put(bean.getClazzId(), bean);
                        }
                    }
                } else {
                    if (bean.isSelected()) {
                        selectedClazzes.put(bean.getClazzId(), bean);
                    } else {
                        selectedClazzes.remove(bean.getClazzId());
                    }
                }

            }
        }
        updateConfirmButton();
    }

    final void loadClazzList() {
        // Shows the loading state, then dispatches one request for the section currently stored.
        errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        String currentSectionId = HomeworkDataStore.getInstance().getCurrentSectionId();
        if (termReview) {
            // Term review loads classes with TermViewClazzListRequest. Both branches give the callback the
            // section id that was requested.
            TermViewClazzListRequest req = new TermViewClazzListRequest(currentSectionId);
            TeacherApiDispatcher.dispatch(req, new SelectClazzLoadCallback(this, currentSectionId));
        } else {
            SubjectRequest req = new SubjectRequest(currentSectionId);
            TeacherApiDispatcher.dispatch(req, new SelectClazzLoadCallback(this, currentSectionId));
        }
    }

    /**
     * 渲染数据到班级列表
     */
    final void renderClazzLevels() {
        clazzListContainer.setVisibility(View.VISIBLE);
        // Computed once before the views are built. In offline mode this call also clears the
        // unchecked flags on the beans handed to the grade views.
        int defaultLevel = pickDefaultClazzLevel();
        if (clazzListContainer != null) {
            clazzListContainer.removeAllViews();
            int leavelSize = clazzLevels.size();
            for (int i = 0; i < leavelSize; i++) {
                PrimaryClazzLevel level = clazzLevels.get(i);
                PrimaryTeacherSelectGradeView gradeView = new PrimaryTeacherSelectGradeView(PrimarySelectClazzActivityNew.this);
                gradeView.setClazzList(level.getClazzList());
                gradeView.setGrades(defaultLevel, level.getClazzLevel());
                gradeView.setGradeName(level.getClazzLevelName());
                // Only the level equal to the default starts fully selected; when the default is
                // 0, no level starts selected unless one has level 0.
                gradeView.setAllSelected(defaultLevel == level.getClazzLevel());
                clazzListContainer.addView(gradeView);
            }
        }

        // As in handleBackPress, this logging is skipped in offline mode.
        if (!offlineHomework) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_classlist_load",
                    new String[]{HomeworkDataStore.getInstance().getClazzGroupIds()});
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the analytics and push libraries; onPause makes the matching
        // pause calls.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through handleBackPress, so chosen questions are not discarded
        // without the confirm dialog.
        handleBackPress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}

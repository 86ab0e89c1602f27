/*
 * Lets a teacher pick which students get a reward and comment for one homework, then passes that
 * choice to the comment-writing screen. initView reads the homework id, comment source, subject id
 * and class id from the launching intent, hands the homework id to the presenter and starts it.
 * The presenter later calls showStudents, which builds the adapter that the select-all action, the
 * OK-button state and the OK click all read. Selection changes come back through
 * onStudentsChanged, which keeps OK enabled only while the adapter reports a non-empty selected-id
 * string. Pressing OK logs per-score counts and starts JuniorTeacherSetCommentActivity with the
 * selected ids, the rewarded names, the comment templates and the ids.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.homework.normal.check.junior.JuniorTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.junior.comment.adapter.StudentSelectAdapter;
import com.sybelio.teacher.homework.normal.check.junior.comment.contract.SelectStudentContract;
import com.sybelio.teacher.homework.normal.check.junior.comment.model.StudentItem;
import com.sybelio.teacher.homework.normal.check.junior.comment.presenter.SelectStudentPresenterImpl;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 发奖励写评语中，选择学生
 */

public class JuniorTeacherSelectStudentActivity extends MVPActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, StudentSelectAdapter.SelectionListener, SelectStudentContract.View2, TeacherCommonHeaderView.HeaderActionListener {

    private TeacherCommonHeaderView headerView;
    private ListView listView;
    /**
     * Stays null until the presenter delivers the student list through showStudents, so the
     * select-all header action checks it before use.
     */
    private StudentSelectAdapter adapter;
    private TextView okButton;
    private Dialog loadingDialog;
    /**
     * Read from the intent with a default of 2 and forwarded unchanged to the next screen, which
     * maps 2 to a class target and any other value to a student target.
     */
    private int commentsFrom;
    private String subjectId;
    private String classId;

    @MainThread
    @Override
    protected MvpPresenter createPresenter() {
        // Goes through the protected factory so a subclass can substitute the presenter; the casts
        // in initView and onClick require it to implement SelectStudentContract.Presenter.
        return createSelectPresenter();
    }

    @MainThread
    @Override
    protected MvpView createMvpView() {
        return createSelectView();
    }

    @MainThread
    protected SelectStudentContract.Presenter createSelectPresenter() {
        return new SelectStudentPresenterImpl(this);
    }

    @MainThread
    protected SelectStudentContract.View2 createSelectView() {
        // This activity is its own view, so presenter callbacks such as showStudents and
        // updateOkButton land on the methods below.
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_junior_teacher_set_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = (TeacherCommonHeaderView) findView(R.id.layout_title);
        headerView.setTitle("发奖励写评语");
        headerView.setRightText("全选");
        headerView.setHeaderActionListener(this);

        listView = (ListView) findView(R.id.lv_finish_info);
        okButton = (TextView) findView(R.id.tv_select_ok);
        setClickListener(okButton, this);

        Intent intent = getIntent();
        String homeworkId = intent.getStringExtra("key_homework_id");
        // A missing source extra falls back to 2, the same default the comment screen uses.
        commentsFrom = intent.getIntExtra("key_comments_from", 2);
        subjectId = intent.getStringExtra("key_subject_id");
        classId = intent.getStringExtra("key_class_id");

        // After this page event, the homework id is set on the presenter before start(), so the
        // presenter already has it when it starts.
        Analytics.onEvent("m_dG3NYl3I", "CheckHWDaily_ListpageCommReward"
                , new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().subject, classId});

        ((SelectStudentContract.Presenter) presenter).setHomeworkId(homeworkId);
        ((SelectStudentContract.Presenter) presenter).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("m_wZiG7ZB0", "award_namelist_load", new String[]{JuniorTeacherHomeworkResultDetailActivity.defaultEmptyText});
    }

    @Override
    public void onHeaderAction(int id) {
        // Id 0 closes the screen and id 1 is the right-hand text, which toggles select-all; other
        // ids are ignored.
        switch (id) {
            case 0:
                finish();
                break;
            case 1:  //点击全选
                // A tap before the list has loaded does nothing, because there is no adapter to
                // toggle yet.
                if (adapter != null) {
                    boolean isSelectAll = adapter.toggleSelectAll();
                    // The label always offers the opposite action: once everything is selected it
                    // shows the cancel text, otherwise the select-all text.
                    headerView.setRightText(isSelectAll ? "取消全选" : "全选");
                    logSelectAll(isSelectAll);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showStudents(List<StudentItem> students) {
        // A new adapter is built on every delivery with this activity as its selection listener,
        // so any earlier selection state is dropped along with the old adapter.
        adapter = new StudentSelectAdapter(this);
        adapter.setData(students);
        listView.setAdapter(adapter);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        // Any visible dialog is cancelled before the field is replaced, so only the newest dialog
        // is tracked and none is left orphaned on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        loadingDialog = DialogUtil.createLoadingDialog(this, msg);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onStudentsChanged() {
        updateOkButton();
    }

    /**
     * Called by the presenter to put the header back to its select-all label.
     */
    @Override
    public void resetSelectAllButton() {
        headerView.setRightText("全选");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The header label follows a checkbox state the same way the header toggle does, and the
        // same analytics rule applies.
        headerView.setRightText(isChecked ? "取消全选" : "全选");
        logSelectAll(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Analytics run first and read the adapter's groups; the intent then takes two different
        // strings from the same adapter method, chosen by the SELECTED_IDS and REWARDED_NAMES
        // flags.
        logSelectOk();
        Intent intent = new Intent(this, JuniorTeacherSetCommentActivity.class);
        intent.putExtra("select_student_list", adapter.getSelectedStudentIds(StudentSelectAdapter.SELECTED_IDS));
        intent.putExtra("key_comments_module", ((SelectStudentContract.Presenter) presenter).getCommentModules());
        intent.putExtra("key_homework_id", ((SelectStudentContract.Presenter) presenter).getHomeworkId());
        intent.putExtra("key_comments_from", commentsFrom);
        intent.putExtra("select_student_list_is_reward", adapter.getSelectedStudentIds(StudentSelectAdapter.REWARDED_NAMES));
        intent.putExtra("key_subject_id", subjectId);
        intent.putExtra("homework_type", "NORMAL");
        startActivity(intent);
    }

    @Override
    public void updateOkButton() {
        // The button is enabled only when the selected-id string is non-empty, so with no
        // selection nothing can be sent forward.
        if (StringUtils.isEmpty(adapter.getSelectedStudentIds(StudentSelectAdapter.SELECTED_IDS))) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    private void logSelectAll(boolean isSelectAll) {
        // Only a select-all is logged; deselecting everything sends no event.
        if (isSelectAll) {
            Analytics.onEvent("m_dG3NYl3I", "CheckHWDaily_ListpageCommReward_SelectAll"
                    , new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().subject, classId});
        }
    }

    private void logSelectOk() {
        // Builds one entry for each score group that has students, in adapter order; for example,
        // groups of score 5 with 3 students and score 10 with none give "5分_3人;".
        StringBuffer selectScore = new StringBuffer();
        List<StudentItem> students = adapter.getItems();
        for (StudentItem student : students) {
            if (student.students.size() > 0) {
                selectScore.append(student.score + "分_" + student.students.size() + "人;");
            }
        }
        Analytics.onEvent("m_dG3NYl3I", "CheckHWDaily_ListpageCommReward_SelectOK"
                , new String[]{TeacherInfoData.getInstance().getTeacherInfoItem().subject, selectScore.toString()});
    }

}

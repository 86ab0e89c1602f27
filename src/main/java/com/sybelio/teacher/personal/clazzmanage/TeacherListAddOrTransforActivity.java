/*
 * Shows a list of teachers for one class group, either to transfer the class to one of them or to
 * add one, depending on the key_op_clazz_type extra. onCreate reads the extras, builds a
 * TeacherTransferPresenter from the mode, group id, subject and class name, and binds this
 * activity as its TeacherListView. Only after that does it call initViews, which takes the list
 * adapter from the presenter. setupSubjectSelect decides whether teachers load at once or a
 * subject must be picked first. showLoadResult, showLoadingState, the loading dialog methods and
 * closeScreen are the TeacherListView calls the presenter can make back.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.clazzmanage.presenter.TeacherTransferPresenter;
import com.sybelio.teacher.personal.clazzmanage.view.TeacherListView;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherSideBar;
import com.sybelio.utils.StringUtils;

public class TeacherListAddOrTransforActivity extends MyBaseActivity implements
        OnClickListener, TeacherListView,
        HeaderClickListener {

    private TeacherCommonHeaderView headerView;
    ListView listView;
    TeacherCustomErrorInfoView errorView;
    Button commitButton;
    private Dialog loadingDialog;
    private TeacherSideBar sideBar;
    private PrimarySelectSubjectView subjectSelectView;
    /**
     * Mode values. An absent key_op_clazz_type defaults to OP_TYPE_TRANSFER. Any other value
     * leaves the title empty and makes setupSubjectSelect do nothing.
     */
    public static final int OP_TYPE_TRANSFER = 1;
    public static final int OP_TYPE_ADD = 2;
    private TeacherClassDetail classDetail;
    private View subjectLineView;
    TeacherTransferPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_add_or_transfor_class);
        String clazzName = getIntent().getStringExtra("key_clazz_name");
        int mode = getIntent().getIntExtra("key_op_clazz_type", OP_TYPE_TRANSFER);
        long groupId = getIntent().getLongExtra("key_group_id", 0);
        String subject = getIntent().getStringExtra("key_subject");
        // Null when the caller passes no detail; setupSubjectSelect checks for that case.
        classDetail = (TeacherClassDetail) getIntent().getSerializableExtra("key_clazz_detail");
        String title = "";
        if (mode == OP_TYPE_TRANSFER) {
            title = getString(R.string.teacher_clazz_transfor);
        } else if (mode == OP_TYPE_ADD) {
            // In add mode the caller may supply a title. An empty or missing one falls back to the
            // default string.
            title = getIntent().getStringExtra("key_title");
            if (StringUtils.isEmpty(title)) {
                title = getString(R.string.teacher_clazz_add_teacher);
            }
        }
        // The presenter has to exist before initViews, which calls presenter.getAdapter().
        presenter = new TeacherTransferPresenter(this, mode, groupId, subject, clazzName);
        presenter.setView(this);
        initViews();
        headerView.setTitle(title);
        setupSubjectSelect();
    }

    /**
     * In transfer mode with two or more subjects, a prompt to pick a subject is shown and no
     * teachers are loaded here; a list of size 3, for example, goes to showNoTransferSubject. With
     * exactly one subject, a different setSubjects overload is used, with an extra true argument.
     * With no subject list, or in add mode, the subject row is hidden and teachers load straight
     * away.
     */
    private void setupSubjectSelect() {
        if (presenter.getMode() == OP_TYPE_TRANSFER) {
            subjectSelectView.setTitle("选择转出学科");
            if (classDetail != null && classDetail.subjectList != null && classDetail.subjectList.size() > 0) {
                subjectLineView.setVisibility(View.VISIBLE);
                subjectSelectView.setVisibility(View.VISIBLE);
                if (classDetail.subjectList.size() > 1) {
                    showNoTransferSubject();
                    subjectSelectView.setSubjects(classDetail.subjectList, false, new TeacherSubjectSelectListener(this));
                } else {
                    subjectSelectView.setSubjects(classDetail.subjectList, false, true, new TeacherSubjectPickListener(this));
                }
            } else {
                subjectLineView.setVisibility(View.GONE);
                subjectSelectView.setVisibility(View.GONE);
                presenter.loadTeachers();
            }
        } else if (presenter.getMode() == OP_TYPE_ADD) {
            subjectLineView.setVisibility(View.GONE);
            subjectSelectView.setVisibility(View.GONE);
            presenter.loadTeachers();
        }
    }

    /**
     * Reuses the error view as a prompt: ERROR state with its own icon and text, and the title
     * hidden. The side bar is hidden too, until a load succeeds.
     */
    private void showNoTransferSubject() {
        errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
        errorView.setState(ErrorInfoState.ERROR);
        errorView.getInfoView().setText("请先选择转出学科");
        errorView.getTitleView().setVisibility(View.GONE);
        sideBar.setVisibility(View.GONE);
    }

    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_add_transfor_clazz_title);
        headerView.setClickListener(this);
        headerView.setTitle("");
        headerView.setClickListener(this);
        subjectSelectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_add_transfor_error_view);
        listView = (ListView) findViewById(R.id.list_teacher_classes);
        commitButton = (Button) findViewById(R.id.btn_commite);
        // Commit starts disabled and is not enabled anywhere in this class.
        commitButton.setEnabled(false);
        listView.setAdapter(presenter.getAdapter());
        listView.setOnItemClickListener(new TeacherClassListItemClickListener(this));
        loadingDialog = TeacherDialogs.createLoadingDialog(TeacherListAddOrTransforActivity.this, "正在发送请求...");
        commitButton.setOnClickListener(this);
        subjectLineView = findViewById(R.id.primary_teacher_line_1);
        sideBar = (TeacherSideBar) findViewById(R.id.teacher_select_teacher_sidebar);
        sideBar.setLetterListener(new TeacherSideBarLetterListener(this));
        // Hidden until a successful result in showLoadResult.
        sideBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadResult(boolean success, String msg, boolean noTeacher) {
        if (success) {
            sideBar.setVisibility(View.VISIBLE);
            errorView.setState(ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            sideBar.setVisibility(View.GONE);
            errorView.setOnClickListener(new TeacherListRetryClickListener(this));
            if (noTeacher) {
                errorView.setStateWithTitle(ErrorInfoState.ERROR, "", msg);
                errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
            } else {
                errorView.setStateWithMessage(ErrorInfoState.ERROR, msg);
                errorView.setIconBackgroundResource(R.drawable.teacher_custom_error_info_icon);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        // Both this and hideLoadingDialog drive the loading dialog, guarded against null and against a
        // double show or dismiss.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void closeScreen() {
        // Closes the screen.
        finish();
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commite:
                // The confirm action is handed entirely to the presenter.
                presenter.onConfirm();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng and JPush session tracking, paired with the calls in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void showLoadingState() {
        // Puts the error view back into LOADING.
        errorView.setState(ErrorInfoState.LOADING);
    }
}

/*
 * Page for writing a comment to one student. It wires the header confirm action, a text watcher on
 * the comment box and a resize listener on the root layout to helper listener classes that each
 * hold this activity. It then hands itself to SetCommentsPresenter, which reads the intent and
 * calls back through SetCommentsView to show the student name, toasts and a progress dialog. The
 * title bar is shown or hidden by messages sent to visibilityHandler.
 */
package com.sybelio.teacher.homework.vacation;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.vacation.view.SetCommentsView;
import com.sybelio.teacher.homework.vacation.presenter.SetCommentsPresenter;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ResizeRelativeLayout;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

/**
 * 假期作业->设置评语页
 *
 */
public class TeacherVacationHomeworkSetCommentsActivity extends MyBaseActivity
        implements SetCommentsView{

    /**
     * MSG_DEFAULT and MSG_TOGGLE_VISIBILITY share the value 1, so handleMessage treats a message
     * with either what value as a visibility toggle.
     */
    private static final int MSG_DEFAULT = 1;
    static final int MSG_TOGGLE_VISIBILITY = 1;
    private static final int MSG_SECOND = 2;

    /**
     * The fields without private are package-private, so other classes in this package can reach
     * them through the activity.
     */
    TeacherCommonHeaderView headerView;
    private TextView studentNameView;
    EditText commentEdit;
    TextView commentCountView;
    private LinearLayout titleLayout;
    private Dialog progressDialog;

    SetCommentsPresenter presenter;
    /**
     * The handler is built during activity construction, so it binds to the main thread's Looper
     * and its messages run on the UI thread.
     */
    CommentVisibilityHandler visibilityHandler = new CommentVisibilityHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_layout_vacation_homework_set_comments);
        initViews();

        presenter = new SetCommentsPresenter(this);
        // The presenter is created after initViews, so anything it sets during parseIntent finds
        // the views assigned.
        presenter.parseIntent(getIntent());
    }

    private void initViews(){
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_set_comment_title);
        headerView.setRightText("确定");
        headerView.setTitle("评语");
        headerView.setOnHeaderClickListener(new SetCommentsHeaderListener(this));
        studentNameView = (TextView) findViewById(R.id.teacher_vacation_homework_set_comment_student_name);
        commentEdit = (EditText) findViewById(R.id.teacher_vacation_homework_write_comment);
        commentCountView = (TextView) findViewById(R.id.teacher_vacation_homework_comment_num);
        titleLayout = (LinearLayout) findViewById(R.id.teacher_teacher_vacation_homework_set_comment_title_layout);
        // The counter starts at 0 of a 100 limit, formatted through the
        // teacher_homework_content_num string resource.
        commentCountView.setText(getString(R.string.teacher_homework_content_num, 0, 100));//字数显示
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
        ResizeRelativeLayout rootLayout = (ResizeRelativeLayout) findViewById(R.id.teacher_set_comments_root_layout);
        // Size changes of the root layout are reported to CommentResizeListener.
        rootLayout.setSizeChangeListener(new CommentResizeListener(this));
    }


    @Override
    public void showToast(String s) {
        if (!isFinishing()) {
            ToastUtils.makeText(s,0).show();
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // The dialog is built once and reused. The isShowing check avoids a second show on a
            // dialog that is already visible.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(this, "正在提交数据...");
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setStudentName(String name){
        if (!isFinishing() && studentNameView != null) {
            studentNameView.setText(name);
        }
    }

    /**
     * 显示或隐藏标题栏
     */
    class CommentVisibilityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOGGLE_VISIBILITY:
                    // An arg1 of 1 shows the title. Any other value, including the default 0,
                    // hides it.
                    if (msg.arg1 == 1) {
                        titleLayout.setVisibility(View.VISIBLE);//显示标题
                    } else {
                        titleLayout.setVisibility(View.GONE);//隐藏标题
                    }
                    break;
            }
            // Every message is also passed to super, including handled ones. The base Handler
            // implementation does nothing with it.
            super.handleMessage(msg);
        }
    }


}

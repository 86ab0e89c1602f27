/*
 * Lets the teacher write a comment for one student. SetCommentsPresenter reads the intent, and
 * this activity supplies the name display, toasts and submit dialog. initViews wires the header to
 * CommentsBackListener and the editor to CommentTextWatcher, and routes resize events from the
 * root ResizeRelativeLayout to KeyboardStatusListener. CommentsHandler shows or hides the title
 * layout when it receives MSG_TITLE_LAYOUT messages.
 */
package com.sybelio.teacher.homework.middlevacation;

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
import com.sybelio.teacher.homework.middlevacation.presenter.SetCommentsPresenter;
import com.sybelio.teacher.homework.middlevacation.view.SetCommentsView;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.ResizeRelativeLayout;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtil;

public class TeacherVacationHomeworkSetCommentsActivity extends MyBaseActivity implements SetCommentsView {

    SetCommentsPresenter presenter;

    TeacherCommonHeaderView header;
    private TextView studentNameView;
    EditText commentEdit;
    TextView commentCountView;
    /**
     * A no-argument Handler binds to the looper of the thread constructing the activity, the main
     * thread, so handleMessage may change views directly.
     */
    CommentsHandler handler = new CommentsHandler();
    /**
     * Message code for toggling the title layout; arg1 equal to ARG_VISIBLE shows it and any other
     * value hides it.
     */
    private static final int MSG_TITLE_LAYOUT = 1;
    private static final int MSG_OTHER = 2;
    private static final int ARG_VISIBLE = 1;
    private LinearLayout titleLayout;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        presenter = new SetCommentsPresenter(this);
        // parseIntent runs after initViews, so the views are ready for the presenter's setters.
        presenter.parseIntent(getIntent());
    }

    private void initViews() {
        setContentView(R.layout.teacher_layout_middle_vacation_homework_set_comments);

        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_set_comment_title);
        header.setRightText("\u786e\u5b9a");
        header.setCenterText("\u8bc4\u8bed");
        header.setOnHeaderClickListener(new CommentsBackListener(this));

        studentNameView = (TextView) findViewById(R.id.teacher_vacation_homework_set_comment_student_name);
        commentEdit = (EditText) findViewById(R.id.teacher_vacation_homework_write_comment);
        commentCountView = (TextView) findViewById(R.id.teacher_vacation_homework_comment_num);

        titleLayout = (LinearLayout) findViewById(R.id.teacher_teacher_vacation_homework_set_comment_title_layout);

        // The counter text starts out formatted with 0 and 100 before any typing.
        commentCountView.setText(getString(R.string.teacher_homework_content_num, 0, 100));

        commentEdit.addTextChangedListener(new CommentTextWatcher(this));

        // The root layout reports size changes to KeyboardStatusListener, which is bound to this
        // activity.
        ResizeRelativeLayout rootLayout = (ResizeRelativeLayout) findViewById(R.id.teacher_set_comments_root_layout);
        rootLayout.setOnResizeListener(new KeyboardStatusListener(this));
    }

    @Override
    public void showToast(String info) {
        if (isFinishing()) {
            return;
        }
        ToastUtil.makeText(info, 0).show();
    }

    @Override
    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // Created once and reused; the isShowing check keeps repeated calls from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, "\u6b63\u5728\u63d0\u4ea4\u6570\u636e...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // Safe to call before any show: a null or hidden dialog is left alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setStudentName(String studentName) {
        if (isFinishing()) {
            return;
        }
        if (studentNameView != null) {
            studentNameView.setText(studentName);
        }
    }

    class CommentsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_TITLE_LAYOUT:
                // Any arg1 other than ARG_VISIBLE hides the title layout.
                if (msg.arg1 == ARG_VISIBLE) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

}

/*
 * Screen that lists the students returned for a homework and sends one reminder request for all of
 * them. It is the passive view of an MVP pair: initView has the presenter read the launch intent
 * and start a load. The presenter then calls back showStudents or showLoadError, setUrgeButton,
 * showLoading and showMessage. The one error view serves as the loading, empty and retry state,
 * and the two package-private click listeners reach into this activity's presenter and errorView.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.homework.normal.check.primary.correct.a.UrgeCorrectContract;
import com.sybelio.teacher.homework.normal.check.primary.correct.adapter.CorrectItemAdapter;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;
import com.sybelio.teacher.homework.normal.check.primary.correct.c.UrgeCorrectPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.List;

public class PrimaryTeacherUrgeCorrectActivity extends MVPActivity<UrgeCorrectContract.Presenter, UrgeCorrectContract.View2> implements UrgeCorrectContract.View2, TeacherCommonHeaderView.HeaderClickListener {

    /**
     * Created on the first showLoading call and reused afterwards, so showing and hiding always
     * act on the same dialog.
     */
    private Dialog loadingDialog;
    /**
     * Package-private so RetryClickListener can put it back into the loading state.
     */
    TeacherCustomErrorInfoView errorView;

    @NonNull
    @Override
    protected UrgeCorrectContract.Presenter createPresenter() {
        return new UrgeCorrectPresenter(this);
    }

    @NonNull
    @Override
    protected UrgeCorrectContract.View2 createMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_primary_teacher_urge_correct;
    }

    @Override
    protected void initView() {
        super.initView();

        // 标题栏
        TeacherCommonHeaderView layout_title = (TeacherCommonHeaderView) findView(R.id.layout_title);
        // The first header button is shown and the second hidden; onHeaderClick only reacts to
        // source 0.
        layout_title.setButtonsVisibility(View.VISIBLE, View.GONE);
        layout_title.setClickListener(this);
        layout_title.setTitle(getResources().getString(R.string.homework_urge_correct));

        // 加载
        errorView = (TeacherCustomErrorInfoView) findView(R.id.custom_error_view);
        // The error view starts in the loading state and stays there until the presenter reports
        // back through showStudents or showLoadError.
        errorView.setVisibility(View.VISIBLE);
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);

        // init must run first because it stores the homework id that loadStudents sends.
        presenter.init(getIntent());
        presenter.loadStudents(); //加载学生列表
    }

    @Override
    public void showStudents(List<StudentItem> items) {
        // A null or empty list ends in a fixed message with no icon, title or click listener, so
        // unlike a load error it offers no retry.
        if (items == null || items.size() == 0) {
            errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "没有需要订正的学生");
            errorView.setClickableWithTitle(false, "");
            errorView.setIconVisible(false);
            errorView.getTitleView().setText("");
            errorView.setOnClickListener(null);
            return;
        }

        // 成功
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);

        // 显示列表
        CorrectItemAdapter adapter = new CorrectItemAdapter(this);
        // A new adapter is built on every call, so a reload replaces the whole grid content.
        adapter.setItems(items);
        ((GridView)findView(R.id.gv_list)).setAdapter(adapter);
    }


    @Override
    public void showLoadError(String message) {
        // Unlike the empty case, the view becomes clickable with an icon and a retry title, and
        // each tap reloads through RetryClickListener.
        errorView.setClickableWithTitle(true, "");
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
        errorView.setIconVisible(true);
        errorView.getTitleView().setText("点击重试");
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showLoading(boolean show) {
        // A hide before any show still builds the dialog, and dismiss runs only while it is
        // showing, so repeated hides do nothing.
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "提醒中");
        }
        if(show) loadingDialog.show();
        else if(loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void setUrgeButton(boolean enable, String text) {
        // A new UrgeClickListener is attached on every call, and the button accepts taps only when
        // enable is true.
        TextView textView = (TextView) findViewById(R.id.tv_ok_urge_correct);
        textView.setOnClickListener(new UrgeClickListener(this));
        textView.setEnabled(enable);
        textView.setText(text);
    }

    @Override
    public void onHeaderClick(int fromWhere) {
        // Only source 0 closes the screen, and every other source is ignored.
        if (fromWhere == 0) {
            finish();
        }
    }

    /**
     * 启动
     */
    public static void start(Context context, String homeworkId, boolean urgeable, boolean checked) {
        // The presenter's init reads homework_id and checked back from these extras.
        Intent intent = new Intent(context, PrimaryTeacherUrgeCorrectActivity.class);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("urgeable", urgeable);
        intent.putExtra("checked", checked);
        context.startActivity(intent);
    }
}

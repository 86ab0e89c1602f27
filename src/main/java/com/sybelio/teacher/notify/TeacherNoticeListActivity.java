/*
 * The screen is a passive view. onCreate wires the header, list and error view, then hands the
 * intent to NotifyListPresenter, which calls back through the NotifyView methods to set the
 * adapter and to show errors, toasts, dialogs and progress. confirmDialog and presenter are
 * package-visible so the dialog button listeners can reach them. onDestroy has the presenter
 * unregister its events before the activity goes away.
 */
package com.sybelio.teacher.notify;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.notify.presenter.NotifyListPresenter;
import com.sybelio.teacher.notify.view.NotifyView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

/**
 * 待办事项：班级申请等待处理的列表，可同意或拒绝
 * <p>
 * The list comes in the intent ("application_list_info"); NotifyListPresenter binds it and sends
 * the approve or reject requests.
 */
public class TeacherNoticeListActivity extends MyBaseActivity implements ErrorViewListener, NotifyView,
        TeacherCommonHeaderView.HeaderClickListener {

    private ListView listView;
    private TeacherCustomErrorInfoView errorView;
    /**
     * Created when first needed and reused for every later request.
     */
    private Dialog loadingDialog;
    /**
     * Holds at most one dialog: showDialog dismisses a showing one before it builds the next.
     */
    Dialog confirmDialog;
    /**
     * Created after the views are found, so callbacks made during handleIntent find them set.
     */
    NotifyListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_notice_list);
        TeacherCommonHeaderView header = (TeacherCommonHeaderView) findViewById(R.id.teacher_notice_list_head);
        header.setTitle(getString(R.string.teacher_notice_list_title));
        // Left button shown and right one hidden; onHeaderClick handles only CLICK_LEFT.
        header.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
        header.setClickListener(this);
        listView = (ListView) findViewById(R.id.teacher_notice_list);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_notice_list_error_view);

        presenter = new NotifyListPresenter(this);
        presenter.handleIntent(getIntent());
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorIcon, String errorMsg) {
        // Presenter callbacks can arrive after finish, and a finishing screen ignores them.
        if (isFinishing()) {
            return;
        }
        errorView.setStateWithMessage(state, errorMsg);
        // -1 keeps the current icon.
        if (errorIcon != -1) {
            errorView.setIconBackgroundResource(errorIcon);
        }
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String content) {
        CustomToast.showToast(content).show();
    }

    /**
     * A loading dialog while a request is out. Otherwise a dialog with content: with the cancel
     * button alone it only informs; without it, confirming sends the pending request.
     */
    @Override
    public void showDialog(boolean isLoadDialog, boolean isShowCancleButton, String content) {
        if (isFinishing()) {
            return;
        }
        if (isLoadDialog) {
            // Repeated calls reuse one dialog and do not show it a second time.
            if (loadingDialog == null) {
                loadingDialog = TeacherDialogs.createLoadingDialog(this, getString(R.string.teacher_notice_list_sending));
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            return;
        }
        // A new content dialog replaces one already showing, so the listeners always dismiss the
        // current one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // True gives one button that only dismisses; false gives confirm, which sends the request,
        // and cancel, which dismisses.
        if (isShowCancleButton) {
            confirmDialog = TeacherDialogs.createSingleButtonDialog(this, "", content,
                    new NoticeDialogDismisser(this), getString(R.string.teacher_notice_list_known), true);
        } else {
            confirmDialog = TeacherDialogs.createConfirmDialog(this, "", content,
                    new NoticeDealConfirmListener(this), new NoticeDialogDismisser(this), true,
                    getString(R.string.teacher_notice_list_agree), getString(R.string.teacher_notice_list_cancel));
        }
        confirmDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no loading dialog was created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHeaderClick(int type) {
        if (type == TeacherCommonHeaderView.CLICK_LEFT) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push libraries are told of resume here and of pause in onPause, in
        // pairs.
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
    protected void onDestroy() {
        // Runs before super.onDestroy, so the presenter stops its events while the activity is
        // still alive.
        presenter.unregisterEvents();
        super.onDestroy();
    }
}

/*
 * Hosts the preview web fragment above a summary bar for the cart. The summary is parsed from the
 * cart JSON stored in config when the screen opens, and again from the data of each 1007 event.
 * The fragment is added only when none with this class's tag exists, so a recreated activity keeps
 * its restored fragment instead of gaining a second one. Event listeners and the right-page
 * registration are set in onCreate and undone in onDestroy.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClearCartRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickLitener;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.JsonUtils;

/**
 * Cart preview that shows the question count and duration. "Remove all" clears the cart on the
 * server, empties the cart bars and closes the screen. The confirm view opens the confirm screen, and event 1023 also
 * closes this one.
 */
public class JuniorTeacherHomeworkPreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventListener {

    private TeacherCommonHeaderView headerView;

    private TextView contentText;

    private View goConfirmView;

    Dialog removeAllDialog;

    Dialog submitDialog;

    /**
     * Passed to the fragment as an argument; null if the intent lacks the extra.
     */
    private String loadUrl = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_preview_fragment_layout);
        // The preview is the page on the right that the web page's close requests hide.
        RightSliderController.showRight(this);
        if (getIntent() != null) {
            loadUrl = getIntent().getStringExtra("key_load_url");
        }
        initHeader();
        // After recreation the fragment manager restores the tagged fragment, so this check avoids
        // adding another.
        if (getSupportFragmentManager().findFragmentByTag(getClass().getSimpleName()) == null) {
            addPreviewFragment();
        }
        registerListeners();
        StatisticsHelper.trackEvent("preview", "page_preview");
    }

    private void initHeader() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_preview_homework_title);
        headerView.setTitle("作业预览");
        headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
        headerView.getRightTextView().setText("全部移除");
        headerView.getRightTextView().setTextColor(0xfff57445);
        headerView.setHeaderClickListener(new HeaderClickLitener() {

            @Override
            public void onHeaderClick(final int viewType) {
                switch (viewType) {
                    case HeaderClickLitener.TYPE_RETURN:
                        onBackPressed();
                        break;
                    case HeaderClickLitener.TYPE_OTHER:
                        showRemoveAllDialog();
                        break;
                }
            }

        });
        // The first summary comes from the stored cart JSON; later ones come from event 1007.
        bindCartSummary(TeacherConfigManager.getInstance().getCartJson());

    }

    private void addPreviewFragment() {
        JuniorTeacherPreviewHomeworkFragment fragment = new JuniorTeacherPreviewHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", loadUrl);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.perview_group, fragment, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onEvent(final Event event) {
        switch (event.code) {
            case 1007:
                // The event data is turned into a string and parsed as cart JSON.
                bindCartSummary(String.valueOf(event.data));
                break;
            case 1023:
                finish();
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.go_confirm_homework:
                startActivity(new Intent(JuniorTeacherHomeworkPreviewActivity.this, JuniorTeacherHomeworkConfirmActivity.class));
                break;
        }
    }

    final void showRemoveAllDialog() {
        // Built on first use and kept while open; both buttons dismiss it and set it to null, so
        // the next tap builds a new one.
        if (removeAllDialog == null) {
            removeAllDialog = TeacherDialogs.createConfirmDialog(JuniorTeacherHomeworkPreviewActivity.this, "", "此操作会取消所有已选题目，确认移除全部？", new AlertDialogFactory.OnButtonClickListener() {

                @Override
                public void onClick() {
                    removeAllDialog.dismiss();
                    removeAllDialog = null;
                    submitPreview();

                }
            }, new AlertDialogFactory.OnButtonClickListener() {

                @Override
                public void onClick() {
                    removeAllDialog.dismiss();
                    removeAllDialog = null;

                }
            }, false, "全部移除", "取消");
        }
        // Guards against showing the same dialog twice on repeated taps.
        if (!removeAllDialog.isShowing()) {
            removeAllDialog.show();
        }
    }

    final void submitPreview() {

        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        submitDialog = DialogUtil.createLoadingDialog(this, "正在提交数据...");
        submitDialog.show();
        RequestManager.request(new ClearCartRequest(), new RequestCallback() {

            @Override
            public void onSuccess(final BaseResponse networkResponse) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                    submitDialog = null;
                }
                // The dialog is dismissed before this check, so it is closed even when the screen
                // is already finishing.
                if (isFinishing()) {
                    return;
                }
                // A successful clear empties the cart bars below and closes the preview.
                InvokeLowerInterface.homeworkCartGoBack(JuniorTeacherHomeworkPreviewActivity.this, "0");
                finish();
            }

            @Override
            public void onError(final int errorType, final String errorMessage) {
                if (submitDialog != null && submitDialog.isShowing()) {
                    submitDialog.dismiss();
                    submitDialog = null;
                }
                if (isFinishing()) {
                    return;
                }
                ToastUtil.makeText(errorMessage).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterListeners();
        // Undoes the showRight made in onCreate.
        RightSliderController.clearRight(this);
    }

    private void registerListeners() {
        EventCenter.register(1007, this);
        EventCenter.register(1023, this);

    }

    private void unregisterListeners() {
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1023, this);

    }

    private void bindCartSummary(final String json) {
        // Gson returns null for a null or empty string; then the summary text and the confirm
        // click are left as they were.
        CartItem item = JsonUtils.getGson().fromJson(json, CartItem.class);
        if (item != null) {
            contentText = (TextView) findViewById(R.id.confirm_content);
            // Example: a cart with 10 questions and a 25-minute duration shows both numbers in the
            // summary line.
            contentText.setText("共" + item.getQuestionCnt() + "题，预计" + item.getDuration() + "分钟");
            goConfirmView = findViewById(R.id.go_confirm_homework);
            // The confirm click is hooked only after a cart has been parsed, so confirm does
            // nothing until a summary is bound.
            goConfirmView.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}

/*
 * Shows the homework preview: a web fragment renders the chosen questions, and a bottom bar sums
 * up the cart (question count and estimated time) parsed from the cart JSON kept in preferences.
 * The bar is refreshed by event 1007, whose data carries the cart JSON, and event 1023 closes the
 * screen; both listeners are added in onCreate and removed in onDestroy. The header's right button
 * opens a confirm dialog that is built on first use; its confirm action sends
 * SubmitHomeworkRequest behind a loading dialog and closes the activity on success. The bar's
 * confirm button opens TeacherHomeworkConfirmActivity.
 */
package com.sybelio.teacher.activity.sethomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubmitHomeworkRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.OnTeacherCommonHeaderButtonClickListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class TeacherHomeworkPreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener,
        EventCenter.EventListener {
    private TeacherCommonHeaderView headerView;
    /**
     * Passed unchanged to the preview fragment; getStringExtra returns null when the extra is
     * absent, so this default is replaced by null in that case.
     */
    private String loadUrl = "";

    private TextView confirmContentText;
    private View confirmButton;

    /**
     * Built on the first call to showClearConfirmDialog and reused after that; submitHomework's
     * callbacks also dismiss it if it is still showing.
     */
    Dialog confirmDialog;
    /**
     * Replaced on every submit; any previous one that is still showing is dismissed first, so only
     * one spinner is on screen.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_preview_fragment_layout);
        if (null != getIntent()) {
            loadUrl = getIntent().getStringExtra("key_load_url");
        }
        // initHeader already reads the stored cart and binds the bar, so the bar shows the saved
        // state before any 1007 event arrives; events are registered last, after the views they
        // update exist.
        initHeader();
        addPreviewFragment();
        registerEvents();
        StatisticsTracker.onEvent("preview", "page_preview");
    }

    private void initHeader() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_preview_homework_title);
        headerView.setTitle("作业预览");
        headerView.setButtonVisibility(0, 0);
        headerView.getRightButton().setText("全部移除");
        headerView.getRightButton().setTextColor(0xfff07347);

        headerView.setOnHeaderButtonClickListener(new OnTeacherCommonHeaderButtonClickListener() {

            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                showClearConfirmDialog();
            }
        });
        // The question detail screen writes this same preference key on every cart update, so the
        // bar starts from the last known cart.
        String shoppingJson = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_cart_data", "");
        showCartInfo(shoppingJson);
    }

    private void addPreviewFragment() {
        // After recreation the fragment manager restores the earlier fragment under this tag, so
        // adding another would stack a second preview on top of it.
        if (null != getSupportFragmentManager().findFragmentByTag(getClass().getSimpleName())) {
            return;
        }
        TeacherPreviewHomeworkFragment fragment = new TeacherPreviewHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", loadUrl);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of losing the transaction if the activity is then restored.
        getSupportFragmentManager().beginTransaction().add(R.id.perview_group, fragment, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onEventResult(EventCenter.Event event) {
        switch (event.type) {
            case 1007:
                // String.valueOf turns a null payload into the text "null" rather than throwing.
                showCartInfo(String.valueOf(event.data));
                break;
            case 1023:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go_confirm_homework: {
            Intent intent = new Intent(this, TeacherHomeworkConfirmActivity.class);
            startActivity(intent);
            break;
        }
        default:
            break;
        }
    }

    /**
     * The dialog is created only on the first call; later calls reuse it and skip show() while it
     * is already visible, so repeated taps do not stack dialogs. Confirm dismisses it and calls
     * submitHomework; cancel only dismisses it.
     */
    final void showClearConfirmDialog() {
        if (null == confirmDialog) {
            confirmDialog = DialogUtils.createConfirmDialog(this, "", "此操作会取消所有已选题目，确认移除全部？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A failure while dismissing is swallowed so that submitHomework still
                        // runs.
                        confirmDialog.dismiss();
                    } catch (Exception e) {

                    }

                    submitHomework();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        confirmDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, false, "全部移除", "取消");
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Sends SubmitHomeworkRequest with no arguments from this screen. Both callbacks close the
     * confirm and loading dialogs; only success finishes the activity, so after an error the
     * teacher stays on the preview.
     */
    final void submitHomework() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtils.createLoadingDialog(this, "正在提交数据...");
        loadingDialog.show();

        RequestManager.request(new SubmitHomeworkRequest(), new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                try {
                    if (null != confirmDialog && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                // finish sits outside the try, so a failure while dismissing cannot keep the
                // screen open.
                finish();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                try {
                    if (null != confirmDialog && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }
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
        // Balances registerEvents so the two listeners do not outlive the activity.
        unregisterEvents();
    }

    private void registerEvents() {
        EventCenter.addEventListener(1007, this);
        EventCenter.addEventListener(1023, this);
    }

    private void unregisterEvents() {
        EventCenter.removeEventListener(1007, this);
        EventCenter.removeEventListener(1023, this);
    }

    /**
     * Parses the cart JSON into CartItem and writes the summary. When parsing yields null, the
     * text and the confirm button's listener are left as they were, so if no cart has ever parsed
     * the button has no click handler.
     */
    private void showCartInfo(String shoppingJson) {
        CartItem item = JsonUtils.getGson().fromJson(shoppingJson, CartItem.class);

        if (item != null) {
            confirmContentText = (TextView) findViewById(R.id.confirm_content);

            // Integer division splits the duration into whole hours and leftover minutes: 135
            // gives hour 2 and minute 15, shown as "2小时 15分钟"; 45 gives hour 0, so only "45分钟" is
            // shown.
            int hour = (item.getDuration() / 60) * 1;
            int minute = item.getDuration() % 60;

            String timeCount = "";
            if (hour > 0) {
                timeCount = hour + "小时 " + minute + "分钟";
            } else {
                timeCount = minute + "分钟";
            }

            // The count comes first, then the estimated time; for example 12 questions with
            // duration 135 give "共12题，预计2小时 15分钟".
            confirmContentText.setText("共" + item.getQuestionCnt() + "题，预计" + timeCount);

            confirmButton = findViewById(R.id.go_confirm_homework);
            // Bound again on every successful parse; setOnClickListener replaces the previous
            // listener, so repeated 1007 events do not pile up handlers.
            confirmButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }

}

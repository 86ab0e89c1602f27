/*
 * Lets a teacher settle a vacation homework plan by picking a plan length from a wheel, setting
 * start and end times, seeing the target classes and submitting. The views are bound first. Then
 * VacationConfirmPresenter is created with this activity as its view and given the launch intent,
 * and it pushes text, the class list, loading state and result dialogs back through the
 * ClassSelectView methods. Clicks read the presenter's current plan days and times to seed each
 * picker, and picker results go to listener objects built with this activity. Every view update
 * except showLotteryDialog is skipped once the activity is finishing.
 */
package com.sybelio.teacher.homework.vacation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.library.wheelview.TypeBean;
import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherVacationPlannedDayInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.homework.vacation.callback.ClassSelectView;
import com.sybelio.teacher.homework.vacation.presenter.VacationConfirmPresenter;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.MulitSelectGridView;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherVacationHomeworkConfirmActivity extends MyBaseActivity implements OnClickListener,
        ClassSelectView {

    /**
     * Created in onCreate after initViews. Click handlers read the current plan days and the
     * selected start and finish times from it.
     */
    VacationConfirmPresenter presenter;

    private TextView startTimeView, endTimeView, planInfoView;

    private MulitSelectGridView clazzListView;

    private SoftKeyBoardSatusView rootView;

    private TeacherCommonHeaderView headerView;

    private View confirmView;

    /**
     * Built on the first showLoading and reused after that. It stays null until then, which
     * hideLoading checks before touching it.
     */
    private Dialog loadingDialog;

    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_vacation_homework_confirm);
        initViews();
        presenter = new VacationConfirmPresenter(this);
        // Runs last so that any callback from the presenter finds every view already bound.
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        rootView = (SoftKeyBoardSatusView) findViewById(R.id.teacher_vh_root_view);
        scrollView = (ScrollView) findViewById(R.id.teacher_vh_scroll_view);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_vh_confirm_header_layout);
        headerView.setTitle("布置作业");
        headerView.setClickListener(new ConfirmBackListener(this));
        planInfoView = (TextView) findViewById(R.id.teacher_vacation_homework_plan_info);
        planInfoView.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.teacher_vacation_homework_start_time);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.teacher_vacation_homework_end_time);
        endTimeView.setOnClickListener(this);
        confirmView = findViewById(R.id.teacher_vh_confirm_text);
        confirmView.setOnClickListener(this);
        clazzListView = (MulitSelectGridView) findViewById(R.id.teacher_vh_clazz_list_layout);
        clazzListView.setSelectText("布置班级:");
        clazzListView.setNumColumns(1);
        clazzListView.setVerticalSpacing(StringUtils.dpToPx(15.0f));
        rootView.setKeyboardListener(new ConfirmSoftKeyboardListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_vacation_homework_plan_info:
                ArrayList<TypeBean> wheelList = new ArrayList<TypeBean>();
                // A null list means nothing to pick, and no picker is shown. An empty list still
                // opens the picker, with no entries.
                ArrayList<PrimaryTeacherVacationPlannedDayInfo> days = presenter.getPlanDays();
                if (days != null) {
                    int i = 0;
                    for (int length = days.size(); i < length; i++) {
                        // Each entry's id is its index in days, so the third plan gets id 2 and a
                        // chosen id points back to the same position.
                        wheelList.add(new TypeBean(i, days.get(i).text));
                    }
                    WheelPickerUtil.alertBottomWheelOption(this, wheelList, new ConfirmWheelClickListener(this));
                }
                break;
            case R.id.teacher_vacation_homework_start_time:
                // The picker opens on the presenter's current start time in milliseconds,
                // formatted to minute precision, and its result goes to startTimeListener.
                DateTimePickerDialog dialog = new DateTimePickerDialog(this, DateUtils.formatMillis(
                        presenter.getSelectedStart(), DateUtils.MINUTE_FORMAT), true);
                dialog.show(startTimeListener);
                break;
            // Works like the start picker, but is seeded with the selected finish time and
            // answered through endTimeListener.
            case R.id.teacher_vacation_homework_end_time:
                DateTimePickerDialog dialog2 = new DateTimePickerDialog(this, DateUtils.formatMillis(
                        presenter.getSelectedFinish(), DateUtils.MINUTE_FORMAT), true);
                dialog2.show(endTimeListener);
                break;
            case R.id.teacher_vh_confirm_text:
                // All submit logic sits in the presenter, and this screen only reacts to its view
                // callbacks.
                presenter.confirmArrangement();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen, with no prompt about the choices made.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below, so the push library sees when this screen is
        // in the foreground.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Field initialisers run when the activity object is built, before onCreate, so both listeners
     * exist before any time view can be clicked.
     */
    private DateTimePickerDialog.OnResultListener startTimeListener = new ConfirmStartTimeListener(this);

    private DateTimePickerDialog.OnResultListener endTimeListener = new ConfirmEndTimeListener(this);

    @Override
    public void setClazzList(ArrayList<TeacherClassDetail> clazzs) {
        // Calls that arrive once the activity is finishing are dropped, and so are calls made
        // before the grid view is found.
        if (!isFinishing() && clazzListView != null) {
            clazzListView.setClassList(clazzs);
        }
    }

    @Override
    public void showStartTime(String startTime) {
        if (!isFinishing() && startTimeView != null) {
            startTimeView.setText(startTime);
        }
    }

    @Override
    public void showEndTime(String endTime) {
        if (!isFinishing() && endTimeView != null) {
            endTimeView.setText(endTime);
        }
    }

    @Override
    public void showPlanDayText(String text) {
        if (!isFinishing() && planInfoView != null) {
            planInfoView.setText(text);
        }
    }

    @Override
    public void showLoading() {
        // A single dialog is built lazily and reused. When finishing, the second check stops at
        // isFinishing, so a still-null dialog is never touched. A dialog that is already showing
        // is not shown again.
        if (!isFinishing() && loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在提交数据...");
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showClazzDialog(String message) {
        // Empty messages are dropped. A non-empty one appears as a short toast rather than a
        // dialog.
        if (!isFinishing() && !StringUtils.isEmpty(message)) {
            CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLotteryDialog(String message, AlertDialogFactory.OnButtonClickListener homeCallback, AlertDialogFactory.OnButtonClickListener lotteryCallback) {
        // With a lottery callback the dialog has two buttons, the lottery action first and the
        // home action second. Without one it has only the home button. Both forms wire
        // homeCallback to the home button.
        Dialog dialog = null;
        if (lotteryCallback != null) {
            dialog = TeacherDialogs.createConfirmDialogWithStyle(this, "", message, lotteryCallback, homeCallback,
                    false, "去抽奖", "返回首页", R.layout.teacher_dialog_normal);
        } else {
            dialog = TeacherDialogs.createSingleButtonDialog(this, "", message, homeCallback, "返回首页", false);
        }
        dialog.show();
    }
}

/*
 * Android screen that shows a class's learning goal summary as a circle percent chart and a radar
 * chart, acting as the GoalView that GoalSummaryPresenter drives. onCreate measures the display,
 * wires the views, then builds the presenter and hands it the launch intent. The two description
 * icons open info dialogs locally, while capture and risk clicks, the confirm dialog's positive
 * button and the header's right button are passed to the presenter. Every view setter except
 * setChartData returns at once when the activity is finishing. Presenter events are unregistered
 * in both finish and onDestroy.
 */
package com.sybelio.teacher.homework.goal.primary;

import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.goal.view.GoalView;
import com.sybelio.teacher.homework.goal.summary.GoalSummaryPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPercentView.TeacherGoalCirclePercentView;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;
import com.sybelio.teacher.view.chart.data.ChartPointData;
import com.sybelio.teacher.view.chart.radarchart.TeacherRadarChartView;

import java.util.ArrayList;

public class PrimaryTeacherClazzGoalSummaryActivity extends MyBaseActivity implements View.OnClickListener, BaseErrorPresenter.ErrorViewListener, GoalView {

    private TeacherCommonHeaderView header;
    TeacherCustomErrorInfoView errorView;
    private ImageView descIcon; // 查看描述说明图标
    private ImageView chartDescIcon;
    private TextView captureButton; // 截图
    private TextView riskButton; // 设置风险按钮

    private LinearLayout chartLayout;
    private TeacherRadarChartView radarChart;

    private TeacherGoalCirclePercentView circleChart; // 学情概要的饼图
    private View noDataView; // 无数据图标
    private View bottomControl;

    /**
     * Package-private so the header and risk dialog listeners in this package can call the
     * presenter; it is null until onCreate builds it.
     */
    GoalSummaryPresenter presenter;

    /**
     * Display width and height in pixels, filled in onCreate; the width sizes both charts as
     * squares.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_teacher_clazz_goal_summary);

        // Both fields start at 0 on a new instance, so the default display size is read when the
        // activity is created.
        if (viewWidth == 0 || viewHeight == 0) {
            WindowManager wm = this.getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            viewWidth = display.getWidth();
            viewHeight = display.getHeight();
        }

        // Views are wired before the presenter exists, so the view fields are set before
        // handleIntent can reach any GoalView method.
        initViews();

        presenter = new GoalSummaryPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        header = (TeacherCommonHeaderView)findViewById(R.id.primary_teacher_goal_summary_title);
        header.setClickListener(new HeaderActionListener(this));

        errorView = (TeacherCustomErrorInfoView)findViewById(R.id.primary_teacher_goal_summary_error_view);

        descIcon = (ImageView)findViewById(R.id.primary_teacher_goal_summary_desc);
        descIcon.setOnClickListener(this);

        chartDescIcon = (ImageView)findViewById(R.id.primary_teacher_chart_summary_desc);
        chartDescIcon.setOnClickListener(this);

        captureButton = (TextView)findViewById(R.id.primary_teacher_goal_show_capture);
        captureButton.setOnClickListener(this);

        riskButton = (TextView)findViewById(R.id.primary_teacher_goal_set_risk);
        riskButton.setOnClickListener(this);

        chartLayout = (LinearLayout)findViewById(R.id.primary_teacher_goal_radio_chat_layout);
        radarChart = (TeacherRadarChartView)findViewById(R.id.primary_teacher_goal_radio_chat);
        // The radar chart is made square, viewWidth by viewWidth, e.g. 1080 x 1080 on a display
        // 1080 pixels wide.
        radarChart.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewWidth));

        bottomControl = (View)findViewById(R.id.primary_teacher_goal_summary_bottom_control);
        circleChart = (TeacherGoalCirclePercentView)findViewById(R.id.primary_teacher_goal_circle_chat);
        circleChart.setRoundBarSize(viewWidth, viewWidth);
        // Colors are ARGB ints with alpha ff, so all three are fully opaque.
        circleChart.setProgressColor(0xffffffff);
        circleChart.setLabelColor(0xff595757);
        circleChart.setRing(true, 0xfff6c680);

        noDataView = findViewById(R.id.primary_teacher_goal_no_data_notice);
    }

    @Override
    public void onClick(View v) {

        // Both description icons open a single-button dialog whose text comes from a string
        // resource; capture and risk clicks go to the presenter as action codes 1 and 2, and the
        // confirm dialog adds code 3.
        switch (v.getId()) {
            case R.id.primary_teacher_goal_summary_desc:

                CountdownDialog d1 = TeacherDialogs.createSingleButtonTitleDialog(this, getResources().getString(R.string.primary_teacher_goal_desc_info),
                        new DescDialogListener(this), null, true);
                d1.setPositiveText("我知道了");
                d1.show();

                break;

            case R.id.primary_teacher_chart_summary_desc:

                CountdownDialog d2 = TeacherDialogs.createSingleButtonTitleDialog(this, getResources().getString(R.string.primary_teacher_goal_radar_chart_desc_info),
                        new RadarDescDialogListener(this), null, true);
                d2.setPositiveText("我知道了");
                d2.show();

                break;

            case R.id.primary_teacher_goal_show_capture:
                presenter.onActionClick(1);
                break;
            case R.id.primary_teacher_goal_set_risk:
                presenter.onActionClick(2);
                break;
        }

    }

    /**
     * Turns the targets on and hands the list and total to the circle chart; a null list leaves
     * the chart as it was.
     */
    @Override
    public void setPercentData(ArrayList<TargetItem> data, int total) {
        if (isFinishing()) {
            return;
        }

        if (data != null && circleChart != null) {
            circleChart.setTargetsVisible(true);
            circleChart.setTargets(data, total);
        }
    }

    /**
     * The styled text becomes the circle chart's center label; null text is ignored.
     */
    @Override
    public void setStyledText(SpannableString text) {
        if (isFinishing()) {
            return;
        }

        if (text != null && circleChart != null) {
            circleChart.setCenterText(text);
        }
    }

    /**
     * When the activity is finishing or data is null, the chart layout is hidden instead of being
     * filled.
     */
    @Override
    public void setChartData(ArrayList<ChartPointData> data) {
        if (!isFinishing() && data != null && chartLayout != null) {
            chartLayout.setVisibility(View.VISIBLE);
            radarChart.setData(data);
        } else {
            chartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the score and the class and school levels on to the radar chart as one set.
     */
    @Override
    public void setRadarColors(int score, int clazzLevel, int schoolLevel) {
        if (isFinishing()) {
            return;
        }

        if (chartLayout != null) {
            radarChart.setScore(score);
            radarChart.setClazzLevel(clazzLevel);
            radarChart.setSchoolLevel(schoolLevel);
        }
    }

    @Override
    public void setHeaderTitle(String text) {
        if (isFinishing()) {
            return;
        }

        if (header != null) {
            header.setTitle(text);
        }
    }

    /**
     * Forces both charts to redraw after their data or colors changed.
     */
    @Override
    public void refresh() {
        if (isFinishing()) {
            return;
        }

        if (chartLayout != null && circleChart != null) {
            radarChart.invalidate();
            circleChart.invalidate();
        }
    }

    /**
     * length is handed straight to CustomToast as the toast duration.
     */
    @Override
    public void showError(String text, int length) {
        if (isFinishing()) {
            return;
        }

        CustomToast.showToast(text, length).show();
    }

    @Override
    public void setHasData(boolean hasData) {
        if (isFinishing()) {
            return;
        }

        if (bottomControl != null) {
            // hasData true shows the controls and chart and hides the no-data notice; false does
            // the reverse. The same flag is passed to the circle chart as hasData.
            bottomControl.setVisibility(hasData ? View.VISIBLE : View.GONE);
            circleChart.setTargetsVisible(hasData);
            chartLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
            noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The styled hint replaces the risk button's label.
     */
    @Override
    public void setStyledHint(SpannableString text) {
        if (isFinishing()) {
            return;
        }

        if (riskButton != null) {
            riskButton.setText(text);
        }
    }

    @Override
    public void setKeyPointSettingsVisible(boolean visible) {
        if (isFinishing()) {
            return;
        }

        if (header != null) {
            // The right header button opens key point settings; image 0 is passed when it is
            // hidden.
            header.setRightButtonVisible(visible);
            if (visible) {
                header.setRightButtonImage(R.drawable.teacher_select_knowledge_point_btn);
            } else {
                header.setRightButtonImage(0);
            }
        }
    }

    /**
     * One flag drives both item editing and the edit icon, so they are always switched on or off
     * together.
     */
    @Override
    public void setEditable(boolean editable) {
        if (isFinishing()) {
            return;
        }

        if (circleChart != null) {
            circleChart.setItemsEditable(editable);
            circleChart.setEditIconVisible(editable);
        }
    }

    /**
     * Confirming runs RiskDialogListener, which sends action 3 to the presenter; cancelling runs
     * CancelDialogListener. The title argument and the cancel label fill the last two slots of the
     * dialog factory call.
     */
    @Override
    public void showConfirmDialog(String text, String title) {
        if (isFinishing()) {
            return;
        }

        CountdownDialog dialog = TeacherDialogs.createConfirmDialog(this, "", text,
                new RiskDialogListener(this), new CancelDialogListener(this), true, title, "取消");
        dialog.show();
    }

    /**
     * The int arguments go straight to setVisibility, so they must be View.VISIBLE, View.INVISIBLE
     * or View.GONE.
     */
    @Override
    public void setActionButtons(int isCaptureVisible, String captureText, int isButtonVisible, String buttonText) {
        if (isFinishing()) {
            return;
        }

        captureButton.setVisibility(isCaptureVisible);
        captureButton.setText(captureText);

        riskButton.setVisibility(isButtonVisible);
        riskButton.setText(buttonText);
    }

    /**
     * A drawable of -1 keeps the current icon. Only the SUCCESS state removes the click listener;
     * any other state sets a SummaryRetryListener as the error view's root click listener.
     */
    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int drawable, String message) {
        if (isFinishing()) {
            return;
        }

        if (errorView != null) {
            errorView.setStateWithMessage(state, message);

            if (drawable != -1) {
                errorView.setIconBackgroundResource(drawable);
            }

            if (state == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS) {
                errorView.setOnClickListener(null);
            } else {
                errorView.setRootClickListener(new SummaryRetryListener(this));
            }
        }
    }

    /**
     * Because finish also unregisters, a normal close calls unregisterEvents twice, once from
     * finish and once here.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unregisterEvents();
        }
        super.onDestroy();
    }

    /**
     * Header id 0 reaches this method, so closing from the header also unregisters presenter
     * events before the activity finishes.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            presenter.unregisterEvents();
        }

        super.finish();
    }
}

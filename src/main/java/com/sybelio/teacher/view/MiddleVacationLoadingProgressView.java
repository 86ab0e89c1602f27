/*
 * A loading screen: a countdown timer fills a progress bar over durationMillis while a ViewFlipper
 * cycles description pages built from two string arrays. onStatusChanged with START_ACTION starts
 * both, and STOP_ACTION stops both. When the timer finishes, the bar ends at 100 if
 * setSuccess(true) was called before that point, otherwise at 99. On success, the success layout
 * replaces the progress area and event 5010 is sent. The views and the timer are set up only in
 * onFinishInflate, so the view must come from XML inflation before it is started.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 中学寒暑假loading 页面
 */
public class MiddleVacationLoadingProgressView extends RelativeLayout {

    private ProgressBar progressBar;// 进度条
    private ViewFlipper descFlipper;// 描述文字filpper
    private LinearLayout progressContainer;// 进度条容器布局
    private RelativeLayout successLayout;// 布置成功容器布局
    private ImageView successIcon;// 布置成功icon图片
    private TextView mainDescText;// 布置成功文字描述
    private TextView viceDescText;//布置成功文字描述
    private ProgressCountDownTimer progressTimer;
    /**
     * With the default 4500ms, the timer below ticks every 45ms, which is about one percent per
     * tick.
     */
    private int durationMillis = 4500;// 进度条完成或结束时间默认为4.5秒
    /**
     * onStatusChanged compares its argument with these values, and any other string does nothing.
     */
    public String START_ACTION = "start";// loading动画启动事件
    public String STOP_ACTION = "stop";// loading动画结束事件
    /**
     * Read only when the timer finishes, so it has to be set before the countdown ends to count.
     */
    private boolean success;//是否成功
    private boolean completed;//是否完成
    private int progressValue;//进度条进度
    private List<String> mainDescs;//主题文字描述
    private List<String> viceDescs;//辅助文字描述
    
    
    public MiddleVacationLoadingProgressView(Context context) {
        super(context);
    }

    public MiddleVacationLoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressContainer = (LinearLayout) findViewById(R.id.ll_progress_bar_layout);
        descFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        successLayout = (RelativeLayout) findViewById(R.id.rl_net_success);
        successIcon = (ImageView) findViewById(R.id.iv_net_success);
        mainDescText = (TextView) findViewById(R.id.tv_net_success_main_desc);
        viceDescText = (TextView) findViewById(R.id.tv_net_success_vice_desc);
        initData();
    }

    //初始化数据
    private void initData() {
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The tick interval is duration/100, so 4500ms gives 45ms between ticks.
        progressTimer = new ProgressCountDownTimer(durationMillis, durationMillis / 100);

        mainDescs = Arrays.asList(getResources().getStringArray(R.array.middle_vacation_main_desc));
        viceDescs = Arrays.asList(getResources().getStringArray(R.array.middle_vacation_vice_desc));

        if (mainDescs != null && viceDescs != null) {
            addDescViews();
        }
    }

    //添加描述文字视图
    private void addDescViews() {
        // viceDescs is read at the same index as mainDescs, so it needs at least as many entries,
        // or get throws IndexOutOfBoundsException.
        for (int i = 0; i < mainDescs.size(); i++) {

            // Inflating with a null parent ignores the layout params of the page's XML root; the
            // flipper gives each page default params when it is added.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.first_vacation_loading_notice_layout, null);

            TextView mainDescView = (TextView) inflate.findViewById(R.id.tv_progress_bar_main_desc);
            TextView viceDescView = (TextView) inflate.findViewById(R.id.tv_progress_bar_vice_desc);

            mainDescView.setText(mainDescs.get(i));
            viceDescView.setText(viceDescs.get(i));

            descFlipper.addView(inflate);
        }

    }

    //根据状态改变
    public void onStatusChanged(final String action) {
        if (StringUtils.isEqual(START_ACTION, action)) {
            descFlipper.startFlipping();
            progressTimer.start();
        } else if (StringUtils.isEqual(STOP_ACTION, action)) {
            descFlipper.stopFlipping();
            progressTimer.cancel();
        }
    }
    
    /**
     * 设置总学生人数
     * @param totalStudentCount 总学生人数
     */
    public void setTotalStudentCount(int totalStudentCount) {
        viceDescText.setText(String.format(getContext().getResources().getString(R.string.teacher_middle_vacation_homework_totalStudentCount), totalStudentCount));
    }

    class ProgressCountDownTimer extends CountDownTimer {

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The elapsed share of the duration is turned into a percentage. For example, with
            // 4500ms and 2250ms remaining, (4500 - 2250) * 100 / 4500 = 50.
            int progress = (int) (((long) durationMillis - millisUntilFinished) * 100 / durationMillis);
            progressBar.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // Without success, the bar stops at 99 and stays there; it is not advanced past that
            // point here.
            progressValue = (success ? 100 : 99);
            progressBar.setProgress(progressValue);
            descFlipper.stopFlipping();
            if (success) {
                showSuccess(100);
                // Event 5010 is sent only on the success path, after the success layout is shown.
                EventCenter.sendEvent(new EventCenter.Event(5010));
            }

        }

    }

    /**
     * 显示布置成功图片
     * @param progress 进度条值
     */
    public void showSuccess(int progress) {
        // Callers may invoke this directly with any value; it marks the view completed and swaps
        // the progress area for the success layout.
        progressBar.setProgress(progress);
        completed = true;
        progressContainer.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

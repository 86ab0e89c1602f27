/*
 * Holds the award count for the awards screen, and apply is the only place it changes.
 * parseIntent, a step tap and an edited value all go through apply, which clamps the count and
 * updates the switches, the send button and the cost text. submit sends the count, and the reply
 * comes back to this presenter, which closes the screen on success.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.HomeworkIntegralParams;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.homework.vacation.view.SetAwardsView;

/**
 * Rewards one student's vacation homework ("key_homework_id") with beans. The count moves in steps
 * between 0 and the most the teacher may give ("key_max_integral", 5 when absent).
 */
public class SetAwardsPresenter implements RequestCallback {

    static final int DEFAULT_MAX = 5;

    private SetAwardsView view;

    private String homeworkId;

    private int maxAward = DEFAULT_MAX;

    private int award = 0;

    /**
     * The view must be the Activity itself, which is finished after a successful submit.
     */
    public SetAwardsPresenter(SetAwardsView view) {
        this.view = view;
    }

    public void parseIntent(Intent intent) {
        homeworkId = intent.getStringExtra("key_homework_id");
        maxAward = intent.getIntExtra("key_max_integral", DEFAULT_MAX);
        view.setStudentName(intent.getStringExtra("student_name"));
        // Starts at 0, so the send button begins disabled; only the second switch flag can be
        // true, and only while the max is above 0.
        apply(0);
    }

    /**
     * A tap on plus (+1) or minus (-1).
     */
    public void onStepClick(int step) {
        // The value is clamped before it is shown, so minus at 0 stays at 0. setAwardsValue then
        // leads to onValueChanged with the same value, which does nothing, so there is no loop.
        apply(award + step);
        view.setAwardsValue(award);
    }

    /**
     * The count shown changed (also after setAwardsValue).
     */
    public void onValueChanged(int value) {
        if (value != award) {
            apply(value);
        }
    }

    private void apply(int value) {
        // Clamps into 0..maxAward, e.g. with max 5 a value of 7 becomes 5 and -1 becomes 0. A
        // negative max from the intent always gives 0.
        award = Math.max(0, Math.min(value, maxAward));
        // The first flag is true above 0 and the second below the max; at max 5 and award 5 only
        // the first is true.
        view.setAwardsSwitches(award > 0, award < maxAward);
        view.setSubmitEnabled(award > 0);
        String count = String.valueOf(award);
        SpannableString cost = new SpannableString("本次奖励将消耗" + count + "学豆");
        // The prefix "本次奖励将消耗" is 7 characters, so the span starts at index 7 and covers just the
        // digits; e.g. award 12 colours indices 7 and 8 (end 9 exclusive).
        cost.setSpan(new ForegroundColorSpan(0xFFFF6802), 7, 7 + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setCostText(cost);
    }

    public int getAward() {
        return award;
    }

    public void submit() {
        // Zero is rejected with a toast before any progress is shown or any request is made.
        if (award <= 0) {
            view.showToast("请选择奖励的学豆数");
            return;
        }
        view.showProgress();
        TeacherApiDispatcher.dispatch(new HomeworkIntegralParams(homeworkId, award), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        view.hideProgress();
        view.showToast("奖励成功");
        ((Activity) view).finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        view.hideProgress();
        // The server's message is shown as is; the count is kept, so the teacher can send again.
        view.showToast(errorMsg);
    }
}

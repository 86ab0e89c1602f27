/*
 * Dialog for picking an integral count to exchange. A Builder collects the title, total, unit and
 * listener, then builds the dialog, which sets its final fields in the constructor. onCreate
 * inflates the layout, wires both buttons and the increment view, and fills the texts. Each change
 * in the increment view rewrites the ratio message. OK passes the current value to the listener,
 * and cancel dismisses the dialog.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.IncrementView;

public class IntegralExchangeDialog extends Dialog implements View.OnClickListener, IncrementView.OnIncrementChangeListener {

    private TextView totalText;
    private TextView messageText;
    private TextView titleText;
    private IncrementView incrementView;
    private Button okButton;
    private Button cancelButton;
    /**
     * Null until set; with a null listener, OK does nothing.
     */
    private OnIntegralSelectedListener listener;
    private final int total;
    private final String title;
    private final int unit;
    private final int exchangeRate;
    private final int initialCount;

    public IntegralExchangeDialog(Builder builder) {
        super(builder.context, R.style.TeacherLoadingDialog);
        this.title = builder.title;
        this.total = builder.total;
        this.unit = builder.unit;
        this.initialCount = builder.exchangeRate;
        this.exchangeRate = builder.maxCount;
        setOnSelectedListener(builder.listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.teacher_dialog_integral_exchange);
        this.incrementView = (IncrementView) this.findViewById(R.id.increment_view);
        this.titleText = (TextView) this.findViewById(R.id.tv_exchange_title);
        this.totalText = (TextView) this.findViewById(R.id.tv_exchange_total);
        this.messageText = (TextView) this.findViewById(R.id.tv_exchange_msg);
        this.okButton = (Button) this.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        this.cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        int[] steps = new int[2];
        steps[0] = 1000;
        steps[1] = 5;
        incrementView.setSteps(steps);
        incrementView.setValue(initialCount);
        incrementView.setUnit(unit);
        this.titleText.setText(title);
        // Fills the resource template with the total as its only argument.
        this.totalText.setText(String.format(getContext().getString(R.string.chat_group_reward_integral_total), total));
        this.updateRatioText(initialCount);
        // Attached last, after the starting value is set, so the starting value is drawn by the
        // explicit updateRatioText call rather than through this callback.
        this.incrementView.setOnIncrementChangeListener(this);
    }

    // Shows the chosen integral count and what it is worth at the exchange rate
    private void updateRatioText(int count) {
        // Integer division truncates: a count of 12 with an exchangeRate of 5 gives 2, and any
        // count below the rate gives 0. A rate of zero throws ArithmeticException.
        int value = count / exchangeRate;
        // The template gets two arguments in order: first the count, then the computed value.
        this.messageText.setText(String.format(getContext().getString(R.string.chat_group_reward_integral_exchange_ratio), count, value));
    }


    public void setOnSelectedListener(OnIntegralSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onIncrementChanged(int value) {
        this.updateRatioText(value);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity because this one listener serves both. OK leaves the
        // dialog open; only cancel dismisses it here.
        if (v == okButton) {
            if (listener != null) {
                // Reads the increment view's value at click time, not the last value passed to
                // onIncrementChanged.
                listener.onIntegralSelected(incrementView.getValue());
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    /**
     * Collects the dialog's settings. unit defaults to 1 and maxCount to 5; title, total and
     * exchangeRate stay null or 0 unless set.
     */
    public static class Builder {

        private String title;
        private int total;
        private int unit = 1;
        private int exchangeRate;
        private int maxCount = 5;
        private final Context context;
        private IntegralExchangeDialog.OnIntegralSelectedListener listener;

        Builder(Context context) {
            // Null also fails the instanceof test, so only an Activity context gets past this
            // check; any other value throws IllegalArgumentException.
            if (context == null || !(context instanceof Activity)) {
                throw new IllegalArgumentException("context is null or not be instance of Activity");
            }
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTotal(int total) {
            this.total = total;
            return this;
        }

        Builder setUnit(int unit) {
            this.unit = unit;
            return this;
        }

        Builder setExchangeRate(int rate) {
            this.exchangeRate = rate;
            return this;
        }

        Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        Builder setListener(String positive, IntegralExchangeDialog.OnIntegralSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntegralExchangeDialog build() {
            return new IntegralExchangeDialog(this);
        }

    }

    public interface OnIntegralSelectedListener {
        void onIntegralSelected(int value);
    }
}

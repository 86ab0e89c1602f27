/*
 * Static helpers for two pickers. One opens the system date dialog and formats the chosen day with
 * a caller's pattern. The other fills a NumberPicker in a bottom-anchored dialog with each
 * option's toString text. Cancel only dismisses, while confirm dismisses and then reports the
 * selected index. Nothing is kept between calls: each call builds its own dialog, wires its
 * buttons and shows it at once.
 */
package com.sybelio.library.wheelview.utils;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.sybelio.library.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom wheel pickers: a wheel of options with cancel and confirm buttons. Confirm hands the
 * chosen index to the listener.
 */
public class WheelPickerUtil {

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String timeStr);
    }

    /**
     * Picks a date (today to start with) and hands it back in the given SimpleDateFormat pattern,
     * e.g. "yyyy-MM-dd".
     */
    public static void alertTimerPicker(Context context, final String format, final TimerPickerCallBack callback) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker's month is zero-based like Calendar's, so it passes straight through.
                picked.set(year, month, dayOfMonth);
                if (callback != null) {
                    // A fixed locale keeps digits and month names the same whatever the device
                    // language is.
                    callback.onTimeSelect(new SimpleDateFormat(format, Locale.CHINA).format(picked.getTime()));
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public static View alertBottomWheelOption(Context context, List<?> options, OnWheelViewClick listener) {
        // Starts the wheel on the first option.
        return alertBottomWheelOption(context, options, listener, 0);
    }

    /**
     * Shows the options (their toString text) starting at selected, and returns the picker's root
     * view so callers can restyle its buttons.
     */
    public static View alertBottomWheelOption(Context context, List<?> options, final OnWheelViewClick listener, int selected) {
        final Dialog dialog = new Dialog(context, R.style.teacher_BottomDialog);
        final View root = LayoutInflater.from(context).inflate(R.layout.base_wheel_option_layout, null, false);
        final NumberPicker picker = (NumberPicker) root.findViewById(R.id.base_wheel);
        // String.valueOf turns a null option into the text "null" instead of throwing.
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options.get(i));
        }
        // With an empty list the picker keeps its defaults and no displayed values, which makes
        // confirm report nothing.
        if (texts.length > 0) {
            picker.setDisplayedValues(texts);
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            // The start index is clamped into range: for five options, 7 becomes 4 and -1 becomes
            // 0.
            picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        }
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so the wheel is scroll-only and
        // no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.findViewById(R.id.base_btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.base_btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The guard skips the listener when the picker was never filled, as with an empty
                // options list.
                if (listener != null && picker.getMaxValue() >= picker.getMinValue() && picker.getDisplayedValues() != null) {
                    listener.onClick(v, picker.getValue());
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, combined with bottom gravity, make the dialog a
            // bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return root;
    }
}

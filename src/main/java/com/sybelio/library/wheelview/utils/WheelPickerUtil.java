package com.sybelio.library.wheelview.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.sybelio.library.R;

import java.util.List;

/**
 * Bottom wheel pickers: a wheel of options with cancel and confirm buttons. Confirm hands the
 * chosen index to the listener.
 */
public class WheelPickerUtil {

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    public static View alertBottomWheelOption(Context context, List<?> options, OnWheelViewClick listener) {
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
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(options.get(i));
        }
        if (texts.length > 0) {
            picker.setDisplayedValues(texts);
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        }
        picker.setWrapSelectorWheel(false);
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
                if (listener != null && picker.getMaxValue() >= picker.getMinValue() && picker.getDisplayedValues() != null) {
                    listener.onClick(v, picker.getValue());
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return root;
    }
}

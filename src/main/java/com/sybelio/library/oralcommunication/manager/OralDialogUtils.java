/*
 * Holds small UI and logging helpers for the oral communication screens. sendStatistics packs up
 * to five string parameters into a JSON object under fixed slot keys and hands it to LogReporter
 * for local logging. The create methods build loading, confirm and video dialogs with the module's
 * dialog styles and return them unshown, so callers must call show themselves. CenteredToast is a
 * Toast that inflates its own layout and will not show while its text is empty.
 */
package com.sybelio.library.oralcommunication.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.customview.LoadingDialog;
import com.sybelio.library.oralcommunication.customview.NormalAlertDialog;
import com.sybelio.library.oralcommunication.customview.VideoDialog;
import com.sybelio.library.oralcommunication.customview.ActionCallback;
import com.sybelio.logupload.LogReporter;
import com.sybelio.toast.ToastUtils;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OralDialogUtils {

    /**
     * Slots are filled in order, so the first parameter always lands in s0, and their count caps
     * how many parameters sendStatistics keeps.
     */
    public static final String[] slotKeys = new String[] { "s0", "s1", "s2", "s3", "s4" };

    public static void sendStatistics(String name, String format, String... params) {
        JSONObject json = new JSONObject();
        int len = params.length;
        int totalLen = slotKeys.length;
        try {
            // Copies at most five parameters and turns null or empty ones into empty strings; any
            // past the fifth are dropped. For params ("a", null) this writes s0="a" and s1="".
            for (int i = 0; i < len && i < totalLen; ++i) {
                json.put(slotKeys[i], StringUtils.isEmpty(params[i]) ? "" : params[i]);
            }
            // Pads the unused slots with empty strings so every entry carries all five keys; with
            // two params, s2 to s4 are filled here.
            for (int i = len; i < totalLen; ++i) {
                json.put(slotKeys[i], "");
            }
            json.put("", "1.0.0.1==1");

            // The JSON goes under "etc" beside a fixed "_lv" of 6; a JSONException skips the
            // LogReporter call, so nothing is logged for that event.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("etc", json);
            map.put("_lv", 6);
            LogReporter.logLocal(name, format, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示toast
     */
    public static void showToast(String msg, int durationType) {
        ToastUtils.getCustomToastWithDuration(msg, durationType).show();
    }

    /**
     * 显示toast，默认duration：时间短
     */
    public static void showToast(String msg) {
        showToast(msg, 0);
    }

    /**
     * 加载Dialog
     */
    public static synchronized Dialog createLoadingDialog(Activity mActivity, String msg) {
        // Synchronized on the class like the other create methods, so concurrent calls build
        // dialogs one at a time.
        LoadingDialog mLoadingDialog = new LoadingDialog(mActivity, R.style.OralDialogTransTheme, msg, false,
                "teacher_normal_load.gif", null);
        return mLoadingDialog;
    }

    /**
     * 确认dialog
     */
    public static synchronized Dialog createConfirmDialog(Context mContext, String msg, ActionCallback okClick,
            ActionCallback cancelClick, boolean touchCanceled, String okText, String cancelText,
            DialogInterface.OnCancelListener cancelListener) {
        NormalAlertDialog normalAlertDialog = new NormalAlertDialog(mContext, R.style.OralDialogTheme, msg,
                touchCanceled, okText, cancelText, okClick, cancelClick, cancelListener);
        return normalAlertDialog;
    }

    public static synchronized Dialog createExitConfirmDialog(Context mContext, int type, String text, String cancelText,
            ActionCallback okClick, ActionCallback cancelClick, DialogInterface.OnCancelListener cancelListener) {
        VideoDialog normalAlertDialog = new VideoDialog(mContext, R.style.OralDialogTransTheme, type, text, cancelText,
                false, okClick, cancelClick, cancelListener);
        return normalAlertDialog;
    }

    private static Toast toast = null;

    public static class CenteredToast extends Toast {
        LayoutInflater inflater = null;
        View view = null;
        ImageView icon = null;
        TextView textView = null;

        public CenteredToast(Context context, int layoutViewId, int resId) {
            super(context);

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutViewId, null);
            // Finds the text view inside the inflated layout by resId; it stays null if the layout
            // has no view with that id.
            textView = (TextView) view.findViewById(resId);

            setView(view);
        }

        @Override
        public void setText(CharSequence s) {
            if (textView != null) {
                textView.setText(s);
            }
        }

        // 文本为空时不显示
        @Override
        public void show() {
            // A toast whose text was never set, or was set empty, is silently not shown.
            if (!StringUtils.isEmpty(textView.getText().toString())) {
                super.show();
            }
        }
    }
}

package com.sybelio.teacher.view;

import android.widget.Toast;

import com.sybelio.library.widget.ToastHelper;
import com.sybelio.log.Logger;
import com.sybelio.teacher.R;
import com.sybelio.utils.AppContext;

/**
 * Custom toasts of the teacher app
 */
public final class CustomToast {

    /**
     * show customize toast
     *
     * @param stringMessage   toast's message
     * @param duration        duration of show
     * @param centerHorizonal the toast alignto horiznotal center
     * @return Toast
     */
    public static synchronized Toast showToast(String stringMessage, int duration, boolean centerHorizonal) {
        // All methods lock on the class, so showing and cancelling toasts never interleave. Only
        // string toasts are logged.
        Logger.log("getCustomToast", stringMessage);
        return ToastHelper.showToast(AppContext.getContext(),
                R.layout.teacher_toast_self_custom,
                R.id.custom_toast_message_text, stringMessage,
                duration, centerHorizonal);
    }

    /**
     * show customize toast
     * centerHorizonal:false as default
     *
     * @param stringMessage toast's message
     * @param duration      duration of show
     * @return Toast
     */
    public static synchronized Toast showToast(String stringMessage, int duration) {
        return showToast(stringMessage, duration, false);
    }


    /**
     * show customize toast
     * Toast.LENGTH_SHORT as default
     *
     * @param stringMessage   toast's message
     * @param centerHorizonal the toast alignto horiznotal center
     * @return Toast
     */
    public static synchronized Toast showToast(String stringMessage, boolean centerHorizonal) {
        // Matches the three-argument overload with LENGTH_SHORT, including the log line.
        Logger.log("getCustomToast", stringMessage);
        return ToastHelper.showToast(AppContext.getContext(), R.layout.teacher_toast_self_custom, R.id.custom_toast_message_text, stringMessage, Toast.LENGTH_SHORT, centerHorizonal);
    }

    /**
     * show customize toast
     * Toast.LENGTH_SHORT as default
     * centerHorizonal:false as default
     *
     * @param stringMessage toast's message
     * @return Toast
     */
    public static synchronized Toast showToast(String stringMessage) {
        return showToast(stringMessage, Toast.LENGTH_SHORT);
    }


    /**
     * show customize toast
     *
     * @param resId           resource id of toast message
     * @param duration        duration of show
     * @param centerHorizonal the toast alignto horiznotal center
     * @return Toast
     */
    public static synchronized Toast showResToast(int resId, int duration, boolean centerHorizonal) {
        // Resource-id toasts are not logged.
        return ToastHelper.showToast(AppContext.getContext(),
                R.layout.teacher_toast_self_custom,
                R.id.custom_toast_message_text, resId,
                duration, centerHorizonal);
    }

    /**
     * show customize toast from webview
     *
     * @param imgId           resouce of icon
     * @param stringMessage   message in the middle
     * @param duration        duration of show
     * @param centerHorizonal the toast alignto horiznotal center
     * @return Toast
     */
    public static synchronized Toast showWebViewToast(int imgId,String stringMessage, int duration, boolean centerHorizonal) {
        // Uses its own layout. imgId is set into custom_toast_img and the message into
        // custom_toast_message_text.
        return ToastHelper.showImageToast(AppContext.getContext(),
                R.layout.teacher_toast_custom_from_webview,
                R.id.custom_toast_img, imgId,R.id.custom_toast_message_text,stringMessage,
                duration, centerHorizonal);
    }
    /**
     * show customize toast
     * centerHorizonal:true as default
     *
     * @param resId    resource id of toast message
     * @param duration duration of show
     * @return Toast
     */
    public static synchronized Toast showResToast(int resId, int duration) {
        // Unlike the string overloads, resource toasts are centered horizontally by default.
        return showResToast(resId, duration, true);
    }

    /**
     * show customize toast
     * Toast.LENGTH_SHORT as default
     * centerHorizonal:true as default
     *
     * @param resId resource id of toast message
     * @return Toast
     */
    public static synchronized Toast showResToast(int resId) {
        return showResToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * show customize toast
     * Toast.LENGTH_SHORT as default
     *
     * @param resId           resource id of toast message
     * @param centerHorizonal the toast alignto horiznotal center
     * @return Toast
     */
    public static synchronized Toast showResToast(int resId, boolean centerHorizonal) {
        return showResToast(resId, Toast.LENGTH_SHORT, centerHorizonal);
    }
    /**
     * cancel the current toast, if any
     */
    public static synchronized void cancelToast()    {
        // Only the toast ToastHelper reports as current is cancelled. With none, this does
        // nothing.
        Toast toast = ToastHelper.getCurrentToast();
        if (null != toast)
        {
            toast.cancel();
        }
    }
    // Deny new instances
    private CustomToast() {
    }

}

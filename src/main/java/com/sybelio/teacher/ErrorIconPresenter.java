/*
 * Static helper that subclasses share for choosing the error-view icon.
 */
package com.sybelio.teacher;

/**
 * Presenter base for the pages whose error view shows an icon that fits the failure.
 */
public abstract class ErrorIconPresenter extends BaseErrorPresenter {

    /**
     * The network icon for a failed or missing connection (codes 1001 and 30000, or a failure
     * without a message), the plain error icon for every other failure.
     */
    public static int getErrorIcon(int errorCode, String errorMsg) {
        // Example: code 500 with "" gets the network icon, while code 500 with "Server busy" gets
        // the plain one; null and empty messages count alike.
        if (errorCode == 1001 || errorCode == 30000 || errorMsg == null || errorMsg.length() == 0) {
            return R.drawable.teacher_exception_image_0;
        }
        return R.drawable.teacher_custom_error_info_icon;
    }
}

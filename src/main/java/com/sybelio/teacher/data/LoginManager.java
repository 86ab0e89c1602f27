/*
 * Keeps login state in the shared_preferences_set preferences and tears it down on logout. The
 * logged-in flag read by isLoggedIn is the same key that AppJumpHelper checks; saveLogin stores
 * account, encrypted password, user id and session key and then sets that flag, while
 * saveLoginData writes the same fields without it.
 */
package com.sybelio.teacher.data;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.login.LogoutHelper;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.network.CookieUtil;
import com.sybelio.teacher.login.TeacherGuideActivity;
import com.sybelio.teacher.module.share.ShareConfig;
import com.sybelio.teacher.notify.manager.TeacherPushManager;
import com.sybelio.utils.PreferenceUtil;

public class LoginManager
{

    public LoginManager()
    {
    }

    public static boolean isLoggedIn()
    {
        return PreferenceUtil.getBoolean("shared_preferences_set", "login_islogin", false);
    }

    public static void setLoggedIn(boolean flag)
    {
        PreferenceUtil.putBoolean("shared_preferences_set", "login_islogin", flag);
    }

    public static void clearCache()
    {
        EventNotificationManager.clearCache();
    }

    public static void saveLogin(String account, String password, String userId, String sessionKey)
    {
        // Encrypted with the key PasswordStore keeps in preferences before being stored.
        password = PasswordStore.getInstance().encrypt(password);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_account", account);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", password);
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", userId);
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", sessionKey);
        // The flag is set last, so isLoggedIn turns true only after the credentials are written.
        setLoggedIn(true);
    }

    public static void saveLoginData(String account, String password, String userId, String sessionKey)
    {
        password = PasswordStore.getInstance().encrypt(password);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_account", account);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", password);
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", userId);
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", sessionKey);
    }

    public static void logout(Activity activity)
    {
        CookieUtil.clearCookies();
        PreferenceUtil.putBoolean("shared_preferences_set", "login_islogin", false);
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "");
        activity.setResult(Activity.RESULT_CANCELED);
        // "notification" is Context.NOTIFICATION_SERVICE; the three cancels clear notifications
        // posted under these ids.
        NotificationManager notificationmanager = (NotificationManager)activity.getSystemService("notification");
        notificationmanager.cancel(TeacherPushManager.NOTIFICATION_ID_SPECIAL);
        notificationmanager.cancel(TeacherPushManager.NOTIFICATION_ID_NORMAL);
        notificationmanager.cancel(7896);
        PreferenceUtil.putBoolean("shared_preferences_set", "jpush_success", false);
        // Push, share and homework state are reset before navigating, so the guide screen starts
        // without data left from the session that just ended.
        TeacherPushManager.getInstance().logout();
        LogoutHelper.notifyLogout();
        ShareConfig.getInstance().clearInstance();
        HomeworkDataStore.getInstance().resetAll();
        try
        {
            Intent intent = new Intent(activity, TeacherGuideActivity.class);
            // New task plus clear task makes the guide the only screen, and the calling activity
            // is finished.
            intent.setFlags(0x10008000);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Posting to the main looper lets callers on any thread show the screen. The argument order
     * differs: the launcher takes cancel, ok, message, then action.
     */
    public static void postAuthentication(String message, String okButton, String cancelButton, String okAction)
    {
        (new Handler(Looper.getMainLooper())).post(new AuthenticationLauncher(cancelButton, okButton, message, okAction));
    }
}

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

    public static void saveLogin(String s, String s1, String s2, String s3)
    {
        s1 = PasswordStore.getInstance().encrypt(s1);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_account", s);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", s1);
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", s2);
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", s3);
        setLoggedIn(true);
    }

    public static void saveLoginData(String s, String s1, String s2, String s3)
    {
        s1 = PasswordStore.getInstance().encrypt(s1);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_account", s);
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", s1);
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", s2);
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", s3);
    }

    public static void logout(Activity activity)
    {
        CookieUtil.clearCookies();
        PreferenceUtil.putBoolean("shared_preferences_set", "login_islogin", false);
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "");
        activity.setResult(Activity.RESULT_CANCELED);
        NotificationManager notificationmanager = (NotificationManager)activity.getSystemService("notification");
        notificationmanager.cancel(TeacherPushManager.NOTIFICATION_ID_SPECIAL);
        notificationmanager.cancel(TeacherPushManager.NOTIFICATION_ID_NORMAL);
        notificationmanager.cancel(7896);
        PreferenceUtil.putBoolean("shared_preferences_set", "jpush_success", false);
        TeacherPushManager.getInstance().logout();
        LogoutHelper.notifyLogout();
        ShareConfig.getInstance().clearInstance();
        HomeworkDataStore.getInstance().resetAll();
        try
        {
            Intent intent = new Intent(activity, TeacherGuideActivity.class);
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

    public static void postAuthentication(String s, String s1, String s2, String s3)
    {
        (new Handler(Looper.getMainLooper())).post(new AuthenticationLauncher(s2, s1, s, s3));
    }
}

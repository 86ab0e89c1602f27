/*
 * Opens one of three companion apps from a JSON description and routes incoming jump extras once
 * the app starts. openScheme maps the "name" field to a fixed scheme URI and package, logs whether
 * that package is installed, then launches the scheme with the jump type, params and URL as
 * extras, or opens the download page in the in-app web view when the app is missing. handleIntent
 * reads those same extras on the receiving side and acts on them only for a logged-in user.
 */
package com.sybelio.teacher.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.teacher.login.TeacherGuideActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class AppJumpHelper
{

    public AppJumpHelper()
    {
    }

    public static void openScheme(Activity activity, String s)
    {
        try
        {
            // Any parse failure or launch exception falls through to the catch and shows an error
            // toast instead of crashing.
            JSONObject jsonobject = new JSONObject(s);
            // The parameter is reused to hold the "name" field; an unknown name leaves uri null,
            // so nothing is launched but the log is still sent.
            s = jsonobject.optString("name");
            String jumpType = jsonobject.optString("type");
            String jumpParams = jsonobject.optString("params");
            String logJson = jsonobject.optString("log");
            String jumpUrl = jsonobject.optString("url");
            String downloadUrl = jsonobject.optString("downloadUrl");
            Uri uri = null;
            boolean installed = false;
            if(StringUtils.isEqual(s, "a17zuoyeteacher"))
            {
                uri = Uri.parse("a17teacher://platform.open.api/teacher/main/");
                installed = StringUtils.isAppInstalled(AppContext.getContext(), "com.sybelio.teacher");
                // A downloadUrl given in the JSON overrides the built-in default for that app.
                if(StringUtils.isEmpty(downloadUrl))
                    downloadUrl = "https://download.example/teacherapp";
            } else
            if(StringUtils.isEqual(s, "a17parent"))
            {
                uri = Uri.parse("a17parent://platform.open.api/parent_main");
                installed = StringUtils.isAppInstalled(AppContext.getContext(), "com.sybelio.jzt");
                if(StringUtils.isEmpty(downloadUrl))
                    downloadUrl = "https://download.example/parentapp";
            } else
            if(StringUtils.isEqual(s, "a17zuoye"))
            {
                uri = Uri.parse("a17zuoye://platform.open.api/student/primary/main/");
                installed = StringUtils.isAppInstalled(AppContext.getContext(), "com.A17zuoye.mobile.homework");
                if(StringUtils.isEmpty(downloadUrl))
                    downloadUrl = "https://download.example/studentapp";
            }
            // Logged before the launch decision, so the installed flag is recorded even when no
            // activity is started.
            saveEtcFlag(logJson, installed);
            // This branch uses an implicit intent with only the scheme URI as data, so the system
            // resolves which activity handles it.
            if(uri != null && activity != null && installed)
            {
                Intent intent = new Intent();
                intent.setData(uri);
                intent.putExtra("intent_jump_type", jumpType);
                intent.putExtra("intent_jump_params", jumpParams);
                intent.putExtra("intent_jump_url", jumpUrl);
                activity.startActivity(intent);
            } else
            if(uri != null && activity != null && !installed && !StringUtils.isEmpty(downloadUrl))
            {
                Intent intent = new Intent(activity, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", downloadUrl);
                activity.startActivity(intent);
            }
            return;
        }
        catch(Exception exception)
        {
            CustomToast.showToast("\u7ED3\u6784\u4E0D\u6B63\u786E,\u65E0\u6CD5\u6253\u5F00").show();
        }
    }

    private static void saveEtcFlag(String logJson, boolean installed)
    {
        try
        {
            // A log string that is not valid JSON throws here and nothing is logged. If "etc" is
            // present but not an object, optJSONObject gives null and put throws, which also skips
            // logging. Without "etc" the log is sent unchanged.
            JSONObject jsonobject = new JSONObject(logJson);
            if(jsonobject.has("etc"))
            {
                JSONObject etc = jsonobject.optJSONObject("etc");
                // Stores the install result under "s0", e.g. {"etc":{}} becomes
                // {"etc":{"s0":true}} when the app is installed.
                etc.put("s0", installed);
                jsonobject.put("etc", etc);
            }
            StatisticsHelper.logJson(jsonobject.toString());
        }
        catch(Exception exception)
        {
        }
    }

    public static void handleIntent(Activity activity, Intent intent)
    {
        // The else below belongs to the login check, so a null activity or intent does nothing at
        // all.
        if(activity != null && intent != null)
            if(PreferenceUtil.getBoolean("shared_preferences_set", "login_islogin", false))
            {
                String jumpType = intent.getStringExtra("intent_jump_type");
                String jumpParams = intent.getStringExtra("intent_jump_params");
                String jumpUrl = intent.getStringExtra("intent_jump_url");
                // Only the "h5" type is acted on; other types are ignored while logged in.
                if(StringUtils.isEqual(jumpType, "h5"))
                {
                    intent = new Intent(activity, TeacherCommonWebViewActivity.class);
                    intent.putExtra("key_load_url", jumpUrl);
                    intent.putExtra("key_load_params", jumpParams);
                    activity.startActivity(intent);
                }
            } else
            {
                try
                {
                    intent = new Intent(activity, TeacherGuideActivity.class);
                    // 0x10008000 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK,
                    // so the guide replaces the whole task and back cannot return here.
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
    }

    private static final String APP_NAME_TEACHER = "a17zuoyeteacher";
    private static final String APP_NAME_PARENT = "a17parent";
    private static final String APP_NAME_STUDENT = "a17zuoye";
    private static final String SCHEME_TEACHER = "a17teacher://platform.open.api/teacher/main/";
    private static final String SCHEME_PARENT = "a17parent://platform.open.api/parent_main";
    private static final String SCHEME_STUDENT = "a17zuoye://platform.open.api/student/primary/main/";
    private static final String PKG_TEACHER = "com.sybelio.teacher";
    private static final String PKG_PARENT = "com.sybelio.jzt";
    private static final String PKG_STUDENT = "com.A17zuoye.mobile.homework";
    private static final String URL_DOWNLOAD_TEACHER = "https://download.example/teacherapp";
    private static final String URL_DOWNLOAD_PARENT = "https://download.example/parentapp";
    private static final String URL_DOWNLOAD_STUDENT = "https://download.example/studentapp";
    private static final String ETC_KEY = "etc";
    /**
     * These extra keys match the literals written by openScheme and read by handleIntent.
     */
    public static final String EXTRA_JUMP_TYPE = "intent_jump_type";
    public static final String EXTRA_JUMP_PARAMS = "intent_jump_params";
    public static final String EXTRA_JUMP_URL = "intent_jump_url";
    public static final String H5_TYPE = "h5";
}

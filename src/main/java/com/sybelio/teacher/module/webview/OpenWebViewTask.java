/*
 * Opens a new common web view activity from a JSON request that holds url, params and headers,
 * with the title flag set to 0. When page_close is true, the current activity is closed first
 * without an exit animation. An empty JSON string or url does nothing, and parse errors are
 * printed and dropped.
 */
package com.sybelio.teacher.module.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

final class OpenWebViewTask
        implements Runnable
{
    final String jsonData;
    /**
     * Must be an Activity when page_close is true, because it is cast there; otherwise the
     * ClassCastException is caught and nothing opens.
     */
    final Context context;

    OpenWebViewTask(String s, Context context1)
    {
        jsonData = s;
        context = context1;
    }

    public void run()
    {
        if(!StringUtils.isEmpty(jsonData))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(jsonData);
                String webUrl = jsonobject.optString("url");
                // Defaults to false, so the calling page stays open unless the flag is set.
                boolean pageClose = jsonobject.optBoolean("page_close", false);
                if(!StringUtils.isEmpty(webUrl))
                {
                    // Missing params or headers are sent as empty strings.
                    String reqParams = jsonobject.optString("params");
                    String headerMessage = jsonobject.optString("headers");
                    Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                    intent.putExtra("key_load_params", reqParams);
                    intent.putExtra("key_load_url", webUrl);
                    intent.putExtra("key_load_url_header", headerMessage);
                    intent.putExtra("key_show_title", 0);
                    if(pageClose)
                    {
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(0, 0);
                    }
                    context.startActivity(intent);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Turns server error codes into show or hide calls on one registered listener: code "999" shows a
 * notice with the message and link from the response body, and the first "success" after any other
 * code hides it.
 */
package com.sybelio.teacher.data;

import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerStatusManager
{
    public static interface StatusListener
    {

        public abstract void onResult(boolean show, String message, String linkUrl);
    }


    public static synchronized ServerStatusManager getInstance()
    {
        if(instance == null)
            instance = new ServerStatusManager();
        return instance;
    }

    public synchronized void setListener(StatusListener statuslistener)
    {
        listener = statuslistener;
    }

    public void setStatusListener(StatusListener statuslistener)
    {
        setListener(statuslistener);
    }

    public synchronized void clearListener()
    {
        listener = null;
    }

    public void handleResponse(String errorCode, String rawData)
    {
        // Each "999" notifies again, unlike success, which is reported only on a change.
        if(!StringUtils.isEmpty(errorCode) && StringUtils.isEqual(errorCode, "999"))
        {
            lastStatus = "999";
            if(!StringUtils.isEmpty(rawData))
                try
                {
                    JSONObject jsonobject = new JSONObject(rawData);
                    String message = jsonobject.optString("message");
                    String linkUrl = jsonobject.optString("linkUrl");
                    if(listener != null)
                        listener.onResult(true, message, linkUrl);
                }
                catch(JSONException exception)
                {
                    // A malformed body gives no callback, but lastStatus still ends as "999".
                    exception.printStackTrace();
                }
        } else
        if(!StringUtils.isEmpty(errorCode) && !StringUtils.isEqual(errorCode, lastStatus) && StringUtils.isEqual(errorCode, "success") && listener != null)
            listener.onResult(false, "", "");
        // Example: codes "999", "success", "success" give show, hide, then nothing, since the last
        // success equals lastStatus.
        lastStatus = errorCode;
    }

    private static final String ERROR_CODE = "999";
    private static final String SUCCESS_VALUE = "success";
    private static ServerStatusManager instance;
    /**
     * Static and starting null, so the very first "success" already triggers a hide call.
     */
    private static String lastStatus;
    private StatusListener listener;

}

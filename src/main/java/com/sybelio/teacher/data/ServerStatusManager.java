package com.sybelio.teacher.data;

import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerStatusManager
{
    public static interface StatusListener
    {

        public abstract void onResult(boolean flag, String s, String s1);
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

    public void handleResponse(String s, String s1)
    {
        if(!StringUtils.isEmpty(s) && StringUtils.isEqual(s, "999"))
        {
            lastStatus = "999";
            if(!StringUtils.isEmpty(s1))
                try
                {
                    JSONObject jsonobject = new JSONObject(s1);
                    String message = jsonobject.optString("message");
                    String linkUrl = jsonobject.optString("linkUrl");
                    if(listener != null)
                        listener.onResult(true, message, linkUrl);
                }
                catch(JSONException exception)
                {
                    exception.printStackTrace();
                }
        } else
        if(!StringUtils.isEmpty(s) && !StringUtils.isEqual(s, lastStatus) && StringUtils.isEqual(s, "success") && listener != null)
            listener.onResult(false, "", "");
        lastStatus = s;
    }

    private static final String ERROR_CODE = "999";
    private static final String SUCCESS_VALUE = "success";
    private static ServerStatusManager instance;
    private static String lastStatus;
    private StatusListener listener;

}

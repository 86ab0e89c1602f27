/*
 * Builds JavaScript source text that creates a DOM CustomEvent in a WebView page, and installs a
 * CustomEvent fallback into that page. Each message holds a prefixed type and a JSONArray, which
 * toString places under the event's detail key. buildTriggerEvent packs an argument array into
 * such a message. injectionTriggerFunction defines window.CustomEvent as a function where the page
 * cannot construct one, so the text from toString can run there.
 */
package com.sybelio.teacher.bean;

import android.os.Build;
import android.webkit.WebView;

import com.sybelio.teacher.module.webkit.WebViewCoreMessenger;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsCustomEventMessage {
    /**
     * Both constructors prepend this, so the TYPE_ constants and callers pass bare names:
     * TYPE_PAUSEHTML becomes _17m.pauseHTML.
     */
    public static final String TYPE_PREFIX = "_17m.";

    public static final String TYPE_SET_MESSAGE_REDDOT = "setMessageRedDot";      //H5小红点
    public static final String TYPE_ONPLAYBACKCOMPLETE = "onPlaybackComplete";
    public static final String TYPE_HANDWRITINGPANELCALLBACK = "handWritingPanelCallBack";
    public static final String TYPE_SETLOCATION = "setLocation";
    public static final String TYPE_SETIMAGETOHTML = "setImageToHtml";
    public static final String TYPE_UPLOADVOICECALLBACK = "uploadVoiceCallback";
    public static final String TYPE_UPLOADPHOTOCALLBACK = "uploadPhotoCallback";
    public static final String TYPE_LOADAUDIOPROGRESS = "loadAudioProgress";
    public static final String TYPE_PLAYAUDIOPROGRESS = "playAudioProgress";
    public static final String TYPE_ONSCORECOMPLETE = "onScoreComplete";
    public static final String TYPE_VIDEOLISTCALLBACK = "videoListCallBack";
    public static final String TYPE_VIDEOHEADERBTNCALLBACK = "videoHeaderBtnCallBack";
    public static final String TYPE_VIDEO_PLAY_CALLBACK = "playVideoProgress";
    public static final String TYPE_SETTOPBARINFOCALLBACK = "setTopBarInfoCallBack";
    public static final String TYPE_PAUSEHTML = "pauseHTML";
    public static final String TYPE_EVENT_LOAD = "load";
    public static final String TYPE_EVENT_UNLOAD = "unload";
    public static final String TYPE_PRIMARY_ASSEMBLE_QUESTIONS = "assembleQuestions";

    //筛选题目回调
    public static final String TYPE_UPDATE_SELECT_INFO = "updateSelectInfo";


    private String type = "";
    private JSONArray array = null;

    /**
     * Starts with an empty array, so toString yields a detail of [].
     */
    public JsCustomEventMessage(String type) {
        this.type = TYPE_PREFIX + type;
        array = new JSONArray();
    }

    public JsCustomEventMessage(String type, JSONArray array) {
        this.type = TYPE_PREFIX + type;
        this.array = array;
    }

    /**
     * Returns text of the form new CustomEvent(<type quoted by
     * StringUtils.quote>,{"detail":[...]}); a null array puts a plain Object under detail instead.
     * If building the JSON throws, the stack trace is printed and the text built so far is
     * returned.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("new CustomEvent");
        sb.append("(").append(StringUtils.quote(type)).append(",");
        try {
            JSONObject jObject = new JSONObject();
            if (array != null) {
                jObject.put("detail", array);
            } else {
                jObject.put("detail", new Object());
            }
            sb.append("").append(jObject).append(")");
        } catch (Exception e) { e.printStackTrace(); }
        return sb.toString();
    }

    /**
     * Copies args in order into a new JSONArray, e.g. onScoreComplete with {85, "ok"} gives type
     * _17m.onScoreComplete and detail [85,"ok"]; null or empty args give []. Any exception yields
     * a pauseHTML event with an empty array.
     */
    public static JsCustomEventMessage buildTriggerEvent(String eventName, Object[] args) {
        JsCustomEventMessage msg = null;
        try {
            if (args == null || args.length == 0) {
                JSONArray array = new JSONArray();
                msg = new JsCustomEventMessage(eventName, array);
            } else {
                JSONArray array = new JSONArray();
                for (Object arg : args) {
                    array.put(arg);
                }
                msg = new JsCustomEventMessage(eventName, array);
            }
        } catch (Exception e ) { e.printStackTrace(); msg = new JsCustomEventMessage(TYPE_PAUSEHTML, new JSONArray()); }
        return msg;
    }

    /**
     * The script tries new window.CustomEvent and, if that throws, assigns a function building the
     * event via document.createEvent and initCustomEvent, with bubbles and cancelable false by
     * default. From KitKat on, the javascript: prefix is stripped for evaluateJavascript; earlier
     * versions send the stripped script through WebViewCoreMessenger. Any exception falls back to
     * loading the full javascript: URL.
     */
    public static void injectionTriggerFunction(WebView webView) {
        String event = "javascript:!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(event.substring("javascript:".length(), event.length()), null);
            } else {
                WebViewCoreMessenger messenger = new WebViewCoreMessenger();
                messenger.sendScript(webView, event.substring("javascript:".length(), event.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            webView.loadUrl(event);
        }
    }
}

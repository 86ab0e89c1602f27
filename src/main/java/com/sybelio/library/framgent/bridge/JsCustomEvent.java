/*
 * Produces JavaScript text that builds a CustomEvent. The event name gets the "_17m." prefix, and
 * the arguments are wrapped in a JSONArray that becomes the event's detail. create turns a Java
 * argument array into that JSONArray. toString renders the name and detail as a constructor call
 * that the page can evaluate. The constants are event names passed to the constructors.
 */
package com.sybelio.library.framgent.bridge;

import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/***********************************************************************************
 * JavaScript custom event.
 **********************************************************************************/
public class JsCustomEvent {

    private String eventName = "";

    private JSONArray detail = null;

    /*事件前缀*/
    public static final String EVENT_PREFIX = "_17m.";
    //加载
    public static final String LOAD = "load";
    //卸载
    public static final String UNLOAD = "unload";
    //暂停H5页面
    public static final String PAUSE_HTML = "pauseHTML";
    //加载音频进度
    public static final String LOAD_AUDIO_PROGRESS = "loadAudioProgress";
    //播放音频进度
    public static final String PLAY_AUDIO_PROGRESS = "playAudioProgress";
    //解析完成
    public static final String ON_SCORE_COMPLETE = "onScoreComplete";
    //播放完成
    public static final String ON_PLAYBACK_COMPLETE = "onPlaybackComplete";
    //设置Topbar回调
    public static final String SET_TOP_BAR_INFO_CALLBACK = "setTopBarInfoCallBack";
    //视频列表回调
    public static final String VIDEO_LIST_CALLBACK = "videoListCallBack";
    //视频页面Header按键回调
    public static final String VIDEO_HEADER_BTN_CALLBACK = "videoHeaderBtnCallBack";
    //上传经纬度
    public static final String SET_LOCATION = "setLocation";
    //上传图片回调
    public static final String SET_IMAGE_TO_HTML = "setImageToHtml";
    //录音上传音频回调
    public static final String UPLOAD_VOICE_CALLBACK = "uploadVoiceCallback";
    //上传照片回调
    public static final String UPLOAD_PHOTO_CALLBACK = "uploadPhotoCallback";
    //手写面板回调
    public static final String HAND_WRITING_PANEL_CALLBACK = "handWritingPanelCallBack";
    //音频和视频播放进度
    public static final String PLAY_VIDEO_PROGRESS = "playVideoProgress";
    //音频加载进度
    public static final String AUDIO_LOAD_PROGRESS = "audio_loadProgress";
    //音频播放进度
    public static final String AUDIO_PLAY_PROGRESS = "audio_playProgress";
    //音频播放缓冲进度
    public static final String AUDIO_BUFFER_PROGRESS = "audio_bufferProgress";

    public JsCustomEvent(String eventName) {
        // The test is for "_17m" without the dot. So "load" becomes "_17m.load", and "_17m.load"
        // stays as it is. A null name throws NullPointerException.
        if(!eventName.startsWith("_17m")){
            this.eventName = EVENT_PREFIX + eventName;
        }
        else{
            this.eventName = eventName;
        }
        // Starting with an empty array makes toString emit {"detail":[]} rather than falling into
        // the null branch.
        this.detail = new JSONArray();
    }

    public JsCustomEvent(String eventName, JSONArray detail) {
        if(!eventName.startsWith("_17m")){
            this.eventName = EVENT_PREFIX + eventName;
        }
        else{
            this.eventName = eventName;
        }
        // The detail is stored as given, null included, and toString handles null separately.
        this.detail = detail;
    }

    @Override
    public String toString() {
        // For the name "_17m.load" and the detail [1,"a"], the result is new CustomEvent(, then
        // the name quoted by StringUtils.quote, a comma, {"detail":[1,"a"]} and a closing ).
        StringBuffer buffer = new StringBuffer("new CustomEvent");
        buffer.append("(")
            .append(StringUtils.quote(eventName))
            .append(",");

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            if (detail != null) {
                jsonObject.put("detail", detail);
            } else {
                jsonObject.put("detail", new Object());
            }

            // If building the JSON throws, the returned text ends after the quoted name and comma.
            buffer.append("")
                    .append(jsonObject)
                    .append(")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer.toString();
    }
    
    /**
     * Elements of args are put into the array in order. Null or empty args give an empty detail.
     */
    public static JsCustomEvent create(String eventName, Object[] args) {
        JsCustomEvent customEvent;
        try {
            if (args == null || args.length == 0) {
                JSONArray jsonArray = new JSONArray();
                customEvent = new JsCustomEvent(eventName, jsonArray);
            } else {
                JSONArray jsonArray = new JSONArray();
                for (Object object:args) {
                    jsonArray.put(object);
                }
                customEvent = new JsCustomEvent(eventName, jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the event falls back to a PAUSE_HTML event with an
            // empty detail, so callers always get a non-null event.
            customEvent = new JsCustomEvent(JsCustomEvent.PAUSE_HTML, new JSONArray());
        }
        return customEvent;
    }
}

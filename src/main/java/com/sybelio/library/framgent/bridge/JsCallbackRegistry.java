/*
 * Keeps a map from event type to a set of listener names and sends an event by calling a supplied
 * JsCallback once for each name registered under its type. addListener and removeListener change
 * the map, and dispatch reads it. All three lock the same map. The constants are event-type
 * strings. The registry accepts any non-empty type string, not only these.
 */
package com.sybelio.library.framgent.bridge;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/***********************************************************************************
 * JavaScript callback registry.
 **********************************************************************************/
public class JsCallbackRegistry {

    public static final String PAUSE_ACTIVITY = "pauseActivity";

    public static final String PLAY_CALLBACK = "playcallBack";

    public static final String SHARE_RESULT_CALLBACK = "shareResultCallBack";

    /**
     *上传照片回调
     */
    public static final String UPLOAD_PHOTO_CALLBACK = "uploadPhotoCallback";
    /**
     *上传音频回调
     */
    public static final String UPLOAD_VOICE_CALLBACK = "uploadVoiceCallback";

    /**
     *js 刷新后端数据回调
     */
    public static final String REFRESH_DATA = "refreshData";
    /**
     *分值解析完成
     */
    public static final String ON_SCORE_COMPLETE = "onScoreComplete";
    /**
     *原音播放完成
     */
    public static final String ON_PLAYBACK_COMPLETE = "onPlaybackComplete";
    /**
     *语音动画：音量更新
     */
    public static final String ON_VOLUME ="onVolume";
    /**
     *语音动画：开始录音
     */
    public static final String ON_RECORD_START ="onRecordStart";

    /**
     * Gson maps the JSON keys "type" and "name" onto these fields. They are the same pair that
     * addListener takes.
     */
    public class JsEventBean{
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
    }


    /**
     * Receives the dispatched type, one registered name and the args array exactly as it was
     * passed to dispatch.
     */
    public interface JsCallback{
        void onEvent(String type,String name,Object[] args) ;
    }
    //管理所有listener
    private Map<String, Set<String>> listeners = new HashMap<>();

    public void addListener(String type,String name){
        // Calls whose type or name StringUtils.isEmpty rejects are ignored without error, so no
        // such key or name is stored.
        if(!StringUtils.isEmpty(type)&&!StringUtils.isEmpty(name)){
            synchronized (listeners){
                Set<String> nameSet = listeners.get(type);
                // The name set is created on the first add for a type. It is a HashSet, so adding
                // ("load", "a") twice stores one entry and dispatch calls back once.
                if(nameSet==null){
                    nameSet = new HashSet<>();
                    listeners.put(type, nameSet);
                }
                nameSet.add(name);
            }
        }
    }
    public void removeListener(String type,String name){
        synchronized (listeners){
            Set<String> nameSet = listeners.get(type);
            if(nameSet!=null){
                // An unknown type or name changes nothing. Removing the last name leaves an empty
                // set under the type, and dispatch then loops over nothing.
                nameSet.remove( name);
            }
        }
    }
    /**
     * Names are visited in HashSet order, which is unspecified. The callback runs while the set is
     * being iterated, so it must not add or remove names for the same type. Doing so makes the
     * iterator throw ConcurrentModificationException.
     */
    public void dispatch(String type,Object[] args ,JsCallback callback){
        synchronized (listeners){
            Set<String> nameSet = listeners.get(type);
            if(nameSet!=null){
                for(String w:nameSet){
                    if(null!=callback)
                    callback.onEvent(type,w,args);

                }
            }
        }
    }

    public void clear(){
        listeners.clear();
    }
}

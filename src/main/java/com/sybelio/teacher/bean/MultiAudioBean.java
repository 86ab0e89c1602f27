/*
 * Settings for one audio clip: url, loop flag, float volume and isStopPre flag, each read from the
 * same-named JSON key.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 多个音乐播放信息
 */
public class MultiAudioBean {

    @SerializedName("url")
    public String url;
    
    @SerializedName("isLoop")
    public boolean isLoop;
    
    @SerializedName("volume")
    public float volume;
    
    @SerializedName("isStopPre")
    public boolean isStopPre;
    
}

/*
 * Holds one play request as Gson maps it from JSON: audio url, whether to stop other audio,
 * looping, and a volume that defaults to -1.
 */
package com.sybelio.library.audioplayer1.config;

import com.google.gson.annotations.SerializedName;

public class PlayParams {

    @SerializedName("url")
    public String url; // 音频地址

    @SerializedName("isStopPre")
    public boolean stopPre; // 是否停止其他正在播放的音频

    @SerializedName("isLoop")
    public boolean loop; // 是否循环播放

    @SerializedName("volume")
    public float volume = -1; // 音频音量大小
}

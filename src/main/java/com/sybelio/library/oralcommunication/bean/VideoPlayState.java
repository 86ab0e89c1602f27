/*
 * Reports a player's state text with its position and length in seconds; the constructor leaves
 * url null, so it must be set separately.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayState {
        /** unload / error / paused / start / init / playing / ended */
    public String state;
    public String url;
    /** 秒 */
    public int currentTime;
    public int duration;
    
    public VideoPlayState(String state, int currentTime, int duration) {
        this.state = state;
        this.currentTime = currentTime;
        this.duration = duration;
    }
}

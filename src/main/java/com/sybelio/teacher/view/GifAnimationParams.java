/*
 * Mutable holder for the position, timing, looping and text settings of a GIF-style animation; all
 * fields are public and are read or written directly.
 */
package com.sybelio.teacher.view;

public class GifAnimationParams {

    public int startX = 0;

    public int startY = 0;

    public int endX = 0;

    public int endY = 0;

    public int duration = 0;

    public static final int TYPE_SINGLE = 1;

    public static final int TYPE_MULTI = 2;

    public int repeatCount;

    public int frameIndex = -1;

    public int loopCount = 0;

    public String tag;
    
    public String title;
    
    public String content;
    
    public String desc;

    public GifAnimationParams() {
        super();
    }

    /**
     * Note the argument order: title comes second, between startX and startY. Fields not taken
     * here keep their defaults, such as frameIndex -1 and repeatCount 0.
     */
    public GifAnimationParams(int startXParam, String titleTem, int startYParam, int endXParam, int endYParam,
            int durationParam) {
        super();
        startX = startXParam;
        title = titleTem;
        startY = startYParam;
        endX = endXParam;
        endY = endYParam;
        duration = durationParam;
    }
}

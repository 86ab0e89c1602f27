/*
 * Describes one span of text to highlight, given by start and end character offsets, with a color,
 * a style, an index and the per-line points used to draw it. RangeHighlightRunnable clamps the
 * offsets to the text, fills rects and adds the range to a view's lineMarks.
 */
package com.sybelio.library.oralcommunication.customview;

import android.graphics.Color;

import java.util.List;

public class HighlightRange {
    public static final int TYPE_DEFAULT = 1;
    private int color = Color.parseColor("#2EAAF7");
    private int end = 0;
    /**
     * Stays -1 until setIndex is called, because no constructor sets it.
     */
    private int index = -1;
    /**
     * Null until setRects is called. RangeHighlightRunnable stores float[4] points here in pairs:
     * a start point and an end point for each text line the range covers.
     */
    private List<float[]> rects;
    private int start = 0;
    private int style = 1;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStyle() {
        return this.style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return this.end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Keeps the default color and the default style, which equals TYPE_DEFAULT.
     */
    public HighlightRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public HighlightRange(int start, int end, int color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }

    public HighlightRange(int start, int end, int style, int color) {
        this.start = start;
        this.end = end;
        this.style = style;
        this.color = color;
    }

    public List<float[]> getRects() {
        return this.rects;
    }

    public void setRects(List<float[]> rects) {
        this.rects = rects;
    }
}

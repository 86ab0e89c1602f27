/*
 * Holds one text span's data in public fields: an index, a plain string or a SpannableString,
 * start and end offsets, flags, a URL, a colour, a tag, an optional suffix and a checked flag. The
 * constructors chain so that each one adds fields on top of a shorter form. Any field a
 * constructor does not take keeps its Java default.
 */
package com.sybelio.teacher.view;

import android.text.SpannableString;

public class TextSpanItem {
    public int extra;
    public int index;
    public String text;
    public int start;
    public int end;
    public int flags;
    public String url;
    public SpannableString spannable;
    public int color;
    public String tag;
    public SpannableString suffix;
    public boolean checked;

    public TextSpanItem() {
    }

    public TextSpanItem(int index, String text, int start, int end, int flags, String url, int color) {
        this.index = index;
        this.text = text;
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.url = url;
        this.color = color;
    }

    /**
     * The colour is filled with -1 when none is given.
     */
    public TextSpanItem(int index, String text, int start, int end, int flags, String url) {
        this(index, text, start, end, flags, url, -1);
    }

    public TextSpanItem(int index, String text, int start, int end, int flags, String url, int color, String tag,
            boolean checked) {
        this(index, text, start, end, flags, url, color);
        this.tag = tag;
        this.checked = checked;
    }

    /**
     * Takes a SpannableString instead of a string, and here the colour stays at 0 rather than the
     * -1 used by the shorter string form.
     */
    public TextSpanItem(int index, SpannableString spannable, int start, int end, int flags, String url) {
        this.index = index;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.url = url;
    }

    public TextSpanItem(int indext, SpannableString spannable, int start, int end, int flags, String url,
            SpannableString suffix, boolean checked) {
        this(indext, spannable, start, end, flags, url);
        this.suffix = suffix;
        this.checked = checked;
    }
}

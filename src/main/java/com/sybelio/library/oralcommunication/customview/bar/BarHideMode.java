package com.sybelio.library.oralcommunication.customview.bar;

/**
 * Which system bar BarHelper.apply hides.
 */
public enum BarHideMode {
    /** Status bar shown. */
    FLAG_SHOW_BAR,
    /** Status bar hidden; the page uses the whole screen height. */
    FLAG_HIDE_STATUS_BAR
}

/*
 * Shared JsCall descriptors for page functions: dispatchEvent on "window.document", used by
 * AjaxResponseCallback and PauseHtmlRunnable to fire custom events, and six functions on
 * "vox.task".
 */
package com.sybelio.library.framgent;

import com.sybelio.webkit.JsCall;

public class JsEventTypes {

    /**
     * These fields are static but not final, so reassigning one changes the call every user makes.
     */
    public static JsCall dispatchEventFunction = new JsCall("dispatchEvent", "window.document");

    public static JsCall loadAudioProgressFunction = new JsCall("loadAudioProgress", "vox.task");

    public static JsCall playAudioProgressFunction = new JsCall("playAudioProgress", "vox.task");

    public static JsCall playbackCompleteFunction = new JsCall("onPlaybackComplete", "vox.task");

    public static JsCall scoreCompleteFunction = new JsCall("onScoreComplete", "vox.task");

    public static JsCall refreshDataFunction = new JsCall("refreshData", "vox.task");

    public static JsCall pauseHtmlFunction = new JsCall("pauseHTML", "vox.task");
}

/*
 * Checks the script JsBridgeUtils.callJs hands to the WebView. The call is wrapped in a typeof
 * guard for each level of the dotted name space and for the function itself. The arguments are
 * written out as JavaScript literals.
 */
package com.sybelio.webkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeUtilsTest {

    @Test
    public void callJsRunsTheFunctionOnlyWhenEveryNameSpaceLevelExists() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        // The string argument's inner quote must come out escaped and the number must come out
        // bare, as the expected text shows.
        JsBridgeUtils.callJs(webView, new JsCall("playAudioProgress", "vox.task"), new Object[] {"a\"1", 50});

        assertEquals("if (typeof vox!=\"undefined\" && typeof vox.task!=\"undefined\" && "
                + "typeof vox.task.playAudioProgress!=\"undefined\"){vox.task.playAudioProgress(\"a\\\"1\",50)}",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aGlobalCallbackNeedsNoNameSpace() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        // An empty name space and null arguments give a single guard and an empty argument list.
        JsBridgeUtils.callJs(webView, new JsCall("onAjaxDone", ""), null);

        assertEquals("if (typeof onAjaxDone!=\"undefined\"){onAjaxDone()}",
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}

/*
 * Robolectric test of InteractiveBottomBar. The bar reports tips and next taps to its listeners
 * and shows the tip content in a PopupWindow. Its record panel asks for RECORD_AUDIO and, once
 * that is granted, starts recording with getRecordParams. The test checks the order in which all
 * of these reach the shared calls list and that setClickLocked silences the buttons.
 */
package com.sybelio.library.oralcommunication.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InteractiveBottomBarTest {

    /** ClickThrottle keeps its last click time statically: a tap of an earlier test must not swallow these. */
    @Before
    public void forgetEarlierClicks() throws Exception {
        // The field is private and static, so it is opened by reflection and set with a null
        // target. A value of 0 makes the next tap look far from any earlier one.
        java.lang.reflect.Field last = com.sybelio.library.oralcommunication.player.ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void barReportsNextAndTipsAndItsRecordButtonAsksForTheMicrophone() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // A Stone with an id and a conversation type is made the session's current stone before
        // the bar is built.
        Stone stone = new Stone();
        stone.stone_id = "s1";
        stone.stone_type = "INTERACTIVE_CONVERSATION";
        OralSession.getInstance().setCurrentStone(stone);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveBottomBar bar = new InteractiveBottomBar(activity, null);
        activity.setContentView(bar);
        final List<String> calls = new ArrayList<>();
        bar.setNextClickListener(new InteractiveBottomBar.NextClickListener() {
            @Override
            public void onNextClick(View v) {
                calls.add("next");
            }
        });
        bar.setBottomBarListener(new InteractiveBottomBar.BottomBarListener() {
            @Override
            public void onTipsClick() {
                calls.add("tips");
            }

            @Override
            public void onTipsDismiss() {
                calls.add("dismiss");
            }
        });
        bar.setTipTitle("提示");
        bar.setTipContent("Say hello to Tom.");
        // The texts are set before the taps, so the popup opened below already carries the tip
        // content.
        bar.setNextText("完成");
        assertEquals("完成", ((TextView) bar.findViewById(R.id.next_tv)).getText().toString());

        // Tips is tapped before next, and calls keeps that order.
        bar.findViewById(R.id.tips_fl).performClick();
        bar.findViewById(R.id.next_fl).performClick();
        assertEquals(Arrays.asList("tips", "next"), calls);
        // The popup checked is the latest one shown, which is the one the tips tap opened.
        android.widget.PopupWindow tips = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals("Say hello to Tom.", ((TextView) tips.getContentView().findViewById(R.id.tv_content)).getText().toString());

        // The record button is locked from the Next tap until the bar's 300 ms task.
        View recordButton = ((RecordPanelLayout) bar.findViewById(R.id.record_panel_btn)).getChildAt(0);
        // Every record event goes into the same calls list. An error whose text contains
        // "success":false is shortened to "failed".
        bar.getRecordPanel().setListener(new RecordPanelLayout.RecordListener() {
            public void onRecordStarted() { calls.add("started"); }
            public void onRecordSaved(String r) { calls.add(r); }
            public void onRecordCancelled() { }
            public void onRecordError(String r) { calls.add(r.contains("\"success\":false") ? "failed" : r); }
            // No sentence id: the engine refuses to start.
            public String getRecordParams() { return "{\"id\":\"\",\"voiceText\":\"Hello\"}"; }
        });
        // This tap falls inside the lock that began with the Next tap, so no permission is
        // requested.
        recordButton.performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // 350 ms passes the 300 ms task, and the next tap is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        recordButton.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Once allowed, the recording starts; a refused start is reported as a failed recording
        // followed by an unsuccessful result.
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is forwarded to the panel by hand with its request code; grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        bar.getRecordPanel().onPermissionsResult(RecordPanelLayout.REQUEST_RECORD_AUDIO,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        // Runs the posted start and error callbacks so that their entries reach calls.
        shadowOf(Looper.getMainLooper()).idle();
        // The refused start adds a saved result with recordHadError and duration 0, then "failed",
        // after tips and next.
        assertEquals(Arrays.asList("tips", "next", "{\"recordHadError\":true,\"duration\":0}", "failed"), calls);

        // While the bar is click-locked (during a recording) its buttons do nothing.
        bar.setClickLocked(true);
        bar.findViewById(R.id.next_fl).performClick();
        // The list size stays 4, so the locked next tap added no entry.
        assertEquals(4, calls.size());
    }
}

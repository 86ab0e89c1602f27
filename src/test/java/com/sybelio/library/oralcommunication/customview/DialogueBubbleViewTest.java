/*
 * Robolectric test of DialogueBubbleView, which has a dialogue layout that shows text and a
 * numbered bubble that reports its number to a BubbleClickListener. showDialogue and showBubble
 * make each part visible, and bubble taps reach the listener only after setBubbleClickable(true).
 * AppContext and a current Stone in OralSession are set before the view is built.
 */
package com.sybelio.library.oralcommunication.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogueBubbleViewTest {

    @Test
    public void bubbleShowsItsTextAndReportsTapsOnlyWhileClickable() {
        AppContext.init(RuntimeEnvironment.getApplication());
        OralSession.getInstance().setCurrentStone(new Stone());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogueBubbleView bubble = new DialogueBubbleView(activity);
        activity.setContentView(bubble);
        // Only the text passed here is checked below.
        bubble.setContent("Where is the cat?", null, 300);
        // The number is kept as a string, and that same string is what the listener receives.
        bubble.setBubbleNumber("2");
        final List<String> taps = new ArrayList<>();
        bubble.setBubbleClickListener(new DialogueBubbleView.BubbleClickListener() {
            @Override
            public void onBubbleClick(String bubbleNumber) {
                taps.add(bubbleNumber);
            }
        });

        bubble.showDialogue();
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.dialogue_layout).getVisibility());
        assertEquals("Where is the cat?", ((TextView) bubble.findViewById(R.id.tv_dialogue_text)).getText().toString());

        bubble.showBubble();
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.bubble_layout).getVisibility());
        assertEquals("2", ((TextView) bubble.findViewById(R.id.tv_bubble_number)).getText().toString());
        // The bubble is not yet clickable, so this tap reaches no listener and taps stays empty.
        bubble.findViewById(R.id.bubble_layout).performClick();
        assertEquals(0, taps.size());
        bubble.setBubbleClickable(true);
        // Once clickable, a tap passes the bubble number "2" to the listener.
        bubble.findViewById(R.id.bubble_layout).performClick();
        assertEquals(1, taps.size());
        assertEquals("2", taps.get(0));
    }
}

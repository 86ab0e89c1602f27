/*
 * Robolectric test that drives InteractiveDialogueAdapter through a real RecyclerView. Two
 * dialogue lines are added, and the list is measured and laid out by hand so that rows exist. The
 * test then checks that each line is bound into the left or right bubble layout according to its
 * show_at_right flag. It also checks that a tap on a bubble reaches the ItemEventListener with a
 * holder that can be cast to DialogueChatView. The adapter is attached to the list before any line
 * is added, and the layout pass runs before any child is inspected.
 */
package com.sybelio.library.oralcommunication.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.dialogue.BaseViewHolder;
import com.sybelio.library.oralcommunication.dialogue.DialogueChatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InteractiveDialogueAdapterTest {

    /**
     * Builds one dialogue line with only its text and side set. The show_at_right flag decides
     * whether the adapter binds it into the right or the left bubble layout.
     */
    private static InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean line(String sentence, boolean right) {
        InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean bean =
                new InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean();
        bean.sentence = sentence;
        bean.show_at_right = right;
        return bean;
    }

    @Test
    public void rolePlayLinesSitOnTheirSideAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The adapter is given the RecyclerView in its constructor and is also set on that same
        // list below.
        InteractiveDialogueAdapter adapter = new InteractiveDialogueAdapter(list);
        final List<String> taps = new ArrayList<>();
        adapter.setListener(new InteractiveDialogueAdapter.ItemEventListener() {
            @Override
            public void onItemClick(View view, BaseViewHolder holder) {
                // The listener records the holder's sentence, so the assertion below proves the
                // tapped holder is a DialogueChatView bound to that line.
                taps.add(((DialogueChatView) holder).getSentence());
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        list.setAdapter(adapter);
        adapter.addDialog(line("Hello, Tom.", false));
        adapter.addDialog(line("Hi, Amy!", true));
        // A RecyclerView in a test creates no children until it is measured and laid out. EXACTLY
        // specs give it a fixed 480x800 area, which is tall enough for both rows to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Runs any work posted to the main looper by the inserts, so both rows are bound before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        TextView left = list.getChildAt(0).findViewById(R.id.chat_left_text_tv_content);
        TextView right = list.getChildAt(1).findViewById(R.id.chat_right_text_tv_content);
        assertEquals("Hello, Tom.", left.getText().toString());
        assertEquals("Hi, Amy!", right.getText().toString());
        // The left-hand row has no right text view, so a row inflates only the bubble for its own
        // side.
        assertTrue(list.getChildAt(0).findViewById(R.id.chat_right_text_tv_content) == null);

        // The tap goes to the right bubble's text view, and the listener must report that row's
        // sentence, not the first row's.
        right.performClick();
        assertEquals("Hi, Amy!", taps.get(0));
    }
}

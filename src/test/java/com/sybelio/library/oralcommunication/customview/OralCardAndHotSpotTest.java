/*
 * Robolectric tests of three picture-book views. PracticeCardView reports its position and which
 * part was tapped. SortedHotSpot hides itself and calls its FinishCallback on tap, but only once
 * that callback is set. UnsortedHotSpot shows its text in a PopupWindow and ignores taps while
 * that popup is open. setUp makes an INTERACTIVE_PICTURE_BOOK Stone current and gives each test an
 * activity with an empty FrameLayout root to add views to.
 */
package com.sybelio.library.oralcommunication.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OralCardAndHotSpotTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Stone stone = new Stone();
        stone.stone_id = "s1";
        stone.stone_type = "INTERACTIVE_PICTURE_BOOK";
        OralSession.getInstance().setCurrentStone(stone);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void practiceCardShowsItsTextsAndReportsWhichPartWasTapped() {
        // Position 2 is fixed at construction and comes back in every callback.
        PracticeCardView card = new PracticeCardView(activity, 2);
        final List<Integer> taps = new ArrayList<>();
        card.setOnCardClickListener(new PracticeCardView.OnCardClickListener() {
            @Override
            public void onCardClick(int position, int type) {
                // position * 10 + type packs both values into one int. For example, position 2
                // with a tag tap gives 20 + TYPE_TAG. This holds only while the type constants
                // stay below 10.
                taps.add(position * 10 + type);
            }
        });
        card.setTitle("Unit 1");
        card.setPracticeTitle("对话练习");
        root.addView(card);
        assertEquals("Unit 1", ((TextView) card.findViewById(R.id.card_title)).getText().toString());
        assertEquals("对话练习", ((TextView) card.findViewById(R.id.practice_title)).getText().toString());
        // tag_title maps to TYPE_TAG and practice_desc maps to TYPE_PRACTICE, in that tap order.
        card.findViewById(R.id.tag_title).performClick();
        card.findViewById(R.id.practice_desc).performClick();
        assertEquals(2, taps.size());
        assertEquals(2 * 10 + PracticeCardView.TYPE_TAG, (int) taps.get(0));
        assertEquals(2 * 10 + PracticeCardView.TYPE_PRACTICE, (int) taps.get(1));
    }

    @Test
    public void sortedHotSpotHidesAndReportsOnlyOnceItHasAListener() {
        SortedHotSpot spot = new SortedHotSpot(activity);
        root.addView(spot);
        final int[] finished = {0};
        // No listener is set yet, so the tap leaves the spot visible.
        spot.findViewById(R.id.ring_layout).performClick();
        assertEquals(View.VISIBLE, spot.getVisibility());
        spot.setOnHotSpotClickListener(new com.sybelio.library.oralcommunication.contract.PictureBookRecordContract.FinishCallback() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        // With the callback set, one tap sets the spot to GONE and calls onFinish exactly once.
        spot.findViewById(R.id.ring_layout).performClick();
        assertEquals(View.GONE, spot.getVisibility());
        assertEquals(1, finished[0]);
    }

    @Test
    public void unsortedHotSpotShowsItsTextOnceUntilThePopupCloses() {
        UnsortedHotSpot spot = new UnsortedHotSpot(activity);
        spot.setPopupText("apple 苹果");
        root.addView(spot);
        // The first tap opens a popup whose popup_content shows the set text.
        spot.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals("apple 苹果", ((TextView) popup.getContentView().findViewById(R.id.popup_content)).getText().toString());
        // A tap while the popup is open leaves the same popup as the latest one, so no second
        // popup is created.
        spot.performClick();
        assertEquals(popup, shadowOf(activity.getApplication()).getLatestPopupWindow());
        // Closes by itself after 3 s, after which a tap shows the text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(false, popup.isShowing());
        // Once the popup has closed, a tap opens one again.
        spot.performClick();
        assertEquals(true, shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }
}

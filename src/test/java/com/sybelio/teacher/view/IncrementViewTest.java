/*
 * Checks IncrementView under Robolectric: with limits 5 to 1000 and a unit of 5, plus and minus
 * taps and setValue calls are checked against the value, the shown text, the buttons' enabled
 * state and the listener's reports.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncrementViewTest {

    @Test
    public void tapsMoveByTheUnitWithinTheLimitsAndReportEachChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IncrementView view = new IncrementView(activity);
        final List<Integer> changes = new ArrayList<Integer>();
        // As the integral exchange dialog sets it up: at most 1000, at least 5, taps of 5.
        view.setSteps(new int[]{1000, 5});
        view.setValue(100);
        view.setUnit(5);
        view.setOnIncrementChangeListener(new IncrementView.OnIncrementChangeListener() {
            @Override
            public void onIncrementChanged(int value) {
                changes.add(value);
            }
        });
        View plus = view.findViewById(R.id.increment_plus);
        View minus = view.findViewById(R.id.increment_minus);

        // 100 plus one unit of 5 gives 105, under the 1000 limit, and the text follows.
        plus.performClick();
        assertEquals(105, view.getValue());
        assertEquals("105", ((TextView) view.findViewById(R.id.increment_value)).getText().toString());

        view.setValue(7);
        // 7 minus 5 would be 2, below the minimum, so the value stops at 5, minus is disabled and
        // the next tap leaves 5.
        minus.performClick();
        assertEquals(5, view.getValue());
        assertFalse(minus.isEnabled());
        minus.performClick();
        assertEquals(5, view.getValue());

        // 5000 is clamped to the 1000 maximum, which disables plus and enables minus again.
        view.setValue(5000);
        assertEquals(1000, view.getValue());
        assertFalse(plus.isEnabled());
        assertTrue(minus.isEnabled());
        // Only taps that changed the value were reported.
        assertEquals("[105, 5]", changes.toString());
    }
}

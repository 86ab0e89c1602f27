/*
 * Drives the term switch of the book choice screens on a set-up activity. A click on the second
 * term's view must select it, deselect the first and report term 2 to the callback once. A repeat
 * click on the term already chosen, or a call to setTermType, changes the selection without
 * reporting anything.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sybelio.teacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The term switch of the book choice screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherBookTermViewTest {

    @Test
    public void tappingTheOtherTermSelectsAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherBookTermView view = new TeacherBookTermView(activity);
        // Collects every term number the callback reports, so its size shows how many choices were
        // reported and its entries show which ones.
        final List<Integer> chosen = new ArrayList<Integer>();
        view.setOnChooseTermCallback(new TeacherBookTermView.OnChooseTermCallback() {
            @Override
            public void onSelected(int termType) {
                chosen.add(termType);
            }
        });

        // performClick runs the view's click handling the same way a tap would, without any touch
        // events.
        view.findViewById(R.id.teacher_book_term_second).performClick();
        assertEquals(2, view.getTermType());
        assertTrue(view.findViewById(R.id.teacher_book_term_second).isSelected());
        assertFalse(view.findViewById(R.id.teacher_book_term_first).isSelected());

        // Tapping the term already chosen and choosing from code report nothing.
        view.findViewById(R.id.teacher_book_term_second).performClick();
        view.setTermType(1);
        assertEquals(1, chosen.size());
        assertEquals(Integer.valueOf(2), chosen.get(0));
        assertTrue(view.findViewById(R.id.teacher_book_term_first).isSelected());
    }
}

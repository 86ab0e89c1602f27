/*
 * Checks that the round progress bar keeps its progress between zero and max. With max 40, a
 * progress of 25 is kept as is and 60 is clamped to 40. A negative value throws
 * IllegalArgumentException and leaves the stored 40 unchanged.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeacherRoundProgressBarTest {

    @Test
    public void progressStaysWithinZeroAndMax() {
        TeacherRoundProgressBar bar = new TeacherRoundProgressBar(RuntimeEnvironment.getApplication());
        bar.setMax(40);
        bar.setProgress(25);
        assertEquals(25, bar.getProgress());
        bar.setProgress(60);
        assertEquals(40, bar.getProgress());
        try {
            bar.setProgress(-1);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(40, bar.getProgress());
        }
    }
}

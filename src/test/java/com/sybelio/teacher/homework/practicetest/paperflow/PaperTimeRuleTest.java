/*
 * Checks the end time rule of the set screen's presenter against a 30 minute paper, so twice the
 * duration is 60 minutes and four times is 120. The presenter is built over a started
 * PrimaryTeacherSetActivity and reads the paper from the same intent through handleIntent.
 * checkTimeRange writes a moved end into the activity's end time text, which the test reads back.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A practice test runs at least twice its duration, is offered four times its duration when
 * shorter than that, and ends within 30 days.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperTimeRuleTest {

    @Test
    public void theTestTimeIsKeptBetweenTwiceTheDurationAndThirtyDays() {
        // EventCenter is set up before the presenter is made, and the presenter's events are
        // unregistered at the end of the test.
        EventCenter.init();
        Intent intent = new Intent().putExtra("paper_id", "E1").putExtra("duration_minute", 30).putExtra("key_group_id", "7");
        PrimaryTeacherSetActivity activity = Robolectric.buildActivity(PrimaryTeacherSetActivity.class, intent).setup().get();
        PaperConfirmPresenter presenter = new PaperConfirmPresenter(activity);
        presenter.handleIntent(intent);
        TextView end = (TextView) activity.findViewById(R.id.primary_teacher_paper_end_time_text);

        // Under twice the duration the end is moved to start + 60 minutes and may be sent.
        assertTrue(presenter.checkTimeRange("2030-01-07 08:00", "2030-01-07 08:30"));
        // 08:00 to 08:30 is 30 minutes, which is under 60, so the end becomes 08:00 + 60 = 09:00
        // and true is returned.
        assertTrue(end.getText().toString(), end.getText().toString().endsWith("09:00"));
        // Under four times the duration the teacher is asked first; the offer is start + 120.
        assertFalse(presenter.checkTimeRange("2030-01-07 08:00", "2030-01-07 09:30"));
        presenter.setDefaultEndTime();
        assertTrue(end.getText().toString(), end.getText().toString().endsWith("10:00"));
        // An end 30 days or more from now is refused.
        assertFalse(presenter.checkTimeRange("2030-01-07 08:00", "2099-01-07 08:00"));
        presenter.unregisterEvents();
    }
}

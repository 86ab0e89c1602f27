/*
 * Robolectric tests of two audio controls, AudioImgView and PlayAudioButton, each of which plays a
 * URL and runs its AnimationDrawable while playing. setUp prepares the state the views are built
 * against: AppContext, EventCenter, a current Stone in the OralSession singleton, and a
 * ShadowMediaPlayer entry for the test URL.
 */
package com.sybelio.library.oralcommunication.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sybelio.app.EventCenter;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioButtonsTest {
    /**
     * No file is read; this path only keys the shadow media entry registered in setUp.
     */
    private static final String URL = "file:///sdcard/oral/word.mp3";
    private Activity activity;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        EventCenter.init();
        OralSession.getInstance().setCurrentStone(new Stone());
        // ShadowMediaPlayer rejects a data source that has no MediaInfo. This entry gives a 2000
        // ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(2000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void audioImageAnimatesWhilePlayingAndIgnoresTapsWhenLocked() {
        FrameLayout row = new FrameLayout(activity);
        // Built with a null AttributeSet, so no XML attributes apply to it.
        AudioImgView sound = new AudioImgView(activity, null);
        sound.setImageResource(R.drawable.interactive_anim_voice_trumpet);
        row.addView(sound);
        activity.setContentView(row);

        // No audio URL is set yet, so a tap starts neither playback nor the animation.
        sound.performClick();
        assertFalse(((AnimationDrawable) sound.getDrawable()).isRunning());

        sound.setAudioUrl(URL);
        // A locked view ignores taps even when it has a URL.
        sound.setLocked(true);
        sound.performClick();
        assertFalse(((AnimationDrawable) sound.getDrawable()).isRunning());
        sound.setLocked(false);
        sound.performClick();
        assertTrue(((AnimationDrawable) sound.getDrawable()).isRunning());
        // stopAudio also stops the animation, which keeps the icon in step with playback.
        sound.stopAudio();
        assertFalse(((AnimationDrawable) sound.getDrawable()).isRunning());
    }

    @Test
    public void playButtonShowsTheVoiceOnItsSideAndAnimatesWhenTapped() {
        FrameLayout row = new FrameLayout(activity);
        // Inflated from a layout so that the button receives the attributes set there.
        LayoutInflater.from(activity).inflate(R.layout.layout_view_interactivesecond_voice_right, row);
        activity.setContentView(row);
        PlayAudioButton button = (PlayAudioButton) row.findViewById(R.id.play_btn);
        // Direction "right" puts the voice icon in the right compound slot only.
        assertEquals(null, button.getCompoundDrawables()[0]);
        // TextView.getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
        // slot.
        assertTrue(button.getCompoundDrawables()[2] != null);
        button.setAudioUrl(URL);
        button.performClick();
        // The animation that runs is the right-slot drawable, which is the one the direction
        // selected.
        assertTrue(((AnimationDrawable) button.getCompoundDrawables()[2]).isRunning());
    }
}

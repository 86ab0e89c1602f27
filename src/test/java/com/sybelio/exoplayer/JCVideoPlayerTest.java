/*
 * Checks the player base class with Robolectric's ShadowMediaPlayer doing the playback. An error
 * scheduled in the media must stop the player and report an event, a start position set before
 * starting must be honoured, and a released player must resume at its saved position until that
 * state is cleared. Player is a minimal subclass that builds its views in code and records every
 * listener event. Time moves only when idle runs the main looper for a given span, so each
 * position or state check follows an idle call.
 */
package com.sybelio.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JCVideoPlayerTest {

	/** The smallest view the player base needs: a surface, a seek bar and two time labels. */
	static class Player extends JCVideoPlayer implements PlayerEventListener {
		final List<Integer> events = new ArrayList<>();

		Player(Context context) {
			super(context);
			setPlayerListener(this);
		}

		@Override
		public int getLayoutId() {
			// No layout is inflated; init builds the views instead.
			return 0;
		}

		@Override
		public void init(Context context) {
			// Only the surface container is added to the view tree; the seek bar and time labels
			// stay detached.
			surfaceContainer = new FrameLayout(context);
			progressBar = new SeekBar(context);
			currentTimeView = new TextView(context);
			totalTimeView = new TextView(context);
			addView(surfaceContainer);
		}

		@Override
		public void onClick(View v) {
			startVideo();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		public void onPlayerEvent(int event, String url, int screen, Object... objects) {
			events.add(event);
		}
	}

	private static void idle(long ms) {
		// Advances the main looper clock and runs whatever falls due, which fires the shadow
		// player's scheduled events.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void errorAndReleaseRules() {
		String url = "file:///sdcard/broken.mp4";
		// A 5000 ms duration with no preparation delay.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
		// The error is due at 1000 ms, so the 1500 ms idle below passes it.
		info.scheduleErrorAtOffset(1000, 1, -1004);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
		Player player = new Player(RuntimeEnvironment.getApplication());
		player.setUp(url, 0);
		player.startVideo();
		idle(1500);
		// After the error the player is in state 7, it reported event 105, and the manager no
		// longer holds a player.
		assertEquals(7, player.currentState);
		assertTrue(player.events.contains(105));
		assertEquals(null, PlayerManager.getInstance().player);

		// A start position given before starting wins; a release keeps the position reached,
		// and the next start of the same url resumes there until the saved state is cleared.
		String other = "file:///sdcard/other.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(10000, 0));
		player.setUp(other, 0);
		// Set after setUp and before startVideo, so it is applied to this start.
		player.seekPosition = 4000;
		player.startVideo();
		idle(10);
		// At least, not exactly, 4000, because playback may have moved on during the idle.
		assertTrue(PlayerManager.getInstance().player.getCurrentPosition() >= 4000);
		JCVideoPlayer.releaseAll();
		// releaseAll puts this player back in state 0.
		assertEquals(0, player.currentState);
		player.startVideo();
		idle(10);
		assertTrue(PlayerManager.getInstance().player.getCurrentPosition() >= 4000);
		player.release();
		// Once the saved state is cleared, the next start begins near the beginning, under 1000
		// ms.
		player.clearSavedState(player.getContext(), "");
		player.startVideo();
		idle(10);
		assertTrue(PlayerManager.getInstance().player.getCurrentPosition() < 1000);
		// Releases at the end so the shared PlayerManager holds no player into the next test.
		JCVideoPlayer.releaseAll();
	}
}

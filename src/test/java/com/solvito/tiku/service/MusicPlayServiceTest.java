/*
 * Tests the audio service through its broadcasts, with Robolectric's ShadowMediaPlayer in place of
 * real playback. Each test instance creates the service, takes its private player, and registers a
 * receiver that records every state, progress and track change broadcast in got. send() broadcasts
 * with the custom permission and runs due main-looper tasks, while idle(ms) advances the fake
 * clock so playback and prepare delays move forward. media() must register a path's duration and
 * prepare delay before that path is played. end() checks that destroying the service ends its
 * worker thread.
 */
package com.solvito.tiku.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.media.MediaPlayer;
import android.os.Looper;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {
	static final String A = "com.solvito.wshushi.tiku.action.";
	Application app = RuntimeEnvironment.getApplication();
	List<Intent> got = new ArrayList<>();
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh service and player.
	 */
	ServiceController<MusicPlayService> sc = Robolectric.buildService(MusicPlayService.class).create();
	/**
	 * The service's own player, so assertions on it see exactly what the service did.
	 */
	MediaPlayer mp = ReflectionHelpers.getField(sc.get(), "player");

	{
		IntentFilter f = new IntentFilter(A + "PLAY_STATE");
		f.addAction(A + "PLAY_UPDATE_PROGRESS");
		f.addAction(A + "CURRENT_MUSIC_CHANGED");
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) { got.add(i); }
		}, f);
	}

	@After
	public void end() throws Exception {
		// Destroying the service, whether the worker waits or sleeps between broadcasts, ends it.
		Thread worker = ReflectionHelpers.getField(sc.get(), "workThread");
		sc.destroy();
		worker.join(3000);
		// KaoBaPlayManager.player is static and would otherwise carry into the next test.
		KaoBaPlayManager.player = null;
		assertFalse(worker.isAlive());
	}

	static Intent i(String action) { return new Intent(A + action); }

	static String media(String path, int duration, int delay) {
		// Gives the shadow player a duration and a prepare delay in ms for this path; the path is
		// returned so it can be written inline as an extra.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, delay));
		return path;
	}

	void send(Intent i) {
		app.sendBroadcast(i, "com.solvito.custom.permission");
		idle(0);
	}

	void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

	Intent last(String action) {
		Intent r = null;
		// Later matches overwrite r, so the most recent broadcast of that action wins; null when
		// none arrived.
		for (Intent i : got) if (i.getAction().equals(A + action)) r = i;
		return r;
	}

	@Test
	public void playsPausesResumesStreamsAndStops() throws Exception {
		send(i("PLAY").putExtra("newmediapath", media("/sdcard/a.mp3", 10000, 0)));
		assertTrue(mp.isPlaying());
		// Progress broadcasts come from the worker thread, so this polls up to 50 times at 100 ms.
		for (int n = 0; n < 50 && last("PLAY_UPDATE_PROGRESS") == null; n++) { Thread.sleep(100); idle(0); }
		assertNotNull(last("PLAY_UPDATE_PROGRESS"));
		// Advancing fake time 2000 ms is why the position reads 2000 after a pause and a resume
		// without a new path.
		idle(2000);
		send(i("PAUSE"));
		assertFalse(mp.isPlaying());
		send(i("PLAY").putExtra("newmedia", false));
		assertTrue(mp.isPlaying());
		assertEquals(2000, mp.getCurrentPosition());

		// An already playing KaoBaPlayManager player, which the test expects the service to pause
		// once its own stream is ready.
		KaoBaPlayManager.player = new MediaPlayer();
		shadowOf(KaoBaPlayManager.player).setState(ShadowMediaPlayer.State.STARTED);
		got.clear();
		// The http path has a 300 ms prepare delay, so nothing plays and no PLAY_STATE is sent
		// until idle(300); then state 1 with the 5000 ms duration follows.
		send(i("PLAY").putExtra("newmediapath", media("https://h/a.mp3", 5000, 300)));
		assertNull(last("PLAY_STATE"));
		assertFalse(mp.isPlaying());
		idle(300);
		assertFalse(KaoBaPlayManager.player.isPlaying());
		assertTrue(mp.isPlaying());
		assertEquals(1, last("PLAY_STATE").getIntExtra("playState", 0));
		assertEquals(5000, last("PLAY_STATE").getIntExtra("playduration", 0));
		// Running past the 5000 ms duration ends playback, which is reported as state 4.
		idle(5000);
		assertEquals(4, last("PLAY_STATE").getIntExtra("playState", 0));
		send(i("PLAY_STOP_SERVICE"));
		assertTrue(shadowOf(sc.get()).isStoppedBySelf());
	}

	@Test
	public void seeksOnlyInsidePlayableRangeAndAnalysisStartsAtItsOffset() {
		send(i("PLAY").putExtra("newmediapath", media("/sdcard/b.mp3", 10000, 0)));
		// Of 4000, 10000 and -1 only 4000 takes effect: a seek to the full duration or below zero
		// is ignored.
		for (int to : new int[] {4000, 10000, -1}) send(i("SEEKTO").putExtra("currentProgress", to));
		assertEquals(4000, mp.getCurrentPosition());
		// A seek while paused also restarts playback.
		send(i("PAUSE"));
		send(i("SEEKTO").putExtra("currentProgress", 2000));
		assertTrue(mp.isPlaying());
		assertEquals(2000, mp.getCurrentPosition());

		got.clear();
		// With fromanaly the clip is a 10000 ms window starting at 3000 ms of a 13000 ms file;
		// playback starts at the offset and PLAY_STATE omits the duration.
		send(i("PLAY").putExtra("newmediapath", media("http://h/b.mp3", 13000, 0)).putExtra("fromanaly", true)
				.putExtra("playduration", 10000).putExtra("playstartmills", 3000));
		assertEquals(3000, mp.getCurrentPosition());
		assertFalse(last("PLAY_STATE").hasExtra("playduration"));
		// Calls the player's buffering listener directly to report 50% buffered, which the service
		// forwards as secondaryProgress.
		ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(mp, "mOnBufferingUpdateListener")
				.onBufferingUpdate(mp, 50);
		idle(0);
		assertEquals(50, last("CURRENT_MUSIC_CHANGED").getIntExtra("secondaryProgress", 0));
		// Inside the window 6500 is refused and the position stays at 3000, while 6499 is applied
		// exactly; the limit lies between the two.
		send(i("SEEKTO").putExtra("currentProgress", 6500));
		assertEquals(3000, mp.getCurrentPosition());
		send(i("SEEKTO").putExtra("currentProgress", 6499));
		assertEquals(6499, mp.getCurrentPosition());
	}
}

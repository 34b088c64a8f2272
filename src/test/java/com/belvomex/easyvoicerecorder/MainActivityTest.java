/*
 * Drives MainActivity under Robolectric. It checks that the launcher intent resolves to
 * MainActivity and that the activity shows four labelled buttons and a timer at 0:00. The Record
 * button starts a recorder whose file name comes from the clock, advances the timer, swaps its own
 * background, and on a second press releases the recorder and opens the recording list. A recorder
 * that refuses prepare leaves everything idle. Tests set the clock through TestClock, which
 * changes the JVM default time zone, so the zone is restored after each test.
 */
package com.belvomex.easyvoicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * TestClock.at replaces the process-wide default time zone, and later tests would otherwise
	 * run on the shifted clock.
	 */
	@After
	public void realClock() {
		TestClock.restore();
	}

	@Test
	public void launcherOpensMainActivityWithItsButtonsAndTimer() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's launcher entry must be MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// setup takes the activity through create, start, resume and visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		String[] words = { "Record", "Schedule", "Speak", "Recordings" };
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) activity.findViewById(buttons[i]);
			assertTrue(button.isShown());
			assertEquals(words[i], button.getText().toString());
		}
		assertEquals("0:00", ((TextView) activity.findViewById(R.id.timertext)).getText().toString());
	}

	@Test
	public void recordStartsAndStopsTheRecorderThenOpensTheList() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View record = activity.findViewById(R.id.button1);
		ShadowMediaRecorder recorder = shadowOf(activity.recorder);

		// At 13:05:09 the file name uses hour, minute and second without zero padding, which gives
		// "13-5-9" after "Recording" and a tab.
		TestClock.at(13, 5, 9);
		record.performClick();
		assertEquals(Environment.getExternalStorageDirectory() + "/RecordingforU/Recording\t13-5-9.mp3",
				recorder.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(R.drawable.re, shadowOf(record.getBackground()).getCreatedFromResId());
		// After 65 simulated seconds, running one queued main-looper task lets the timer update
		// once; 65 s shows as minutes and two-digit seconds, "1:05".
		ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("1:05", ((TextView) activity.findViewById(R.id.timertext)).getText().toString());

		record.performClick();
		// The second press releases the recorder and puts back the idle background.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(R.drawable.re_1, shadowOf(record.getBackground()).getCreatedFromResId());
		assertListOpenedAfterRecording(activity);
	}

	@Test
	public void recordThatCannotStartStaysIdle() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// As on a device with storage removed: no output file is set, and prepare refuses.
		activity.recorder = new MediaRecorder() {
			@Override
			public void prepare() {
				throw new IllegalStateException();
			}
		};
		View record = activity.findViewById(R.id.button1);

		record.performClick();
		assertNull(shadowOf(activity.recorder).getOutputPath());
		// The button keeps its idle background.
		assertEquals(R.drawable.re_1, shadowOf(record.getBackground()).getCreatedFromResId());
		// Even after 5 seconds the timer still reads 0:00, so no timer was started.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("0:00", ((TextView) activity.findViewById(R.id.timertext)).getText().toString());
		// A second press with nothing recording must neither open the list nor finish the
		// activity.
		record.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Checks the hand-off that RecordingListView depends on: the list is opened with "class" set
	 * to true and MainActivity is finishing, which is why Back on the list must reopen
	 * MainActivity.
	 */
	private static void assertListOpenedAfterRecording(MainActivity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecordingListView.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("class", false));
		assertTrue(activity.isFinishing());
	}
}

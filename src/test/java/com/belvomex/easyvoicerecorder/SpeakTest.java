/*
 * Tests the spoken-reminder path. TimetoSpeak stores the picked time in the "New3" preferences and
 * the message in "New4", starts CustomService when its box is ticked and stops it when the box is
 * unticked, and replaces its speech engine on each speak-now press. A reopened screen shows the
 * stored values. CustomService reads both stored values and speaks the message once the clock
 * reaches the stored time, and speaks nothing more after it is destroyed.
 */
package com.belvomex.easyvoicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeakTest {

	/**
	 * The service test moves the clock with TestClock, so the real zone is put back afterwards.
	 */
	@After
	public void realClock() {
		TestClock.restore();
	}

	@Test
	public void speakScreenStoresTimeAndMessageAndRunsTheService() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button3).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TimetoSpeak.class.getName(), next.getComponent().getClassName());

		TimetoSpeak speak = Robolectric.buildActivity(TimetoSpeak.class, next).setup().get();
		TextView time = (TextView) speak.findViewById(R.id.textinspeaktest);
		EditText message = (EditText) speak.findViewById(R.id.editText1);
		// Before anything is picked or typed, the fields show their prompts.
		assertEquals("Enter time", time.getText().toString());
		assertEquals("Enter text", message.getText().toString());

		time.performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// A pick of 9:05 is shown with seconds, "09:05:00", but stored without them, "09:05".
		dialog.updateTime(9, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("09:05:00", time.getText().toString());
		assertEquals("09:05", prefs("New3").getString("sentspeaktime", null));

		message.setText("Time to go");
		CheckBox box = (CheckBox) speak.findViewById(R.id.toggleButton1);
		// Ticking the box saves the typed message and starts the service.
		box.performClick();
		assertEquals("Time to go", prefs("New4").getString("speakmessag", null));
		assertEquals(CustomService.class.getName(),
				shadowOf(speak).getNextStartedService().getComponent().getClassName());
		// Unticking it stops the same service.
		box.performClick();
		assertEquals(CustomService.class.getName(),
				shadowOf(speak).getNextStoppedService().getComponent().getClassName());

		// The second speak-now press shuts down the first engine before making its own; the new
		// engine speaks the message in the default locale.
		speak.findViewById(R.id.speaknow).performClick();
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		speak.findViewById(R.id.speaknow).performClick();
		assertTrue(shadowOf(first).isShutdown());
		assertEquals("Time to go", spoken(Locale.getDefault()));

		// A new screen shows the stored "09:05" without seconds, and the stored message.
		TimetoSpeak again = Robolectric.buildActivity(TimetoSpeak.class).setup().get();
		assertEquals("09:05", ((TextView) again.findViewById(R.id.textinspeaktest)).getText().toString());
		assertEquals("Time to go", ((EditText) again.findViewById(R.id.editText1)).getText().toString());
	}

	@Test
	public void serviceSpeaksTheMessageAtTheStoredTime() {
		// commit writes synchronously, so both values are in place before the service reads them.
		prefs("New3").edit().putString("sentspeaktime", "21:30").commit();
		prefs("New4").edit().putString("speakmessag", "Good night").commit();
		// At 21:29, a minute early, no speech engine has been created.
		TestClock.at(21, 29, 0);
		ServiceController<CustomService> service = Robolectric.buildService(CustomService.class).create().startCommand(0, 1);
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

		// At 21:30, one simulated second of looper time makes the service speak, this time in
		// Locale.US.
		TestClock.at(21, 30, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Good night", spoken(Locale.US));

		// Stopped: the time comes round again and nothing more is spoken.
		TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// After destroy the same time comes round again, and the last engine is still the newest
		// one.
		service.destroy();
		TestClock.at(21, 30, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertSame(last, ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	/** The speech engine reports ready with the language installed; returns what it was asked to say. */
	private static String spoken(Locale language) {
		// The language is made available and onInit is fired by hand with SUCCESS, so the code's
		// init callback runs and issues its speak call.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		ShadowTextToSpeech.addLanguageAvailability(language);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(tts).getLastSpokenText();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}

/*
 * Lets the user pick a daily time and a message for speech, and speak the message now through
 * TextToSpeech. The picked time is saved as zero-padded HH:mm in the preferences file "New3", and
 * the message goes to "New4" when the checkbox is ticked. Ticking or unticking the checkbox stores
 * its state and starts or stops CustomService. The speak button creates a new TextToSpeech engine,
 * and speaking happens later in onInit once the engine reports it is ready.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

public class TimetoSpeak extends Activity implements TextToSpeech.OnInitListener {
	TextView tv1;
	private int hour;
	private int min;
	private int sec;
	private String am;
	EditText et;
	CheckBox tb;
	TimePicker picker;
	private TextToSpeech mTts;
	Button speaknow;
	String speaktime;
	String time;

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		// Opened by showDialog(0) from the time label; the final argument selects a 12-hour
		// picker.
		return new TimePickerDialog(this, timePickerListener, hour, min, false);
	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

			// Pads each part to two digits: 9:05 gives "09:05", 14:07 gives "14:07", 9:30 gives
			// "09:30".
			if (selectedHour < 10 && selectedMinute < 10) {
				time = "0" + selectedHour + ":0" + selectedMinute;
			} else if (selectedHour < 10) {
				time = "0" + selectedHour + ":" + selectedMinute;
			} else if (selectedMinute < 10) {
				time = selectedHour + ":" + "0" + selectedMinute;
			} else {
				time = selectedHour + ":" + selectedMinute;
			}
			tv1.setText(time + ":00");

			SharedPreferences sp3 = getSharedPreferences("New3",
					MODE_PRIVATE);
			SharedPreferences.Editor e = sp3.edit();
			// Saved without seconds; the label shows ":00" only for display.
			e.putString("sentspeaktime", time);
			e.commit();

		}

	};

	/**
	 * Writes the checkbox state twice: under the given key in this activity's own preferences, and
	 * as "send" in the shared file "New".
	 */
	public void putBooleanInPreferences(boolean isChecked, String key) {
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, isChecked);
		editor.commit();

		SharedPreferences sp = getSharedPreferences("New", MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("send", isChecked);
		e.commit();

	}

	/**
	 * Reads only the activity's own preferences and returns false when nothing has been saved.
	 */
	public boolean getBooleanFromPreferences(String key) {
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeto_speak);

		tv1 = (TextView) findViewById(R.id.textinspeaktest);
		et = (EditText) findViewById(R.id.editText1);
		tb = (CheckBox) findViewById(R.id.toggleButton1);
		speaknow = (Button) findViewById(R.id.speaknow);
		final SharedPreferences spf = getSharedPreferences("New3",
				MODE_PRIVATE);
		// "Enter time" and "Enter text" appear as placeholders until a value has been saved.
		speaktime = spf.getString("sentspeaktime", "Enter time");
		tv1.setText(speaktime);
		final SharedPreferences spformessage = getSharedPreferences("New4",
				MODE_PRIVATE);
		String message = spformessage.getString("speakmessag", "Enter text");
		et.setText(message);

		boolean isChecked = getBooleanFromPreferences("isChecked");
		// Restored before the listener is attached below, so reopening the screen neither starts
		// nor stops the service.
		tb.setChecked(isChecked);
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(0);
			}
		});
		speaknow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new engine is created on every press, and speaking happens in onInit once it
				// is ready. The earlier engine is shut down first; the last one is stopped in
				// onDestroy.
				if (mTts != null) {
					mTts.shutdown();
				}
				mTts = new TextToSpeech(TimetoSpeak.this, TimetoSpeak.this);

			}
		});

		tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				Log.i("boolean", "" + isChecked);
				putBooleanInPreferences(isChecked, "isChecked");
				try {
					// The message is committed before the service starts, so the stored text is
					// the one in the field at the moment of ticking.
					if (view.isChecked()) {
						String message = et.getText().toString();
						SharedPreferences spformessage = getSharedPreferences(
								"New4", MODE_PRIVATE);
						SharedPreferences.Editor e = spformessage.edit();
						e.putString("speakmessag", message);
						e.commit();
						startService(new Intent(TimetoSpeak.this,
								CustomService.class));
					} else {
						stopService(new Intent(TimetoSpeak.this,
								CustomService.class));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// Implements TextToSpeech.OnInitListener.
	@SuppressWarnings("deprecation")
	@Override
	public void onInit(int status) {

		// TTS is successfully initialized
		if (status == TextToSpeech.SUCCESS) {
			// Setting speech language
			 int result = mTts.setLanguage(Locale.getDefault());
			// Speak only if the device supports the language
			if (result != TextToSpeech.LANG_MISSING_DATA
					&& result != TextToSpeech.LANG_NOT_SUPPORTED) {
				// The text is read when the engine becomes ready, not when the button was pressed,
				// and QUEUE_FLUSH drops any speech still queued on this engine.
				mTts.speak(et.getText().toString(),
						TextToSpeech.QUEUE_FLUSH, null);

			}
		}
	}

	@Override
	public void onDestroy() {


		// Only the engine from the last press is still alive here, because each press shuts down
		// the one before it.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}
}

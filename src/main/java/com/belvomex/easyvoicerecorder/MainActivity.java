/*
 * Drives the main screen. The record button alternates between recordEvent and stopEvent by
 * swapping its own click listener. Recording writes a time-named .mp3 into RecordingforU on
 * external storage while a background animation plays and a text view shows elapsed minutes and
 * seconds. Stopping releases the recorder, finishes this activity and opens RecordingListView. The
 * other buttons open TimetoSpeak, RecordingListView, or start TestServiceauto and then open
 * AddAlarm.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public class MainActivity extends Activity {

	// ===================================================================
	// Member Variables
	// ===================================================================

	private final String PATH = "/sdcard/recording.mp3";
	MediaRecorder recorder = null;
	Button recordList;
	Button settimebt;
	Button setspeakbt;
	Button record;
	int year;
	int day;
	int month;
	int hour;
	int min;
	int sec;
	int mili;
	Calendar c;
	String recordName;
	File dir;
	String fileName;
	String fb;
	String state;
	ImageView ivback;
	AnimationDrawable progress;
	RelativeLayout mainrel;

	// =======================================================================
	// Lifecycle
	// =======================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		record = (Button) findViewById(R.id.button1);
		settimebt = (Button) findViewById(R.id.button2);
		setspeakbt = (Button) findViewById(R.id.button3);
		recordList = (Button) findViewById(R.id.button4);
		mainrel = (RelativeLayout) findViewById(R.id.mainrel);
		mainrel.setBackgroundResource(R.drawable.progress_animation02);
		progress = (AnimationDrawable) mainrel.getBackground();
		timertext = (TextView) findViewById(R.id.timertext);

		 // Configured once per activity: MediaRecorder needs the source, then the output format,
		 // then the encoder. setRecord must add the output file before prepare is called.
		 recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
	

		

		setspeakbt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this, TimetoSpeak.class);
				startActivity(i);

			}
		});

		recordList.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Any exception from opening the list screen is swallowed, so the click simply
				// does nothing.
				try {
					Intent i = new Intent(MainActivity.this,
							RecordingListView.class);
					startActivity(i);
				} catch (Exception e) {
				}
			}
		});
		settimebt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
	
				// The service is started before AddAlarm opens, on every tap of this button.
				startService(new Intent(MainActivity.this, TestServiceauto.class));
				Intent i = new Intent(MainActivity.this, AddAlarm.class);
				startActivity(i);

			}
		});

		
	
        // The button starts in record mode; recordEvent and stopEvent hand the listener back and
        // forth.
        record.setOnClickListener(recordEvent);
	}
	Button recBtn;
	private View.OnClickListener recordEvent = new View.OnClickListener() {
		public void onClick(View v) {

			// The same view as record (button1), looked up again on each click.
			recBtn = (Button) findViewById(R.id.button1);
			
			
			// get start time

			startTime = SystemClock.uptimeMillis();

			// The timer starts before the recorder, so both catches below remove it when prepare
			// or start fails.
			customHandler.postDelayed(updateTimerThread, 0); // tick timer

			try {

				setRecord();
				recorder.prepare();
				recorder.start();
				
			
				
				mainrel.post(new Runnable() {
					 public void run() {
					  progress.start();
					 } 
				});
				
				
				

			} catch (IllegalStateException e) {
				// Nothing records: the timer stops and the button keeps its idle look.
				e.printStackTrace();
				customHandler.removeCallbacks(updateTimerThread);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				customHandler.removeCallbacks(updateTimerThread);
				return;
			}

			
			// Tablets get the tab_ variant of the recording-state drawable.
			if(isTablet(getApplicationContext())){
				
				recBtn.setBackgroundResource(R.drawable.tab_re);
			}else{
				recBtn.setBackgroundResource(R.drawable.re);

			}
			// Only reached when the recorder started, so the next tap stops recording.
			recBtn.setOnClickListener(stopEvent);
		}
	};

	private View.OnClickListener stopEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {

				// stop throws if nothing was recorded yet; the catch still releases the recorder
				// and lets the screen move to the list.
				recorder.stop();
				recorder.release();
				progress.stop();
			
			} catch (Exception e) {
				e.printStackTrace();
				recorder.release();
			}

			// This session's elapsed milliseconds are added to timeSwapBuff, which
			// updateTimerThread adds to every reading.
			timeSwapBuff += timeInMilliseconds;
			customHandler.removeCallbacks(updateTimerThread);
			// This clears any message with what 0 left on the handler, on top of the runnable
			// removed above.
			customHandler.removeMessages(0);

			Intent i = new Intent(MainActivity.this, RecordingListView.class);
			i.putExtra("class", true);
			// The list screen receives "class" = true, and this activity is finished before it
			// opens.
			finish();
			startActivity(i);

			if(isTablet(getApplicationContext())){
				
				recBtn.setBackgroundResource(R.drawable.tab_re_1);
			}else{
				recBtn.setBackgroundResource(R.drawable.re_1);

			}
			// The idle drawable and recordEvent are put back on the button.
			recBtn.setOnClickListener(recordEvent);

		}

	};

	public void setRecord() {
		// Uses the default time zone, so the file name follows the device's local clock.
		c = Calendar.getInstance(TimeZone.getDefault());
		hour = c.get(Calendar.HOUR_OF_DAY);
		min = c.get(Calendar.MINUTE);
		sec = c.get(Calendar.SECOND);
		mili = c.get(Calendar.MILLISECOND);
		day = c.get(Calendar.DAY_OF_MONTH);
		month = c.get(Calendar.MONTH);
		year = c.get(Calendar.YEAR);
		// The 24-hour clock keeps 01:05:09 ("Recording\t1-5-9.mp3") and 13:05:09
		// ("Recording\t13-5-9.mp3") apart.
		recordName = "Recording" + "\t" + hour + "-" + min + "-" + sec;
		String state = Environment.getExternalStorageState();
		// With no mounted storage no output file is set, and prepare in recordEvent then throws
		// IllegalStateException, which is logged and leaves the screen idle.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File recordDir = new File(
					Environment.getExternalStorageDirectory()
							+ "/RecordingforU");
			// mkdir creates only the last folder, so the storage root must already exist.
			if (!recordDir.exists()) {
				recordDir.mkdir();
			}

			String fileName = recordName + ".mp3";

			// For example, "<storage>/RecordingforU/Recording\t13-5-9.mp3". Two recordings started
			// in the same second get the same path.
			String fb = recordDir + "/" + fileName;
			recorder.setOutputFile(fb);

		}

	}

	public boolean isTablet(Context context) {

		// Large and xlarge screens both count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

		// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout, so other
		// layout flags do not affect either comparison.
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		return (xlarge || large);

	}

	private long startTime = 0L;

	private Handler customHandler = new Handler();

	long timeInMilliseconds = 0L;

	long timeSwapBuff = 0L;

	long updatedTime = 0L;

	TextView timertext;

	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			// Measured with uptimeMillis, the same clock that set startTime in recordEvent.
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			updatedTime = timeSwapBuff + timeInMilliseconds;

			// Example: updatedTime 125300 gives 125 seconds, which is 2 minutes and 5 seconds, and
			// the text shows "2:05".
			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;

			timertext.setText("" + mins + ":" + String.format("%02d", secs));

			// Zero delay reposts the runnable as soon as the main queue is free, until stopEvent
			// or a failed start removes it.
			customHandler.postDelayed(this, 0);
		}

	};

}

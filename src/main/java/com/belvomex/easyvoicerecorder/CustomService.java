/*
 * Runs as a started service that checks, once a second on the thread that called onStart, whether
 * the current HH:mm:ss time equals a speak time stored in the "New3" preferences. When the times
 * match, it builds a TextToSpeech engine, and onInit then speaks the "New4" message in US English.
 * The polling runnable reposts itself through Handler h until onDestroy clears h's queue and shuts
 * the engine down. onUtteranceCompleted stops the service.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomService extends Service implements TextToSpeech.OnInitListener,
TextToSpeech.OnUtteranceCompletedListener  {

	MediaRecorder recorder = null;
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
	private static final int NOTIFY_ME_ID=1337;
	Handler h;
	String sysDate;
	String sysTime;
	Format formatter1;
	Format formatter;
	public static String endtime;
	String starttime;
	String message;
	StringBuilder msgStr;
	int delay;
	private TextToSpeech mTts;
	private String spokenText;
	Context mcontext;
	String valofmy;
	
	@Override
	public void onCreate() {
		// Poll interval in milliseconds for the runnable posted in onStart, which sets it to 1000
		// again itself.
		delay = 1000;
		
		
		super.onCreate();
		
	}
	
	@Override
	public void onInit(int status) {
		
		// The message is read again here rather than taken from the runnable, so the latest stored
		// text is what gets spoken.
		if (status == TextToSpeech.SUCCESS) {

			message = getSharedPreferences("New4", MODE_PRIVATE).getString("speakmessag", "Hello ");
			

			int result = mTts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// language unavailable: nothing is spoken

			} else {
				// QUEUE_FLUSH drops anything still queued on this engine before speaking; the null
				// params map gives the utterance no id.
				mTts.speak(message, TextToSpeech.QUEUE_FLUSH, null);

			}

		}

	}
	
	@Override
	public void onUtteranceCompleted(String uttId) {
		// stopSelf leads to onDestroy, which ends the engine and the polling.
		stopSelf();
		
	}
	
	
	@Override
	public void onDestroy() {
		  
		if (mTts != null) {

	        mTts.stop();

	        mTts.shutdown();

	    }
		// The interval is raised before removeCallbacksAndMessages(null) clears every pending post
		// on h, which ends the once-a-second check.
		delay = 10000000;
		if (h != null) {
			h.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void speakmytext(){
		
		// Speaking happens later in onInit, once the engine reports it is ready; each match builds
		// a new engine and shuts the previous one down.
		if (mTts != null) {
			mTts.shutdown();
		}
		mTts = new TextToSpeech(this, this);
		
	}
	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
		msgStr = new StringBuilder();
		delay = 1000;
		// This hour value only feeds the log line below; the runnable overwrites sysTime with a
		// full HH:mm:ss string on every tick.
		SimpleDateFormat tim = new SimpleDateFormat("HH");
		sysTime = tim.format(new Date());
		
		int sysHour = Integer.parseInt(sysTime);
		Log.v("Tomek", spokenText+sysHour);
		
		
		// checks every second whether the stored speak time has been reached
		h = new Handler();
        h.post(new Runnable(){

                        public void run(){
                        	
                        	SimpleDateFormat tim = new SimpleDateFormat("HH:mm:ss");
		
		SimpleDateFormat dat = new SimpleDateFormat("dd/MM/yyyy");
		sysDate = dat.format(new Date());
		sysTime = tim.format(new Date());
		SharedPreferences sp3 = getSharedPreferences("New3", MODE_PRIVATE);
		SharedPreferences spformessage = getSharedPreferences("New4", MODE_PRIVATE);
		// Both preference files are read on every tick, so a speak time or message saved elsewhere
		// applies within about a second.
		starttime = sp3.getString("sentspeaktime", "21:00");	
		message = spformessage.getString("speakmessag", "Hello ");
		// The stored time has no seconds, e.g. "21:00" becomes "21:00:00", so the equality below
		// holds only for a tick that falls inside that one second.
		starttime = starttime + ":" + "00";
		Log.v("starttime"+starttime+"  case 0 ALARAM.............", "" + sysTime);
			if(starttime.equals(sysTime)){
				
				Log.v("starttime"+starttime+"  case 11111 ALARAM.............", "" + sysTime);
				// An IllegalStateException from building the engine is logged, and the loop still
				// reposts itself below.
				try {
					speakmytext();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				
			}
                                // Reschedules itself until onDestroy removes it.
                                h.postDelayed(this, delay);
			                }
                    });
		

	}

}

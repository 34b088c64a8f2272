/*
 * Runs a background schedule that starts and stops microphone recordings at times stored in a
 * local SQLite table. onCreate opens the database and reads a persisted recording flag, then posts
 * a Runnable on a Handler that reschedules itself every delay milliseconds on the main thread.
 * Each pass reads every row of Dates and compares the current HH:mm:ss with each row's start and
 * stop times, once for rows marked "no" and once for rows carrying today's dd/MM/yyyy date.
 * setRecord builds a fresh MediaRecorder before each start, and the SharedPreferences key
 * "isrecoring" holds whether a recording is running.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TestServiceauto extends Service {
	Handler h;
	MediaRecorder recorder = null;
	Context con;
	String sysTime, sysDate;
	SQLiteDatabase db;
	/**
	 * Static, so the preferences, editor, flag and end time are shared with any other class in the
	 * process.
	 */
	public static SharedPreferences spval;
	public static SharedPreferences.Editor editrecord;
	public static Boolean isRecording;
	public static String endtime;

	private final String PATH = "/sdcard/recording.mp3";
	int delay;
	String state;
	String recordName, fileName, fb;
	int day, month, year, min;
	private static final int NOTIFY_ME_ID = 1337;
	File dir;
int hour,sec,mili;
	String starttime, recdate;
	Calendar c;
	Cursor cur1;
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so any bind attempt throws.
		throw new UnsupportedOperationException("Not yet to implemented");
	}

	@Override
	public void onCreate() {
		delay = 1000;

		Toast.makeText(getApplicationContext(), "Service Started", Toast.LENGTH_SHORT).show();

		con = this;
		db = openOrCreateDatabase("incomedb", Context.MODE_PRIVATE, null);
		
		// Column use, going by the queries below: index 0 holds a start time as HH:mm, 1 holds
		// "no" or a dd/MM/yyyy date, 2 holds "On" when the entry is active, and 3 holds a stop
		// time as HH:mm.
		db.execSQL("create table if not exists Dates(date varchar(20),comment varchar(20),alarm varchar(20),stoptime varchar(20),mystart varchar(20),mystop varchar(20))");
		spval = getSharedPreferences("Record", MODE_PRIVATE);
		editrecord = spval.edit();
		// The flag is stored in preferences, so it persists when the service is recreated, but the
		// recorder object does not.
		isRecording = spval.getBoolean("isrecoring", false);
		final SimpleDateFormat tim = new SimpleDateFormat("HH:mm:ss");
		final SimpleDateFormat dat = new SimpleDateFormat("dd/MM/yyyy");
		sysDate = dat.format(new Date());
		sysTime = tim.format(new Date());
		delay = 1000;
		Log.e("jnsnfudb", "" + sysTime);
		
		// polls the schedule table once per delay and starts/stops recording on matching times
		h = new Handler();
		h.post(new Runnable() {

			@Override
			public void run() {

				final SimpleDateFormat tim = new SimpleDateFormat("HH:mm:ss");
				final SimpleDateFormat dat = new SimpleDateFormat("dd/MM/yyyy");
				sysDate = dat.format(new Date());
				sysTime = tim.format(new Date());
				
				// These stored times are placed in starttime and endtime, but the schedule checks
				// below compare against the table rows only.
				SharedPreferences sp1=getSharedPreferences("New1", MODE_PRIVATE);
				SharedPreferences sp2=getSharedPreferences("New2", MODE_PRIVATE);
				starttime=sp1.getString("sentstarttime","21:00:00" );
				endtime=sp2.getString("sentendtime","21:00:00" );
				// Stored values are HH:mm, so ":00" is appended to compare at second resolution,
				// for example "21:30" becomes "21:30:00".
				starttime=starttime+":"+"00";
				endtime=endtime+":"+"00";

				try {
					// The database is opened again on every pass and closed after the scan.
					db = openOrCreateDatabase("incomedb", Context.MODE_PRIVATE,
							null);
					db.execSQL("create table if not exists Dates(date varchar(20),comment varchar(20),alarm varchar(20),stoptime varchar(20),mystart varchar(20),mystop varchar(20))");
					cur1 = db.rawQuery("select * from Dates", null);
					try {
						// Every row is checked against both its daily and its dated rules, so one
						// pass can start and stop several entries.
						while (cur1.moveToNext()) {



							// A value of "no" in column 1 marks an entry that repeats every day.
							if (cur1.getString(1).equals("no")) {
								Log.v("@@@@@@@@@@@@@@@@@","Entered tobin");
								// Matches only on a pass during the first second of the minute:
								// row ("14:30","no","On","15:00") starts at 14:30:00 and stops at
								// 15:00:00.
								if(sysTime.equals(cur1.getString(0)+":"+"00") && cur1.getString(2).equals("On"))
								{
									isRecording = spval.getBoolean("isrecoring", false);
									Log.v("-----Date null First","started");
									if (isRecording) {
										Log.v("-----Date null First","started Recording tobe Stopped");
										
										// If a recording is already running it is stopped before a
										// new file is opened; a null recorder throws
										// NullPointerException, which the empty catch swallows, so
										// the new start still goes ahead.
										try {

											recorder.stop();
											recorder.reset();
											recorder.release();
											
										} catch (java.lang.IllegalStateException ex) {
											recorder.release();
										}catch (Exception e) {
										}
										
										try {
											// setRecord replaces the recorder field, so every
											// start writes a new file named from the current time.
											setRecord();
											
											try {
												recorder.prepare();
												recorder.start();
												Log.v("-----Date null First if block","started Recording tobe Started");
												
											} catch (IllegalStateException e) {
												e.printStackTrace();
											} catch (IOException e) {

												e.printStackTrace();
											}
											editrecord = spval.edit();
											editrecord.putBoolean("isrecoring", true);
											editrecord.commit();
										} catch (java.lang.IllegalStateException ex) {
										}

										catch (Exception e) {
										}

									} else {
										Log.v("started else block false record","Recording else===========");
										try {
											setRecord();
		
										try {
											Log.v("started else block false record","Recording started===========");
											recorder.prepare();
											recorder.start();

										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {

											e.printStackTrace();
										}
										editrecord = spval.edit();
										editrecord.putBoolean("isrecoring", true);
										editrecord.commit();
										
									} catch (java.lang.IllegalStateException ex) {
									}

									catch (Exception e) {
									}}
								}
								
								
								// Column 3 is the stop time; stopping only happens when the stored
								// flag says a recording is running.
								if(sysTime.equals(cur1.getString(3)+":"+"00") && cur1.getString(2).equals("On"))
								{
									Log.v("-----Date created first","started");
									isRecording = spval.getBoolean("isrecoring", false);
									if (isRecording) {
										/**
										 * Recorder stopped
										 */
										try {
											// Cleared first: a recorder lost with a restart (null) or
											// never started throws below, and nothing records either way.
											editrecord = spval.edit();
											editrecord.putBoolean("isrecoring", false);
											editrecord.commit();
											recorder.stop();
											recorder.reset();
											recorder.release();
											Log.v("-----Date created first","started Recording tobe Stopped");
										} catch (java.lang.IllegalStateException ex) {
											recorder.release();
										}

										catch (Exception e) {
										
									}
								}
								}
							}
							
							
							// Dated entries fire only when column 1 equals today's date in
							// dd/MM/yyyy form and the time matches column 0.
							if (cur1.getString(1).equals(sysDate.trim())&&sysTime.equals(cur1.getString(0)+":"+"00")&& cur1.getString(2).equals("On")) {

								Log.v("-----Date created second","started");
								
								// start audio recording
								isRecording = spval.getBoolean("isrecoring", false);

								// If two rows start in the same second, the later row stops the
								// recorder the earlier one just started and opens another file.
								if (isRecording) {
									try {
										recorder.stop();
										recorder.reset();
										recorder.release();
										
										Log.v("-----Date created first","started Recording tobe Stopped");
									} catch (java.lang.IllegalStateException ex) {
										recorder.release();
									}

									catch (Exception e) {
									}
								
										try {
								
										setRecord();
										try {
											
											recorder.prepare();
											recorder.start();

											Log.v("-----Date created first","started Recording tobe Started");
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										
										editrecord = spval.edit();
										editrecord.putBoolean("isrecoring", true);
										editrecord.commit();
										
										}catch (java.lang.IllegalStateException ex) {
										}

										catch (Exception e) {
										}
								}else{

									Log.v("started else in nulllllllllllllll","===========");
									try {
										setRecord();
										Log.v("bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb","===========");
										try {
											recorder.prepare();
											recorder.start();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										
										
										editrecord = spval.edit();
										editrecord.putBoolean("isrecoring", true);
										editrecord.commit();
									} catch (java.lang.IllegalStateException ex) {
									}

									catch (Exception e) {
									}
								}
								
							}
							
							
							

							// Dated stop uses the same column 3 time as the daily stop, but only
							// on the matching date.
							if (cur1.getString(1).equals(sysDate.trim())&&sysTime.equals(cur1.getString(3)+":"+"00")&& cur1.getString(2).equals("On")) {

								/**
								 * Recorder stopped
								 */

								isRecording = spval.getBoolean("isrecoring", false);
								Log.v("started else in stopppedddddddddddddddddd","===========");
									
								if (isRecording) {
									try {
										// Cleared first, as in the daily stop above.
										editrecord = spval.edit();
										editrecord.putBoolean("isrecoring", false);
										editrecord.commit();

										recorder.stop();
										recorder.reset();
										recorder.release();

									} catch (java.lang.IllegalStateException ex) {
										recorder.release();
									} catch (Exception e) {
									}
								}
								
							}
						}
						// Only reached when the loop completes; an exception in the scan leaves
						// the cursor and database open until the next pass reopens them.
						cur1.close();
						db.close();
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				catch (Exception e) {
					Log.v("-------", "" + cur1);
				}
				

				// Rescheduling sits outside every try block, so a failed pass still keeps the loop
				// running until onDestroy removes it.
				h.postDelayed(this, delay);
			}
		});

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		// The loop is removed on destroy.
		delay = 10000000;
		h.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public void setRecord() {

		try {
			// MediaRecorder needs this order: source, then output format, then encoder, then
			// output file, all before prepare() is called by the caller.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

			c = Calendar.getInstance(TimeZone.getDefault());
			// HOUR_OF_DAY (0-23), so morning and evening recordings at the same clock time get
			// different names.
			hour = c.get(Calendar.HOUR_OF_DAY);
			min = c.get(Calendar.MINUTE);
			sec = c.get(Calendar.SECOND);
			mili = c.get(Calendar.MILLISECOND);
			day = c.get(Calendar.DAY_OF_MONTH);
			month = c.get(Calendar.MONTH);
			year = c.get(Calendar.YEAR);

			// The file name is built from the time only, for example 14:05:09 gives
			// "[ScheduledRecord]\t14-5-9.mp3", with no date and no zero padding.
			recordName = "[ScheduledRecord]" + "\t" + hour + "-" + min + "-"
					+ sec;

			
			
			String state = android.os.Environment.getExternalStorageState();
			// When external storage is not mounted no output file is set, so the caller's
			// prepare() throws IllegalStateException, which it catches.
			if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {

				File recordDir = new File(Environment.getExternalStorageDirectory()
						+ "/RecordingforU");
				if (!recordDir.exists()) {
					// mkdir creates only this one directory under the storage root.
					recordDir.mkdir();
				}

				String fileName = recordName + ".mp3";
				final String fb = recordDir + "/" + fileName;
				

				recorder.setOutputFile(fb);

			}}
			catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Exercises the schedule path end to end through the Dates table of the incomedb database:
 * AddAlarm lists its rows, toggles and deletes them, AlertAct adds rows, and TestServiceauto
 * records between the start and stop times of rows that are On. The helpers open the same database
 * directly and create the table if it is absent, so a test can seed rows before any activity runs
 * and read back exactly what the app saved. Times are forced with TestClock, and simulated time is
 * advanced on the main looper; the zone is restored after each test.
 */
package com.belvomex.easyvoicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	/**
	 * The columns as the tests use them: date holds the start time, comment holds a dd/MM/yyyy
	 * date or "no", alarm holds On or Off, stoptime holds the stop time, and mystart and mystop
	 * hold the 12-hour display texts.
	 */
	private static final String DATES = "create table if not exists Dates(date varchar(20),comment varchar(20),alarm varchar(20),stoptime varchar(20),mystart varchar(20),mystop varchar(20))";

	@After
	public void realClock() {
		TestClock.restore();
	}

	@Test
	public void scheduleListsRowsTogglesThemAndDeletes() {
		// One daily row that is On and one dated row that is Off.
		insert("10:00", "no", "On", "10:30");
		insert("11:00", "24/12/2026", "Off", "11:30");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The Schedule button both starts the recording service and opens AddAlarm.
		main.findViewById(R.id.button2).performClick();
		assertEquals(TestServiceauto.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AddAlarm.class.getName(), next.getComponent().getClassName());

		AddAlarm activity = Robolectric.buildActivity(AddAlarm.class, next).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.alarmlist);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 shows its date and its Off state.
		assertEquals("24/12/2026", rowText(list, 1, R.id.cmntinctmincmfinal));
		assertEquals("Off", rowText(list, 1, R.id.stopvalue));

		// Tapping row 0 flips its alarm column from On to Off, and a second tap flips it back.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("[10:00 Off, 11:00 Off]", rows().toString());
		assertEquals("Off", rowText(list, 0, R.id.stopvalue));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("[10:00 On, 11:00 Off]", rows().toString());

		// The delete image in row 1 removes only that row from both the table and the list.
		list.getAdapter().getView(1, null, list).findViewById(R.id.image12).performClick();
		assertEquals("[10:00 On]", rows().toString());
		assertEquals(1, list.getAdapter().getCount());

		// A twin of a row, and a row saved with no start time: each tap and delete reaches one row.
		insert("10:00", "no", "On", "10:30");
		// This row has no start time, and insert leaves the display columns null too.
		insert(null, "no", "On", null);
		// A new AddAlarm reads the three rows fresh.
		activity = Robolectric.buildActivity(AddAlarm.class).setup().get();
		list = (ListView) activity.findViewById(R.id.alarmlist);
		// Only the first of the two 10:00 twins turns Off, so taps reach rows by position and not
		// by their start time.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("[10:00 Off, 10:00 On, null On]", rows().toString());
		// The row with a null start time toggles as well.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("[10:00 Off, 10:00 On, null Off]", rows().toString());
		// Deleting position 2 removes only the null row.
		list.getAdapter().getView(2, null, list).findViewById(R.id.image12).performClick();
		assertEquals("[10:00 Off, 10:00 On]", rows().toString());
		// Row 0 goes from Off to On, so both rows read "10:00 On"; deleting row 0 then leaves
		// exactly one of them.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.image12).performClick();
		assertEquals("[10:00 On]", rows().toString());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void scheduleListKeepsItsPlaceWhenLaidOutAfterScrolling() {
		// Forty rows, with start times "10:10" through "10:49".
		for (int i = 10; i < 50; i++) {
			insert("10:" + i, "no", "On", "11:" + i);
		}
		// Touch mode, as when a user scrolls with a finger.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		ListView list = (ListView) Robolectric.buildActivity(AddAlarm.class).setup().get().findViewById(R.id.alarmlist);
		// Each idle runs the pending layout; after a 400-pixel scroll the first visible row is
		// past 0, and a forced re-layout must leave it where it is.
		shadowOf(Looper.getMainLooper()).idle();
		list.scrollListBy(400);
		shadowOf(Looper.getMainLooper()).idle();
		int first = list.getFirstVisiblePosition();
		assertTrue(first > 0);
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, list.getFirstVisiblePosition());
	}

	@Test
	public void alertActSavesARowAndRefreshesTheList() {
		AddAlarm list = Robolectric.buildActivity(AddAlarm.class).setup().get();
		// The add button opens AlertAct.
		list.findViewById(R.id.addAlarm).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(AlertAct.class.getName(), next.getComponent().getClassName());

		AlertAct alert = Robolectric.buildActivity(AlertAct.class, next).setup().get();
		// A pick of 14:05 shows as "02:05 PM" and a pick of 9:07 shows as "09:07 AM".
		assertEquals("02:05 PM", pickTime(alert, R.id.setTime, 14, 5));
		assertEquals("09:07 AM", pickTime(alert, R.id.stoptime, 9, 7));
		alert.findViewById(R.id.setdate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 2 is March and the field shows "05/03/2026".
		date.updateDate(2026, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's callback run before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("05/03/2026", text(alert, R.id.setdate));
		((ToggleButton) alert.findViewById(R.id.toggleButton1)).setChecked(true);
		alert.findViewById(R.id.save).performClick();
		// Saving finishes AlertAct, and the AddAlarm list that is already open now shows the new
		// row.
		assertTrue(alert.isFinishing());
		assertEquals(1, ((ListView) list.findViewById(R.id.alarmlist)).getAdapter().getCount());
		// The row stores the 24-hour start and stop times, the date, On, and the two 12-hour
		// texts.
		assertEquals("[14:05, 05/03/2026, On, 09:07, 02:05 PM, 09:07 AM]", table().get(0).toString());

		// No date picked: a daily row.
		AlertAct daily = Robolectric.buildActivity(AlertAct.class).setup().get();
		((ToggleButton) daily.findViewById(R.id.toggleButton1)).setChecked(false);
		// 0:30 is saved as "00:30" and shown as "00:30 AM"; 12:45 is shown as "12:45 PM". With no
		// date picked the row gets "no", and with the toggle off it gets Off.
		pickTime(daily, R.id.setTime, 0, 30);
		pickTime(daily, R.id.stoptime, 12, 45);
		daily.findViewById(R.id.save).performClick();
		assertEquals("[00:30, no, Off, 12:45, 00:30 AM, 12:45 PM]", table().get(1).toString());
		assertEquals(2, ((ListView) list.findViewById(R.id.alarmlist)).getAdapter().getCount());

		// Saved again without picking anything: the new row takes no times from the last one.
		Robolectric.buildActivity(AlertAct.class).setup().get().findViewById(R.id.save).performClick();
		// The third row has null times, "no" and Off.
		assertEquals("[null, no, Off, null, null, null]", table().get(2).toString());
	}

	@Test
	public void serviceRecordsFromStartToStopTimeOfRowsThatAreOn() {
		// A daily row that is On, a daily row that is Off, and an On row dated 2001.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		insert("10:00", "no", "On", "10:01");
		insert("11:00", "no", "Off", "11:01");
		insert("12:00", "01/01/2001", "On", "12:01");
		// At 9:59, before any start time, the new service has not made a recorder.
		TestClock.at(9, 59, 0);
		TestServiceauto service = Robolectric.buildService(TestServiceauto.class).create().get();
		assertNull(service.recorder);

		// At 10:00:00 the file name is built from the unpadded time, "10-0-0", and the "Record"
		// flag turns true.
		TestClock.at(10, 0, 0);
		tick();
		MediaRecorder recorder = service.recorder;
		assertEquals(Environment.getExternalStorageDirectory() + "/RecordingforU/[ScheduledRecord]\t10-0-0.mp3",
				shadowOf(recorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertTrue(recording());

		TestClock.at(10, 1, 0);
		// At the 10:01 stop time the recorder is released and the flag is cleared.
		tick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertFalse(recording());

		// Off, and dated another day: nothing starts.
		TestClock.at(11, 0, 0);
		// Neither the Off row at 11:00 nor the row dated 2001 at 12:00 makes a new recorder, so
		// the same instance remains.
		tick();
		TestClock.at(12, 0, 0);
		tick();
		assertSame(recorder, service.recorder);
		assertFalse(recording());

		// Dated today.
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// Today's date is written in the same dd/MM/yyyy form the app stores, so this row starts
		// at 13:00.
		insert("13:00", today, "On", "13:01");
		TestClock.at(13, 0, 0);
		tick();
		assertEquals(Environment.getExternalStorageDirectory() + "/RecordingforU/[ScheduledRecord]\t13-0-0.mp3",
				shadowOf(service.recorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(service.recorder).getState());
		assertTrue(recording());
		TestClock.at(13, 1, 0);
		tick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(service.recorder).getState());
		assertFalse(recording());
	}

	/**
	 * Opens the field's time dialog, sets the time, presses OK and returns the text the field now
	 * shows.
	 */
	private static String pickTime(AlertAct alert, int field, int hour, int minute) {
		alert.findViewById(field).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return text(alert, field);
	}

	/**
	 * Runs whatever is due on the main looper within the next simulated second, which is when the
	 * service's checks fire.
	 */
	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Reads the service's recording flag, using the key as it is spelled; false when it is unset.
	 */
	private static boolean recording() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Record", Context.MODE_PRIVATE)
				.getBoolean("isrecoring", false);
	}

	/**
	 * Opens the app's database file by name; "if not exists" leaves a table that is already there
	 * alone.
	 */
	private static SQLiteDatabase db() {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("incomedb", Context.MODE_PRIVATE, null);
		db.execSQL(DATES);
		return db;
	}

	/**
	 * Only the four columns given are set, so mystart and mystop stay null.
	 */
	private static void insert(String start, String date, String alarm, String stop) {
		ContentValues cv = new ContentValues();
		cv.put("date", start);
		cv.put("comment", date);
		cv.put("alarm", alarm);
		cv.put("stoptime", stop);
		SQLiteDatabase db = db();
		db.insert("Dates", null, cv);
		db.close();
	}

	/** Each row of Dates as all its columns. */
	private static List<List<String>> table() {
		// Each column is read as a string and nulls stay null, which toString prints as "null".
		List<List<String>> rows = new ArrayList<List<String>>();
		SQLiteDatabase db = db();
		Cursor c = db.rawQuery("select * from Dates", null);
		while (c.moveToNext()) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.add(c.getString(i));
			}
			rows.add(row);
		}
		c.close();
		db.close();
		return rows;
	}

	/** Each row of Dates as its start time and On/Off. */
	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (List<String> row : table()) {
			// Column 0 is the start time and column 2 is On or Off, for example "10:00 On".
			rows.add(row.get(0) + " " + row.get(2));
		}
		return rows;
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(AlertAct alert, int id) {
		return ((TextView) alert.findViewById(id)).getText().toString();
	}
}

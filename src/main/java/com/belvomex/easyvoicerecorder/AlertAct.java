/*
 * Collects one alarm entry from picker dialogs (a date, a start time and a stop time) plus an
 * On/Off toggle, and saves it as a row of the Dates table. Each picker listener stores its result
 * in public static strings, a 24-hour form and, for times, a 12-hour form, and mirrors it to the
 * SetDateTime preferences. The save handler inserts a row built from those statics, rebuilds
 * AddAlarm's static lists from the whole table, clears the statics and finishes. The toggle state
 * is saved to preferences on each change and read back in onCreate.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;

public class AlertAct extends Activity{

	private Calendar cal;
	private int day;
	private int month;
	private int year;
	private int sec;
	private int min;
	private int hour;
	private String am;
	Cursor c;
	public static int k1;
	boolean isChecked;
	boolean[] checkedDays;
	String[] display;
	int position;
	Button btn;
	
	TextView save;
	
	/**
	 * These are shared between the picker listeners and the save handler; each is null until its
	 * dialog is used, and all are reset to null after a save.
	 */
	public static String stoptimepick_12, starttimepick_12, datepick,stoptimepick,starttimepick;

	String arrange[];
	Spinner spin, event;
	TextView selectdays, rebt1, onbt2, text1, startalrm, stopalrm, setdate;
	SQLiteDatabase db;
	ToggleButton tbutton;
	StringBuilder stringBuilder;

	String[] items = new String[] { "Repeate Daily", "OnlyDate"};

	String[] alarmTones = new String[] { "Alarmtone 1", "Alarmtone 2","Alarmtone 3","Alarmtone 4","Alarmtone 5","Alarmtone 6" };

	protected CharSequence[] days = {"Daily", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	protected ArrayList<String> selectedDays = new ArrayList<String>();

	String[] eventdays = new String[] { "Select Event", "Fajr", "Zuhr","Asar","Maghrib","Isha" };

	TimePicker picker;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert);

		tbutton = (ToggleButton)findViewById(R.id.toggleButton1);
		startalrm = (TextView)findViewById(R.id.setTime);
		save = (TextView)findViewById(R.id.save);

		setdate = (TextView)findViewById(R.id.setdate);

		stopalrm = (TextView)findViewById(R.id.stoptime);

		
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, alarmTones);

		
		// The stored toggle state (false if never saved) sets both the toggle and the alarm text
		// that save writes.
		isChecked = getBooleanFromPreferences("isChecked");
		
		if(isChecked)
		{
			alarm = "On";
		}else{
			alarm = "Off";
		}
		Log.i("start", "" + isChecked);
		
		// The change listener is registered only further down, so restoring the checked state here
		// writes no preferences and shows no toast.
		tbutton.setChecked(isChecked);
		
		db = openOrCreateDatabase("incomedb",MODE_WORLD_WRITEABLE,null);
		db.execSQL("create table if not exists Dates(date varchar(20),comment varchar(20),alarm varchar(20),stoptime varchar(20),mystart varchar(20),mystop varchar(20))");
		// The current date and time seed the pickers, so each dialog opens at the moment this
		// activity was created.
		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		sec = cal.get(Calendar.SECOND);
		min = cal.get(Calendar.MINUTE);
		hour = cal.get(Calendar.HOUR_OF_DAY);

		Log.v("on cre", "");
				// The dialog ids are 0 for the date, 1 for the start time and 2 for the stop time,
				// mapped to dialogs in onCreateDialog.
				startalrm.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showDialog(1);
					}
				});
		setdate.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showDialog(0);
					}
				});
		stopalrm.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showDialog(2);
					}
				});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences sp = getSharedPreferences("SetDateTime", MODE_PRIVATE);
				SharedPreferences pref = getSharedPreferences("my", MODE_PRIVATE); 
				Log.v("bbbbcorvin", ""+starttimepick);

				// Without a picked date the comment column gets "no"; AddAlarm's toggle and delete
				// queries compare comment with =, which in SQL never matches a null.
				if(datepick == null){
					datepick  = "no";
				}

				ContentValues cv = new ContentValues();
				// The start and stop times are written as picked, or as null if their dialog was
				// never used.
				cv.put("date",starttimepick );
				cv.put("comment", datepick);
				// alarm holds "On" or "Off" from the toggle and becomes the new row's alarm column.
				cv.put("alarm", alarm);
				cv.put("stoptime", stoptimepick);
				cv.put("mystart", starttimepick_12);
				cv.put("mystop", stoptimepick_12);
				db.insert("Dates",null, cv);

				// Reload the alarm list shown by AddAlarm
				AddAlarm.datearray = new ArrayList<String>();
				AddAlarm.cmntarray = new ArrayList<String>();
				AddAlarm.alarmarray = new ArrayList<String>();
				AddAlarm.Stoparray = new ArrayList<String>();
				AddAlarm.start_12_array = new ArrayList<String>();
				AddAlarm.stop_12_array = new ArrayList<String>();
				((BaseAdapter) AddAlarm.alarmlist.getAdapter()).notifyDataSetChanged();

				try {
					// Refills all six lists with select * in column order, the same way AddAlarm's
					// onCreate reads them, so list indexes line up with the table rows.
					c = db.rawQuery("select * from Dates", null);
					while (c.moveToNext()) {
						AddAlarm.datearray.add(c.getString(0));
						AddAlarm.cmntarray.add(c.getString(1));
						AddAlarm.alarmarray.add(c.getString(2));
						AddAlarm.Stoparray.add(c.getString(3));
						AddAlarm.start_12_array.add(c.getString(4));
						AddAlarm.stop_12_array.add(c.getString(5));
						((BaseAdapter) AddAlarm.alarmlist.getAdapter()).notifyDataSetChanged();
					}

					c.close();

					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cleared so the next alarm added here starts without the previous date and times.
				datepick = null;
				starttimepick = stoptimepick = starttimepick_12 = stoptimepick_12 = null;

				// Finishing returns to AddAlarm, whose list already shows the reloaded rows.
				AlertAct.this.finish();
			}
		});


		tbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton view,
					boolean isChecked) 

			{
				Log.i("boolean", "" + isChecked);
				
				// Each change is saved at once, under isChecked in this activity's preferences and
				// as send in the New preferences.
				putBooleanInPreferences(isChecked, "isChecked");
				
				// alarm follows the toggle and is read only when save is pressed.
				if(view.isChecked())
				{
					alarm = "On";
					Toast.makeText(getApplicationContext(), "Schedule Reminder Activated", Toast.LENGTH_SHORT).show();

				}else{
					alarm = "Off";
					Toast.makeText(getApplicationContext(), "Schedule Reminder Deactivated", Toast.LENGTH_SHORT).show();

				}
			}
		});
	}
	/**
	 * alarm is static and shared, and save inserts whatever it holds at that moment.
	 */
	public static String val,alarm;

	/**
	 * Joins selectedDays with commas, shows the result in selectdays or "Repeat" if it is empty,
	 * and stores it under key in the my preferences; for example, [Monday, Friday] gives
	 * "Monday,Friday".
	 */
	protected void onChangeSelectedDays()
	{

		stringBuilder = new StringBuilder();
		for (CharSequence dayName : selectedDays)
			stringBuilder.append(dayName + ",");


		// This drops the trailing comma, and max keeps the length at 0 when no day is selected.
		stringBuilder.setLength(Math.max(stringBuilder.length() - 1, 0));

		arrange = stringBuilder.toString().split(",");
		if(stringBuilder.length() > 0)
		{
			selectdays.setText(stringBuilder.toString());
		}else{
			selectdays.setText("Repeat");
		}

		SharedPreferences pref = getSharedPreferences("my", MODE_PRIVATE); 
		SharedPreferences.Editor prefsEditor = pref.edit();

		prefsEditor.putString("key", stringBuilder.toString()); 
		prefsEditor.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id)
	{
		// Any id other than 0 or 1 gives the stop-time dialog; both time dialogs open in 12-hour
		// mode (false) at the hour and minute captured in onCreate.
		if(id == 0)
			return new DatePickerDialog(this, datePickerListener, year, month, day);
		else if(id == 1)
			return new TimePickerDialog(this, startTimePickerListener, hour, min, false);
		else
			return new TimePickerDialog(this, stopTimePickerListener, hour, min, false);
	}

	private DatePickerDialog.OnDateSetListener datePickerListener 
	= new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {



			// Pads day and month to two digits; DatePicker months start at 0, hence the +1. For
			// example, day 5 with selectedMonth 2 gives "05/03/" followed by the year.
			if(selectedDay<10 && selectedMonth+1<10 ){

				datepick= "0"+selectedDay+"/0"+(selectedMonth+1)+"/"+selectedYear;

			}
			else if(selectedDay<10)
			{
				datepick = "0"+selectedDay+"/"+(selectedMonth+1)+"/"+selectedYear;

			}else if(selectedMonth+1<10){
				datepick = selectedDay+"/0"+(selectedMonth+1)+"/"+selectedYear;

			}else

				datepick = selectedDay+"/"+(selectedMonth+1)+"/"+selectedYear;

			setdate.setText(datepick);

			// The formatted date is also mirrored to SetDateTime under sentdate.
			SharedPreferences sp = getSharedPreferences("SetDateTime", MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString("sentdate", datepick);
			e.commit();
		}

	};


	private TimePickerDialog.OnTimeSetListener startTimePickerListener = 
	new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {


			// Builds the 24-hour text with zero padding, so 9:05 gives "09:05" and 14:30 gives
			// "14:30".
			if (selectedHour < 10 && selectedMinute < 10) {
				starttimepick = "0" + selectedHour + ":0" + selectedMinute;

			} else if (selectedHour < 10)
				starttimepick = "0" + selectedHour + ":" + selectedMinute;
			else if (selectedMinute < 10)

				starttimepick = selectedHour + ":" + "0" + selectedMinute;
			else

				starttimepick = selectedHour + ":" + selectedMinute;

			// Converts to 12-hour form: hours 0–11 are AM and kept as they are, 12 stays 12 PM,
			// and 13–23 become 1–11 PM. Hour 0 therefore yields "00:mm AM".
			if (selectedHour < 12) {
				AM_PM = "AM";
				Log.e("ifffffff", "" + selectedHour);
			} else {
				AM_PM = "PM";
				Log.e("Corvinnnnnnnnnnnnnnnnn", "" + selectedHour);
				if (selectedHour == 12) {
					selectedHour = 12;
					Log.e("hhhhjkh", "" + selectedHour);
				} else
					selectedHour = selectedHour - 12;

			}
			//**** Create a String variable and store picked Time in it.
			if (selectedHour < 10 && selectedMinute < 10) {
				// For example, 14:05 becomes "02:05 PM" and 9:30 becomes "09:30 AM".
				starttimepick_12 = "0" + selectedHour + ":" + "0" + selectedMinute + " " + AM_PM;

			} else if (selectedHour < 10) {
				starttimepick_12 = "0" + selectedHour + ":" + selectedMinute + " "
						+ AM_PM;
			} else if (selectedMinute < 10) {

				starttimepick_12 = selectedHour + ":" + "0" + selectedMinute + " "
						+ AM_PM;
			} else {

				starttimepick_12 = selectedHour + ":" + selectedMinute + " " + AM_PM;
			}
			startalrm.setText(starttimepick_12);

			// Only the 24-hour start time is mirrored to SetDateTime, under senttime.
			SharedPreferences sp = getSharedPreferences("SetDateTime", MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString("senttime", starttimepick);
			e.commit();
		}
	};

	private TimePickerDialog.OnTimeSetListener stopTimePickerListener= 
	new TimePickerDialog.OnTimeSetListener() {
		// Formats the time the same way as the start listener, but writes stoptimepick,
		// stoptimepick_12 and AM_PM_1, so the two pickers never overwrite each other's AM/PM
		// suffix.
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {


			if (selectedHour < 10 && selectedMinute < 10) {
				stoptimepick = "0" + selectedHour + ":0" + selectedMinute;

			} else if (selectedHour < 10)
				stoptimepick = "0" + selectedHour + ":" + selectedMinute;
			else if (selectedMinute < 10)

				stoptimepick = selectedHour + ":" + "0" + selectedMinute;
			else

				stoptimepick = selectedHour + ":" + selectedMinute;

			if (selectedHour < 12) {
				AM_PM_1 = "AM";
				Log.e("ifffffff", "" + selectedHour);
			} else {
				AM_PM_1 = "PM";
				Log.e("Corvinnnnnnnnnnnnnnnnn", "" + selectedHour);
				if (selectedHour == 12) {
					selectedHour = 12;
					Log.e("hhhhjkh", "" + selectedHour);
				} else
					selectedHour = selectedHour - 12;

			}
			//**** Create a String variable and store picked Time in it.
			if (selectedHour < 10 && selectedMinute < 10) {
				stoptimepick_12 = "0" + selectedHour + ":" + "0" + selectedMinute + " " + AM_PM_1;

			} else if (selectedHour < 10) {
				stoptimepick_12 = "0" + selectedHour + ":" + selectedMinute + " "
						+ AM_PM_1;
			} else if (selectedMinute < 10) {

				stoptimepick_12 = selectedHour + ":" + "0" + selectedMinute + " "
						+ AM_PM_1;
			} else {

				stoptimepick_12 = selectedHour + ":" + selectedMinute + " " + AM_PM_1;
			}
			stopalrm.setText(stoptimepick_12);

			SharedPreferences sp = getSharedPreferences("SetDateTime", MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			// The 24-hour stop time is mirrored to SetDateTime under stoptime.
			e.putString("stoptime", stoptimepick);
			e.commit();
		}
	};
	public static String AM_PM,AM_PM_1;
	
	/**
	 * Writes the flag twice, under the given key in this activity's own preferences (which
	 * getBooleanFromPreferences reads) and as send in the New preferences.
	 */
	public void putBooleanInPreferences(boolean isChecked , String key) {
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
		   * Returns false when the key was never written, so on first use the toggle starts off
		   * and alarm is "Off".
		   */
		  public boolean getBooleanFromPreferences(String key) {
		   SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		   return sharedPreferences.getBoolean(key, false);
		  }

}

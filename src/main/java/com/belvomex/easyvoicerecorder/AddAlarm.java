/*
 * Shows the rows of the SQLite table Dates in a list and lets the user toggle or delete each
 * entry, or open AlertAct to add one. onCreate reads every row into six static parallel lists, one
 * per column, in query order. AlarmAdapter draws row i from index i of those lists. The click
 * handlers change the table and the same index in the lists, then call notifyDataSetChanged. The
 * lists and alarmlist are public static so AlertAct can rebuild them after inserting a row.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AddAlarm extends Activity  {

	ImageView iv;
	RelativeLayout red;
	Cursor c;
	Button addAlarm;
	TextView datetxt, stoptext, starttext, schdtext ;
	String[] Stopst,start_12,stop_12, datelist, alarmst, cmntlist;
	/**
	 * Index i of each list holds row i's date, comment, alarm, stoptime, mystart and mystop; the
	 * lists must stay the same length, since getCount reads only datearray.
	 */
	public static ArrayList<String> datearray, alarmarray, cmntarray,Stoparray, start_12_array, stop_12_array;
	/**
	 * Static so AlertAct can reach this list's adapter and notify it after reloading the lists.
	 */
	public static ListView alarmlist;
	SQLiteDatabase db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alarm123);
		

		addAlarm = (Button)findViewById(R.id.addAlarm);
		alarmlist = (ListView)findViewById(R.id.alarmlist);

		datearray = new ArrayList<String>();
		cmntarray = new ArrayList<String>();
		alarmarray = new ArrayList<String>();
		Stoparray = new ArrayList<String>();
		start_12_array = new ArrayList<String>();
		stop_12_array = new ArrayList<String>();
		// The table is ensured before any query; the rows below are read by column position 0 to
		// 5, so this column order decides which list each value lands in.
		db = openOrCreateDatabase("incomedb",MODE_WORLD_READABLE,null);
		db.execSQL("create table if not exists Dates(date varchar(20),comment varchar(20),alarm varchar(20),stoptime varchar(20),mystart varchar(20),mystop varchar(20))");
		

		// The adapter is set before the lists are filled; it reads the static lists on every
		// getView, so rows added later appear after notifyDataSetChanged.
		alarmlist.setAdapter(new AlarmAdapter(getApplicationContext()));
		alarmlist.setBackgroundColor(Color.TRANSPARENT);





		try {
			c = db.rawQuery("select * from Dates", null);
			while (c.moveToNext()) {
				datearray.add(c.getString(0));
				cmntarray.add(c.getString(1));
				alarmarray.add(c.getString(2));
				Stoparray.add(c.getString(3));
				start_12_array.add(c.getString(4));
				stop_12_array.add(c.getString(5));
				((BaseAdapter) alarmlist.getAdapter()).notifyDataSetChanged();
			}

			c.close();

			// The connection is closed here, so the row click and delete handlers each reopen the
			// database before writing.
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		addAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// AlertAct inserts the new row and refills the static lists itself before it
				// finishes.
				Intent intent = new Intent(AddAlarm.this,AlertAct.class);
				startActivity(intent);
			}
		});



		// The row position is the index into the six parallel lists, which match the order
		// the rows were read from Dates.
		alarmlist.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					RelativeLayout previousView = null;

					// Tapping a row toggles its alarm between On and Off
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {



						// Reopens the database closed at the end of onCreate and ensures the table
						// again before the update.
						db = openOrCreateDatabase("incomedb",MODE_WORLD_READABLE,null);
						db.execSQL("create table if not exists Dates(date varchar(20),comment varchar(20),alarm varchar(20),stoptime varchar(20),mystart varchar(20),mystop varchar(20))");
						String datelist[] = datearray.toArray(new String[datearray.size()]);
						String cmntlist[] = cmntarray.toArray(new String[cmntarray.size()]);
						String alarmst[] = alarmarray.toArray(new String[alarmarray.size()]);
						String Stopst[] = Stoparray.toArray(new String[Stoparray.size()]);
						// These are the tapped row's values before the change, used to find that
						// row in the update below.
						String time = datelist[position];
						String alarm = alarmst[position];
						String repeat = cmntlist[position];
						String stop = Stopst[position];
						String newAlarm;
						// Example: "Off" becomes "On"; "On" or any other text becomes "Off".
						if(alarm.equals("Off")){
							newAlarm = "On";
							
						}else{
							newAlarm = "Off";
						}



						try {

							ContentValues cv = new ContentValues();
							cv.put("date", time);
							cv.put("comment", repeat);
							cv.put("alarm", newAlarm);
							
							// The row is found by its old date, comment, alarm and stop time values
							// (IS also matches a time never picked), and only the first such row
							// gets the new alarm value, as only this index changes in the lists.
							// Only the alarm column actually changes, because date and comment
							// are written back unchanged.
							db.update("Dates", cv, "rowid = (select rowid from Dates where date IS ? AND comment=? AND alarm=? AND stoptime IS ? limit 1)", new String []{time,repeat,alarm,stop});

							db.close();

							// Only the in-memory alarm value is changed, so the list shows the new
							// state without re-reading the table.
							alarmarray.set(position, newAlarm);

							((BaseAdapter) alarmlist.getAdapter()).notifyDataSetChanged();
						}
						catch (Exception e) {
							// If the update throws, the list entry is left unchanged because it is
							// set only after update returns.
							Log.v("error",""+e);
						}


					}





				});


	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Draws one row per index of the static lists; getItem and getItemId both return the position
	 * itself.
	 */
	class AlarmAdapter extends BaseAdapter {

		
		Context context;

		public AlarmAdapter(Context c) 
		{
			this.context=c;
		}

		@Override
		public int getCount() {

			// The row count comes from datearray alone.
			return datearray.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call and convertView is not used, so each view
			// gets its own delete listener bound to its position.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.customincomefinal,null);

			// These arrays are snapshots taken when the row is drawn; the delete handler matches
			// the table row using these values, not the lists' later contents.
			String[] datelist = datearray.toArray(new String[datearray.size()]);
			String[] cmntlist = cmntarray.toArray(new String[cmntarray.size()]);
			String[] alarmst = alarmarray.toArray(new String[alarmarray.size()]);
			String[] Stopst = Stoparray.toArray(new String[Stoparray.size()]);
			String[] start_12 = start_12_array.toArray(new String[start_12_array.size()]);
			String[] stop_12 = stop_12_array.toArray(new String[stop_12_array.size()]);
			alarmlist.setSelected(true);

			stoptext = (TextView)v.findViewById(R.id.salvalueincome);	

			iv = (ImageView)v.findViewById(R.id.image12);

			datetxt = (TextView)v.findViewById(R.id.cmntinctmincmfinal);
			starttext = (TextView)v.findViewById(R.id.datevalueincmfinal);
			schdtext = (TextView)v.findViewById(R.id.stopvalue);
			// The row shows the 12-hour start and stop texts, the On/Off state and the comment
			// (the picked date or "no"); the 24-hour date and stoptime are used only to find the
			// row in the table.
			starttext.setText(start_12[position]);
			
			red= (RelativeLayout)v.findViewById(R.id.reldt);
			stoptext.setText(stop_12[position]);
			schdtext.setText(alarmst[position]);
			datetxt.setText(cmntlist[position]);

			starttext.setSelected(true);
			starttext.requestFocus();

			// Deletes this row from the table and from the lists
			iv.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							db = openOrCreateDatabase("incomedb",MODE_WORLD_WRITEABLE,null);



							// Only the first row with this row's date, comment, alarm and stop time
							// is removed from the table (IS also matches a time never picked), as
							// only this one index is removed from the lists.
							db.delete("Dates", "rowid = (select rowid from Dates where date IS ? AND comment=? AND alarm=? AND stoptime IS ? limit 1)", new String[]{datelist[position], cmntlist[position]+"", alarmst[position]+"", Stopst[position]});

							// The same index is removed from all six lists to keep them aligned;
							// position is the one captured when this row view was built.
							datearray.remove(position);
							cmntarray.remove(position);
							alarmarray.remove(position);
							Stoparray.remove(position);
							start_12_array.remove(position);
							stop_12_array.remove(position);
							((BaseAdapter) alarmlist.getAdapter()).notifyDataSetChanged();

							db.close();

						}
					});

			return v;
		}

	}
}

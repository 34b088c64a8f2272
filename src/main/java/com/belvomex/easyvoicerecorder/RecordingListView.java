/*
 * Lists the files in the RecordingforU folder on external storage, plays one when its row is
 * tapped, and deletes the checked ones from the options menu. onCreate reads the file names, sorts
 * them and wraps each in an unchecked entry in recordings. The adapter and every handler share
 * that list, so a row's position is its index in it. The one MediaPlayer is swapped on each tap
 * and released when the activity is destroyed. fromRecord decides whether Back reopens
 * MainActivity.
 */
package com.belvomex.easyvoicerecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the recordings in the RecordingforU folder; a tap plays one, and Deleteall removes the
 * checked ones.
 */
public class RecordingListView extends Activity {

	/**
	 * Its adapter is always a RecordingAdapter, which is why the delete handler can cast it back
	 * to BaseAdapter to refresh the rows.
	 */
	ListView listviewrecord;
	/**
	 * The adapter and the click and delete handlers all read this same list, so removing entries
	 * here and then notifying the adapter keeps the screen in step.
	 */
	ArrayList<ForUNaveen> recordings;
	/**
	 * play and the delete handler both resolve bare file names against this folder.
	 */
	File dir;
	/**
	 * Stays null until the first tap; after that it holds the only live player.
	 */
	MediaPlayer player;
	// True when MainActivity opened this list after a recording and finished itself.
	boolean fromRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording_list);

		listviewrecord = (ListView) findViewById(R.id.listviewrecord);
		// If the extra is absent this is false, so a list opened any other way handles Back
		// normally.
		fromRecord = getIntent().getBooleanExtra("class", false);

		dir = new File(Environment.getExternalStorageDirectory() + "/RecordingforU");
		recordings = new ArrayList<ForUNaveen>();
		String[] names = null;
		// The folder is read only while storage is mounted; otherwise names stays null and the
		// list is empty.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// File.list returns null when the folder does not exist or cannot be read, and the
			// null check below covers that case.
			names = dir.list();
		}
		if (names != null) {
			// The sort is plain string order, compared character by character:
			// "Recording\t10-0-0.mp3" comes before "Recording\t9-1-2.mp3" because '1' is less than
			// '9'.
			Arrays.sort(names);
			for (String name : names) {
				recordings.add(new ForUNaveen(name, false));
			}
		}

		listviewrecord.setAdapter(new RecordingAdapter());
		listviewrecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the position, so the clicked position indexes recordings
				// directly.
				play(recordings.get(position).getName());
			}
		});
	}

	/**
	 * The previous player is released before a new one is made, so tapping a second row stops and
	 * frees the first sound. prepare runs synchronously, which means start is only reached once
	 * the file has loaded.
	 */
	public void play(String name) {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(dir + "/" + name);
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.recording_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Checked entries are first collected and then removed after the loop, because removing
		// from recordings inside the for-each loop would throw ConcurrentModificationException.
		if (item.getItemId() == R.id.Deleteall) {
			ArrayList<ForUNaveen> checked = new ArrayList<ForUNaveen>();
			for (ForUNaveen entry : recordings) {
				if (entry.isSelected()) {
					new File(dir, entry.getName()).delete();
					checked.add(entry);
				}
			}
			// Removes the same entry objects that the loop collected.
			recordings.removeAll(checked);
			((BaseAdapter) listviewrecord.getAdapter()).notifyDataSetChanged();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// MainActivity finished itself before opening this list, so without this call Back would
		// leave nothing behind this screen.
		if (fromRecord) {
			startActivity(new Intent(RecordingListView.this, MainActivity.class));
		}
		// Finishes this activity in both cases.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The player is null if nothing was ever played.
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	/**
	 * One tablerowtile per recording, its check box bound to the entry's selected state.
	 */
	class RecordingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows recordings, so notifyDataSetChanged after removeAll makes the list
			// shorter.
			return recordings.size();
		}

		@Override
		public Object getItem(int position) {
			return recordings.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is built on every call and convertView is ignored, so the check box state
			// always comes from the entry.
			View v = inflater.inflate(R.layout.tablerowtile, null);
			// This is final so the listener below can capture the entry for its row.
			final ForUNaveen entry = recordings.get(position);

			TextView name = (TextView) v.findViewById(R.id.top_view);
			CheckBox selected = (CheckBox) v.findViewById(R.id.selected);
			name.setText(entry.getName());
			// This runs before the listener is attached, so setting the initial state does not
			// write back into the entry.
			selected.setChecked(entry.isSelected());
			selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton view, boolean isChecked) {
					// Writes the state through to the shared entry, which is what the Deleteall
					// handler reads.
					entry.setSelected(isChecked);
				}
			});
			return v;
		}
	}
}

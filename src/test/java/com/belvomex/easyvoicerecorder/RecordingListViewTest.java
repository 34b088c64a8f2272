/*
 * Runs RecordingListView against real files in the Robolectric external storage folder. Two files
 * are listed in sorted order; a tap plays the first, and checking the second then choosing
 * Deleteall removes only that file and its row. Back reopens MainActivity when the list was opened
 * after a recording. With storage unmounted, or with no folder, the list is empty.
 */
package com.belvomex.easyvoicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordingListViewTest {

	@Test
	public void listsPlaysAndDeletesCheckedRecordings() throws Exception {
		// Storage is reported mounted and the folder is created so that the activity's dir.list
		// call returns these names.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "RecordingforU");
		dir.mkdirs();
		File first = new File(dir, "Recording\t9-1-2.mp3");
		File second = new File(dir, "Recording\t9-3-4.mp3");
		first.createNewFile();
		second.createNewFile();
		// The device's part: the media it can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo());

		RecordingListView activity = Robolectric.buildActivity(RecordingListView.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listviewrecord);
		ListAdapter adapter = list.getAdapter();
		// Both files are listed, in the same order that Arrays.sort gives.
		assertEquals(2, adapter.getCount());
		assertEquals(first.getName(), rowText(list, 0));
		assertEquals(second.getName(), rowText(list, 1));

		// Goes through the activity's item listener with position 0, which plays the first file.
		list.performItemClick(adapter.getView(0, null, list), 0, 0);
		// Reads the activity's player field directly, which works because the test shares its
		// package.
		ShadowMediaPlayer player = shadowOf(activity.player);
		assertEquals(DataSource.toDataSource(first.getPath()), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// Clicking the check box toggles it, and its listener marks entry 1 as selected.
		adapter.getView(1, null, list).findViewById(R.id.selected).performClick();
		// RoboMenu inflates the real menu resource so the Deleteall item exists; the handler is
		// then called directly.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.Deleteall));
		// Only the checked file is gone from disk, and the adapter count drops to one.
		assertFalse(second.exists());
		assertTrue(first.exists());
		assertEquals(1, adapter.getCount());
		assertEquals(first.getName(), rowText(list, 0));
	}

	@Test
	public void backAfterARecordingOpensMainActivity() {
		// Sends the same extra that MainActivity sends after a recording.
		Intent intent = new Intent().putExtra("class", true);
		RecordingListView activity = Robolectric.buildActivity(RecordingListView.class, intent).setup().get();

		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Back still finishes the list itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noStorageOrNoFolderGivesAnEmptyList() {
		// This activity is built before storage is set to mounted, and the list must be empty.
		RecordingListView unmounted = Robolectric.buildActivity(RecordingListView.class).setup().get();
		assertEquals(0, ((ListView) unmounted.findViewById(R.id.listviewrecord)).getAdapter().getCount());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage is mounted but this test creates no RecordingforU folder, so names stays null.
		RecordingListView noFolder = Robolectric.buildActivity(RecordingListView.class).setup().get();
		assertEquals(0, ((ListView) noFolder.findViewById(R.id.listviewrecord)).getAdapter().getCount());
	}

	/**
	 * Builds a fresh row through the adapter and reads the name it shows.
	 */
	private static String rowText(ListView list, int position) {
		TextView name = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.top_view);
		return name.getText().toString();
	}
}

/*
 * Checks the Welcome launch activity in three cases. A first launch unpacks the dictionary
 * database and lands on the search screen. An unpack that fails ends in a toast with nothing
 * started. A later launch goes straight to MainActivity.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import app.free.dictionaryen_en.R;

import dorlefen.dev.fragment.SearchFragment;
import dorlefen.dev.main.MainActivity;
import dorlefen.dev.main.Welcome;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTest {

	@Test
	public void firstLaunchUnpacksTheDataAndShowsSearch() {
		start();
		// A non-zero length shows the database file was written, not only created.
		assertTrue(main.getDatabasePath("dictionary.sqlite").length() > 0);
		assertTrue(shown() instanceof SearchFragment);
		assertEquals("Dictionary", title());
		assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.llRecent).getVisibility());
		// The ad stand-in has no ad, so the "Loading Ads" dialog is gone again.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedUnpackReportsItAndOpensNothing() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// The zip name is swapped before settle() runs the pending unpack, so that unpack fails.
		ReflectionHelpers.setField(welcome, "zipFile", "missing.zip");
		settle();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
		assertEquals("The dictionary could not be unpacked.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void laterLaunchGoesStraightToMain() {
		start();
		Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
		// Since start() has already unpacked the database, nothing is queued and Welcome finishes
		// right away.
		assertFalse(tasks.hasQueuedTasks());
		assertTrue(again.isFinishing());
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}

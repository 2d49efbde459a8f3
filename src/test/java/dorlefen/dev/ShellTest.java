/*
 * Drives the main activity under Robolectric to check its slide-out menu, the screen and header
 * title each entry brings up, the favorites list, the back key and recreation. Each test begins
 * from a freshly started app through the @Before hook. It then picks menu entries by position and
 * reads the screen now shown. The favorites test writes to the dictionary database directly and
 * checks that the list, the speech engine and the database agree.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.fragment.AboutFragment;
import dorlefen.dev.fragment.FavoriteActivity;
import dorlefen.dev.fragment.SearchFragment;
import dorlefen.dev.main.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import shared.ui.actionscontentview.ActionsContentView;

/** MainActivity's menu and back key, and the screens that the menu shows. */
public class ShellTest extends AppTest {
	/**
	 * These are zero-based positions in the menu list, as the entries array below shows: Favorites
	 * 3, Settings 4, Privacy 5.
	 */
	private static final int FAVORITES = 3, SETTINGS = 4, PRIVACY = 5;

	@Before
	public void startApp() {
		start();
	}

	private ActionsContentView slider() {
		return main.findViewById(R.id.actionsContentView);
	}

	/**
	 * The menu button is found as the first child of the title's parent, so reordering that header
	 * layout breaks this lookup.
	 */
	private void clickMenuButton() {
		((ViewGroup) main.findViewById(R.id.tvTitleMain).getParent()).getChildAt(0).performClick();
	}

	@Test
	public void menuButtonTogglesTheMenuAndAnEntryShowsItsScreen() {
		clickMenuButton();
		assertTrue(slider().isActionsShown());
		ListView actions = main.findViewById(android.support.v4.R.id.actions);
		assertEquals(View.VISIBLE, actions.getVisibility());
		String[] entries = {"Dictionary", "Word list", "Oxford list", "Favorites", "Settings", "Privacy"};
		// Checking the count first makes an added or dropped entry fail here instead of at a
		// mismatched text.
		assertEquals(entries.length, actions.getAdapter().getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], ((TextView) actions.getAdapter().getView(i, null, actions)).getText());
		}
		clickMenuButton();
		assertFalse(slider().isActionsShown());

		clickMenuButton();
		// Picking an entry also closes the menu: the slider reports it hidden and the actions list
		// is GONE again.
		pickMenu(FAVORITES);
		assertTrue(shown() instanceof FavoriteActivity);
		assertEquals("Favorites", title());
		assertFalse(slider().isActionsShown());
		assertEquals(View.GONE, actions.getVisibility());
	}

	@Test
	public void favoritesListOpensAndRemovesWords() {
		DBHelper db = new DBHelper(main);
		pickMenu(FAVORITES);
		ListView list = shown().getView().findViewById(R.id.listView1);
		// With no favorites the list gets no adapter at all, not an empty one.
		assertNull(list.getAdapter());

		// Marks both words straight in the database: the first column of the row found for each
		// word is its id, passed to updateFov with 1 and 0.
		for (String word : new String[] {"dog", "cat"}) {
			android.database.Cursor row = db.getIDByString(word);
			row.moveToFirst();
			db.updateFov(row.getInt(0), 1, 0);
		}
		// Picking the entry again shows the screen anew, so the list is looked up again and now
		// holds both words.
		pickMenu(FAVORITES);
		list = shown().getView().findViewById(R.id.listView1);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		View catRow = rows.getView(0, null, list);
		// cat comes first although dog was marked first.
		assertEquals("cat", ((TextView) catRow.findViewById(R.id.favorite_list_item_word)).getText());
		// Binding more rows keeps the one speech engine that the list started.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		rows.getView(1, null, list);
		assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());

		catRow.findViewById(R.id.ivRemoveFov).performClick();
		rows = list.getAdapter();
		assertEquals(1, rows.getCount());
		assertEquals(0, db.getAllFAV(0, 10, "").stream().filter(w -> w.getSword().equals("cat")).count());

		// Clicking the one remaining row, dog, opens the search screen on that word once settle()
		// has run the pending work.
		list.performItemClick(rows.getView(0, null, list), 0, 0);
		settle();
		assertTrue(shown() instanceof SearchFragment);
		assertEquals("dog", ((TextView) shown().getView().findViewById(R.id.tvSword)).getText());
	}

	@Test
	public void settingsShowsAbout() {
		pickMenu(SETTINGS);
		assertTrue(shown() instanceof AboutFragment);
		assertEquals("Settings", title());
	}

	@Test
	public void privacyOpensTheBrowserAndKeepsTheScreen() {
		pickMenu(PRIVACY);
		Intent browser = shadowOf(main).getNextStartedActivity();
		// The policy page opens in another activity through a VIEW intent, while the shown screen
		// and title stay on Dictionary.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://privacy.example/privacy_policy.html", browser.getDataString());
		assertTrue(shown() instanceof SearchFragment);
		assertEquals("Dictionary", title());
	}

	@Test
	public void backAsksBeforeExitOnSearchAndReturnsToSearchElsewhere() {
		main.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit application", shadowOf(ask).getTitle().toString());
		assertEquals("Are you sure?", shadowOf(ask).getMessage().toString());
		// The negative button dismisses the question and leaves the activity running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(main.isFinishing());

		pickMenu(FAVORITES);
		// Away from the search screen, back returns to it without asking.
		main.onBackPressed();
		settle();
		assertTrue(shown() instanceof SearchFragment);
		pickMenu(SETTINGS);
		main.onBackPressed();
		settle();
		assertTrue(shown() instanceof SearchFragment);

		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void shownScreenSurvivesRecreation() {
		pickMenu(SETTINGS);
		// recreate() makes a new activity instance, so main is reassigned before the screen is
		// read from it.
		main = controller.recreate().get();
		settle();
		assertTrue(shown() instanceof AboutFragment);
		assertEquals("Settings", title());
	}
}

/*
 * Drives the search screen that start() shows first. It types into the suggestion field, opens
 * words by picking, by the search key, by voice, by links and by intent, then reads back the
 * headword, the HTML given to the WebView, the favourite box, the recent list and toasts. Helpers
 * end in settle(), so word loads have finished before asserts. storedFav reads the fav column
 * through its own DBHelper, so the screen's state can be compared with what was written.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.main.DBHelper;
import dorlefen.dev.main.MainActivity;

import java.util.ArrayList;
import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SearchTest extends AppTest {
	private View root;
	private AutoCompleteTextView field;
	private DBHelper db;

	@Before
	public void startApp() {
		start();
		root = shown().getView();
		field = view(root, R.id.editText1);
		db = new DBHelper(main);
	}

	/** Types text; the suggestions that it brings are filtered at once under Robolectric. */
	private ListAdapter type(String text) {
		field.requestFocus();
		field.setText(text);
		return field.getAdapter();
	}

	/** Types a word and picks its first suggestion, as a tap on the suggestion list does. */
	private void open(String word) {
		// The suggestions adapter is set on a new ListView passed as the click's parent, so
		// position 0 resolves to the first suggestion for the typed word.
		ListView suggestions = new ListView(main);
		suggestions.setAdapter(type(word));
		field.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
		settle();
	}

	private String page() {
		// The definition page arrives through loadDataWithBaseURL; this returns the HTML of the
		// latest call.
		return shadowOf((WebView) view(root, R.id.tvResultSearch)).getLastLoadDataWithBaseURL().data;
	}

	private String headword() {
		return ((TextView) view(root, R.id.tvSword)).getText().toString();
	}

	private CheckBox favourite() {
		return view(root, R.id.checkBox1);
	}

	private int storedFav(String word) {
		Cursor cursor = db.getIDByString(word);
		cursor.moveToFirst();
		// The tests below show 1 once the box is ticked and 0 after it is cleared.
		return cursor.getInt(cursor.getColumnIndex("fav"));
	}

	private ListAdapter recent() {
		return ((ListView) view(root, R.id.lvRecent)).getAdapter();
	}

	private String recentWord(int position) {
		// The items of a RecentAdapter are its cursor moved to that row, so the column is read
		// from it directly.
		Cursor row = (Cursor) recent().getItem(position);
		return row.getString(row.getColumnIndex("string"));
	}

	@Test
	public void typingSuggestsAndPickingShowsTheDefinition() {
		assertEquals(2, type("sl").getCount());
		open("happy");
		assertEquals("happy", headword());
		assertTrue(page().contains("Adjective"));
		assertTrue(page().contains("href=\"http://glad\""));
		assertFalse(favourite().isChecked());
		// Opening a word also records it as the newest history row.
		Cursor history = db.GetHistoryData();
		assertTrue(history.moveToFirst());
		assertEquals("happy", history.getString(history.getColumnIndex("string")));

		open("zephyr");
		// zephyr is in the word list but not in the table this screen searches, so only a toast
		// appears.
		assertEquals("'zephyr 'not found in the dictionary .", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void definitionPageGroupsAndNumbersSensesBySection() {
		open("light");
		String page = page();
		// Sections come in the order Noun, Adjective, Adverb, Verb, each numbering its own senses.
		int noun = page.indexOf("<b> Noun </b>");
		int adjective = page.indexOf("<b> Adjective </b>");
		int verb = page.indexOf("<b> Verb </b>");
		// Sections run Noun, then Adjective, then Verb, and an Adverb heading appears only when
		// the word has an adverb sense.
		assertTrue(noun >= 0 && noun < adjective && adjective < verb);
		assertFalse(page.contains("<b> Adverb </b>"));
		// Numbering restarts at 1 in each section; the noun line carries two spaces after its
		// number.
		assertTrue(page.contains("1.  the energy"));
		assertTrue(page.contains("1. having little weight"));
		assertTrue(page.contains("1. make something start burning"));
		// The antonym label shows the text "getAntonyms", followed by the linked words.
		assertTrue(page.contains("getAntonyms : </font><a href=\"http://dark\">"));

		open("happy");
		page = page();
		assertTrue(page.contains("1. feeling or showing pleasure"));
		assertTrue(page.contains("2. well suited"));
		// Several example lines are quoted one by one in gray; a single line is quoted as it is.
		assertTrue(page.contains("\"<font color='gray'>a happy smile</font>\""));
		assertTrue(page.contains("\"<font color='gray'>she felt happy today</font>\""));
		assertTrue(page.contains("\"a happy coincidence\""));
		assertTrue(page.contains("<a href=\"http://sad\">") && page.contains("<a href=\"http://unhappy\">"));
	}

	@Test
	public void searchKeyOpensTheFirstSuggestionAndKeepsOtherFavourites() {
		open("happy");
		favourite().performClick();
		assertEquals(1, storedFav("happy"));
		// The search key opens the first suggestion for "sa", which is sad; loading sad sets the
		// box from sad's own flag.
		type("sa");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("sad", headword());
		assertFalse(favourite().isChecked());
		assertEquals(1, storedFav("happy"));
		assertEquals(0, storedFav("sad"));
	}

	@Test
	public void recentListShowsNewestFirstReopensAndClears() {
		open("dog");
		open("cat");
		// Clicking buttonClear shows the recent panel; the history holds cat before dog.
		root.findViewById(R.id.buttonClear).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.llRecent).getVisibility());
		assertEquals(2, recent().getCount());
		assertEquals("cat", recentWord(0));
		assertEquals("dog", recentWord(1));

		ListView list = view(root, R.id.lvRecent);
		// A null view still reaches the item listener: position 1 reopens dog and hides the panel.
		list.performItemClick(null, 1, 1);
		settle();
		assertEquals("dog", headword());
		assertEquals(View.GONE, root.findViewById(R.id.llRecent).getVisibility());

		// ivFastSearch shows the panel again, with dog now first because it was the last word
		// opened.
		root.findViewById(R.id.ivFastSearch).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.llRecent).getVisibility());
		assertEquals("dog", recentWord(0));
		root.findViewById(R.id.btnDeleteRecent).performClick();
		// settle() runs any work queued by the delete before the count is read.
		settle();
		assertEquals(0, recent().getCount());
	}

	@Test
	public void favouriteBoxWritesTheFlagOfTheWordShown() {
		// A word's load sets the box on the main thread, where its listener writes the flag.
		List<Boolean> onMainThread = new ArrayList<>();
		// The original listener, read from the private field, is wrapped, so every call still
		// writes the flag and also records its thread.
		CompoundButton.OnCheckedChangeListener writer = ReflectionHelpers.getField(favourite(), "mOnCheckedChangeListener");
		favourite().setOnCheckedChangeListener((box, checked) -> {
			onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
			writer.onCheckedChanged(box, checked);
		});
		open("dog");
		favourite().performClick();
		assertEquals(1, storedFav("dog"));
		open("cat");
		assertFalse(favourite().isChecked());
		open("dog");
		assertTrue(favourite().isChecked());
		favourite().performClick();
		assertEquals(0, storedFav("dog"));
		// Four calls in order: the click checking dog, cat's load clearing the box, dog's load
		// checking it, and the last click clearing it. The first load of dog leaves an unchecked
		// box unchanged, so it fires no call.
		assertEquals("[true, true, true, true]", onMainThread.toString());
	}

	@Test
	public void speakerSpeaksTheHeadword() {
		open("water");
		root.findViewById(R.id.ivRead).performClick();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("water", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void voiceSearchOpensOrReportsWhatItHeard() {
		answerVoice(root, "book");
		assertEquals("book", headword());

		// A heard word missing from the dictionary gives a toast; null result data gives a
		// different toast.
		answerVoice(root, "nothing");
		assertEquals("Word not found", ShadowToast.getTextOfLatestToast());

		answerVoice(root, (String[]) null);
		assertEquals("Cant not find", ShadowToast.getTextOfLatestToast());

		// Two results open a dialog for choosing one of them.
		answerVoice(root, "run", "rum");
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(pick.isShowing());
		assertEquals("Ý của bạn là", shadowOf(pick).getTitle().toString());
	}

	@Test
	public void voiceSearchWithoutRecognizerOffersTheInstall() {
		// With activity checks on, no recognizer activity can be resolved, so the mic shows the
		// install dialog instead of starting recognition.
		shadowOf(main.getApplication()).checkActivities(true);
		root.findViewById(R.id.btnVoice).performClick();
		AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(install.isShowing());
		assertEquals("please install googlevoice.", shadowOf(install).getMessage().toString());
	}

	@Test
	public void linkInTheDefinitionOpensThatWord() {
		open("dog");
		WebView web = view(root, R.id.tvResultSearch);
		// The client returns true, handling the link itself and opening the word named in the URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://puppy/"));
		settle();
		assertEquals("puppy", headword());

		// A linked word that is not in the dictionary leaves only a toast.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://unicorn/");
		assertEquals("Word not found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wordHandedInThroughTheIntentOpensAtCreation() {
		// A word is handed in as "strkey" inside a Bundle stored under EXTRA_INTENT, and the
		// activity opens it during setup.
		Bundle word = new Bundle();
		word.putString("strkey", "cat");
		Intent intent = new Intent(main, MainActivity.class).putExtra(Intent.EXTRA_INTENT, word);
		// This second MainActivity is built directly, without Welcome, and uses the data unpacked
		// by start() in the setup.
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		root = shown().getView();
		assertEquals("cat", headword());
		assertTrue(page().contains("a small furry animal kept as a pet"));
	}
}

/*
 * Opens the word list or the Oxford list from the menu, then drives it as a user would: picking a
 * letter in the spinner, scrolling for more pages, typing for suggestions, pressing the search
 * key, answering voice input, and tapping a row's buttons. words() and row() build each row from
 * the adapter with no recycled view, so each read shows the adapter's current state. Every step
 * ends in settle(), so background loads have finished before the asserts.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.fragment.DictionaryFragment;
import dorlefen.dev.fragment.OxfordActivity;
import dorlefen.dev.main.DBHelper;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Oxford list and the word list, opened from the menu. */
public class ListsTest extends AppTest {
	/**
	 * These are menu positions in ActionsAdapter's order.
	 */
	private static final int WORD_LIST = 1, OXFORD = 2;
	private View root;
	private ListView list;
	private AutoCompleteTextView field;

	private void openList(int entry) {
		// The screens keep the letter in a static field; a new process starts on "---".
		ReflectionHelpers.setStaticField(OxfordActivity.class, "strAlpha", "---");
		ReflectionHelpers.setStaticField(DictionaryFragment.class, "strAlpha", "---");
		// Both letters are reset before start(), so the first load in every test is unfiltered.
		start();
		pickMenu(entry);
		// shown() looks for the visible fragment, which exists only after pickMenu has settled the
		// menu pick.
		root = shown().getView();
		list = view(root, R.id.listView1);
		field = view(root, R.id.editText1);
	}

	/** The words that the list's rows show. */
	private String words() {
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Joins the textView1 texts of all rows with single spaces, giving strings such as
			// "bad begin big book bring".
			words.append(i > 0 ? " " : "").append(((TextView) row(i).findViewById(R.id.textView1)).getText());
		}
		return words.toString();
	}

	private void chooseLetter(String entry) {
		Spinner spinner = view(root, R.id.snSort);
		// Selects by the entry's index in strarrayalopha, so the text has to match a spinner entry
		// exactly.
		spinner.setSelection(Arrays.asList(main.getResources().getStringArray(R.array.strarrayalopha)).indexOf(entry));
		settle();
	}

	private void scrollToEnd() {
		// Selecting the last row and laying the list out at 320 by 400 lets the screen see that
		// the end was reached and load one more page, which settle() then runs.
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 400);
		settle();
	}

	@Test
	public void oxfordListOpensOnAllPagesAndFiltersByLetter() {
		openList(OXFORD);
		assertTrue(shown() instanceof OxfordActivity);
		assertEquals("Oxford list", title());
		assertEquals("able about across animal answer bad begin big book bring", words());
		scrollToEnd();
		// One scroll adds one page of ten: 10 + 10 = 20.
		assertEquals(20, list.getAdapter().getCount());
		chooseLetter("B");
		// A letter replaces the list's contents instead of appending to the pages already loaded.
		assertEquals("bad begin big book bring", words());
	}

	@Test
	public void sortLoadsNothing() {
		openList(OXFORD);
		// "Sort" is a spinner entry but not a letter, so no load is queued.
		chooseLetter("Sort");
		assertFalse(tasks.hasQueuedTasks());
		assertEquals(View.GONE, root.findViewById(R.id.llProcessbar).getVisibility());
	}

	@Test
	public void pickingAnOxfordSuggestionListsThatWord() {
		openList(OXFORD);
		field.requestFocus();
		field.setText("b");
		ListAdapter suggestions = field.getAdapter();
		// Five Oxford words start with b. Position 3 is the fourth of them, book, and only that
		// word stays in the list.
		assertEquals(5, suggestions.getCount());
		pickSuggestion(3);
		assertEquals("book", words());
	}

	/** As the suggestion list does: the picked text goes into the field, then the listener runs. */
	private void pickSuggestion(int position) {
		// The field is filled before the listener runs, as the widget itself does when a
		// suggestion is picked.
		field.setText((String) field.getAdapter().getItem(position));
		field.getOnItemClickListener().onItemClick(list, null, position, position);
		settle();
	}

	@Test
	public void searchKeyListsWordsStartingWithTheTextAndEmptyGoesBackToAll() {
		openList(OXFORD);
		// The search key lists words that start with the text, and an empty search goes back to
		// the unfiltered first page.
		pressSearch("an");
		assertEquals("animal answer", words());
		pressSearch("");
		assertEquals("able about across animal answer bad begin big book bring", words());
	}

	/** Types text and presses the keyboard's search key. */
	private void pressSearch(String text) {
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void tappingARowExpandsItsMeanings() {
		openList(OXFORD);
		// A tap marks the row's item as shown, so a fresh getView for position 0 renders llDetails
		// visible.
		assertEquals(View.GONE, row(0).findViewById(R.id.llDetails).getVisibility());
		list.performItemClick(row(0), 0, 0);
		View able = row(0);
		assertEquals(View.VISIBLE, able.findViewById(R.id.llDetails).getVisibility());
		// The meanings text has a "*" part-of-speech line, a "-" sense line and a tab-indented
		// usage line, each ending in a newline.
		assertEquals("*adjective\n-having the power to do something\n\table to : can do\n",
				((TextView) able.findViewById(R.id.tvMore)).getText().toString());
	}

	@Test
	public void rowSpeaksAndSavesItsWordOnce() {
		openList(OXFORD);
		View able = row(0);
		// Captured right after row 0 is bound, so the assert can compare it with the engine seen
		// after row 1 is bound.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Binding more rows keeps the one speech engine that the list started.
		row(1);
		assertSame(tts, ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Clicking ivRemove speaks the row's word, "able", through that shared engine.
		able.findViewById(R.id.ivRemove).performClick();
		assertEquals("able", shadowOf(tts).getLastSpokenText());

		able.findViewById(R.id.btnSave).performClick();
		// The save lands where getListCompleteFav's prefix search finds it.
		assertEquals("[able]", new DBHelper(main).getListCompleteFav("ab").toString());
		able.findViewById(R.id.btnSave).performClick();
		// The second tap on the same word shows this toast.
		assertEquals("Từ này đã được lưu", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oxfordVoiceSearchSearchesOneResultAndOffersSeveral() {
		openList(OXFORD);
		// One voice result goes straight in as a search. Two results open a dialog whose list has
		// one row for each result.
		answerVoice(root, "dog");
		assertEquals("dog", words());
		answerVoice(root, "cat", "cut");
		AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(pick.isShowing());
		assertEquals(2, ((ListView) shadowOf(pick).getView()).getAdapter().getCount());
	}

	@Test
	public void wordListDoesTheSameOverAllWords() {
		openList(WORD_LIST);
		assertTrue(shown() instanceof DictionaryFragment);
		assertEquals("Word list", title());
		// The word list also starts with ten rows; two scrolls bring it to 30, all the words
		// getAllContacts returns.
		assertEquals(10, list.getAdapter().getCount());
		scrollToEnd();
		scrollToEnd();
		assertEquals(30, list.getAdapter().getCount());
		chooseLetter("Z");
		assertEquals("zephyr", words());
		chooseLetter("A");
		// The rows keep the table's order instead of sorting: aardvark and abacus come after
		// answer.
		assertEquals("able about across animal answer aardvark abacus", words());

		// Row 6 is abacus, the last of the seven A words.
		list.performItemClick(row(6), 6, 6);
		assertEquals(View.VISIBLE, row(6).findViewById(R.id.llDetails).getVisibility());
		row(6).findViewById(R.id.ivRemove).performClick();
		assertEquals("abacus", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		row(6).findViewById(R.id.btnSave).performClick();
		assertEquals("[abacus]", new DBHelper(main).getListCompleteFav("abacus").toString());

		// "ab" across the whole list gives able, about and abacus, and the empty search brings the
		// page of ten back.
		pressSearch("ab");
		assertEquals("able about abacus", words());
		pressSearch("");
		assertEquals(10, list.getAdapter().getCount());

		field.setText("ea");
		ListAdapter suggestions = field.getAdapter();
		assertEquals(2, suggestions.getCount());
		// Suggestions come back as early then eat, and picking index 1 lists eat alone.
		assertEquals("early eat", suggestions.getItem(0) + " " + suggestions.getItem(1));
		pickSuggestion(1);
		assertEquals("eat", words());

		// On the word list a single heard "ba" is used as a prefix, so it lists bad and ballad.
		answerVoice(root, "ba");
		assertEquals("bad ballad", words());
		answerVoice(root, "cat", "cut");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}

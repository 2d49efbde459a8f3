/*
 * Runs DBHelper queries against the data that the app unpacks at startup. start() runs Welcome and
 * MainActivity first, so the database file is in place before a DBHelper is built on the activity.
 * Every count and order asserted here comes from the bundled word set.
 */
package dorlefen.dev;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The queries that the screens rest on, on the shipped data file. */
public class DBHelperTest extends AppTest {
	private DBHelper db;

	@Before
	public void unpackData() {
		start();
		db = new DBHelper(main);
	}

	@Test
	public void suggestionsArePrefixMatchesIgnoringCaseAndQuotes() {
		// The upper-case "SLOW" still returns the lower-case "slow" first, and the apostrophe in
		// "o'clock" yields zero rows without breaking the query.
		Cursor cursor = db.getCursorComplete("SLOW", 0);
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("slow", cursor.getString(1));
		assertEquals(0, db.getCursorComplete("o'clock", 0).getCount());
		// An empty prefix returns 39 rows on this data.
		assertEquals(39, db.getCursorComplete("", 0).getCount());
	}

	@Test
	public void headwordLookupIsExact() {
		assertEquals(0, db.getIDByString("hap").getCount());
		assertEquals(0, db.getIDByString("it's").getCount());
		Cursor cursor = db.getIDByString("happy");
		assertEquals(1, cursor.getCount());
	}

	@Test
	public void historyKeepsTheTenNewestFirstUntilCleared() {
		for (int i = 1; i <= 12; i++) {
			// Twelve inserts with ids 1 to 12. Only ten come back, newest first, so word12 leads,
			// word3 is last, and word1 and word2 are left out.
			db.insertHistory(i, "word" + i);
		}
		Cursor history = db.GetHistoryData();
		assertEquals(10, history.getCount());
		history.moveToFirst();
		assertEquals("word12", history.getString(2));
		history.moveToLast();
		assertEquals("word3", history.getString(2));
		db.ClearDataRecent();
		assertEquals(0, db.GetHistoryData().getCount());
	}

	@Test
	public void wordListsPageByTenAndSearchByPrefixOrExactWord() {
		// Offset 20 with a page of 10 and no letter returns only 4 rows, so the Oxford set holds
		// 24 words; the second of them is "light".
		List<ContentVO> oxford = db.getAllContactsOxf(20, 10, "");
		assertEquals(4, oxford.size());
		assertEquals("light", oxford.get(1).getSword());
		assertEquals(5, db.getAllContactsOxf(0, 10, "a").size());
		assertEquals("[able, about]", db.getListCompleteOxf("ab").toString());
		// getFindOxf wants the whole word: "boo" finds nothing, and "zephyr" is absent from the
		// Oxford set although the word list has it.
		assertEquals(1, db.getFindOxf("book").size());
		assertEquals(0, db.getFindOxf("boo").size());
		assertEquals(0, db.getFindOxf("zephyr").size());
		// The full word list holds 30 words, fewer than the page size of 100.
		assertEquals(30, db.getAllContacts(0, 100, "").size());
		assertEquals("able", db.getAllContacts(1).get(0).getSword());
		assertEquals(3, db.getAllContactsByWorld(0, "ab").size());
	}
}

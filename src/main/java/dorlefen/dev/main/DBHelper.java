/*
 * Wraps a prebuilt SQLite dictionary that ships as an app asset. createDataBase copies the asset
 * into the app's databases directory the first time, and every other method reads or updates that
 * copy. Two kinds of handle reach the same file. One is the myDataBase field, opened by path
 * through openDataBase and reopened lazily before use. The other comes from SQLiteOpenHelper's
 * getWritableDatabase. The methods cover prefix completion and exact lookup on the keys, phrase2,
 * word and save tables, plus favourite flags, a ten-entry recent history and a bulk rewrite of
 * phrase2. createDataBase must run before any path-based open, and CreateTableHistory must run
 * before the history methods.
 */
package dorlefen.dev.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import dorlefen.dev.utils.AccentRemover;
import dorlefen.dev.utils.SimpleCrypto;
import dorlefen.dev.vo.ContentVO;
import dorlefen.dev.vo.DescriptionVO;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Extends SQLiteOpenHelper but leaves its create and upgrade hooks empty. The schema and data
 * therefore come only from the copied asset, and the helper only supplies getWritableDatabase,
 * getReadableDatabase and close.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String KEY_ID = "_id";
    private static final String KEY_SWORD = "sword";
    private static final String KEY_SHONETIC = "sphonetic";
    private static final String KEY_SMEANINGS = "smeanings";
    private static final String KEY_SSUMMARY = "ssummary";
    private static final String KEY_FOV = "fov";
    /**
     * Table used for the English lookups (typeID or typeDic 0). Its rows carry l_from, l_to and a
     * fav flag that updateFov and getAllFAV read and write.
     */
    private static final String TABLE_EE = "keys";
    private static final String TABLE_EE_CONTENT = "description";
    /**
     * Table used for the other lookup direction (non-zero typeID or typeDic). updateDB rewrites
     * its rows in place.
     */
    private static final String TABLE_VE = "phrase2";

    // column for table keys
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_I_FROM = "l_from";
    public static final String COLUMN_ID_I_TO = "l_to";
    public static final String COLUMN_ID_I_TYPE = "type";
    public static final String COLUMN_ID_I_FAV = "favorite";


    /**
     * Static, so each constructor call resets it for every instance. checkDataBase, copyDataBase
     * and openDataBase all build their file path as DB_PATH + DB_NAME.
     */
    private static String DB_PATH = "";
    /**
     * Passed as the key to SimpleCrypto.encrypt in updateDB, so every row rewritten there depends
     * on it.
     */
    private static String strKeyED = "";
    private static String DB_NAME = "dictionary.sqlite";
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    /**
     * Word-list table read by the getAllContacts, getFind*Oxf and getFavorites queries. Its rows
     * are mapped by column position rather than by name.
     */
    private String TABLE_CONTACTS = "word";
    /**
     * Favourites table keyed by the same _id as the word it copies. InsertFAV writes it,
     * deleteContact removes from it, and getListCompleteFav and getFindFAV read it.
     */
    private String TABLE_FAV = "save";
    /**
     * Running totals for updateDB: counte counts rows whose encrypt or update threw, and count
     * counts every row visited. They are instance fields, so repeated calls keep adding to them.
     */
    int counte = 0, count = 0;



    public DBHelper(Context context) {
        // Version 1 with a null cursor factory. Because onCreate and onUpgrade are empty, opening
        // through the helper never builds or migrates tables itself.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        if (android.os.Build.VERSION.SDK_INT >= 4.2) {
            // Picks the databases directory under the app's data directory; the else branch builds
            // it from the package name instead.
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * CREATE TABLE IF NOT EXISTS makes repeated calls harmless. Every exception, including a
     * failed open, is caught and dropped, so the caller gets no signal if the table is missing.
     */
    public void CreateTableHistory() {
        String CREATE_CONTACTS_TABLE;
        try {
            // Always opens a fresh handle into myDataBase, unlike the other methods, which reopen
            // only when the handle is null or closed.
            openDataBase();
            CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , code INTEGER NOT NULL , string TEXT)";
            myDataBase.execSQL(CREATE_CONTACTS_TABLE);
        } catch (Exception e) {
            String a = e.getMessage();
        }
    }

    public void insertHistory(int code, String string) {
        ContentValues v;
        // Reopens only when there is no handle or it was closed. getListComplete and updateFov
        // both close myDataBase after use, so the next caller finds it closed and reopens it.
        if (myDataBase == null) {
            openDataBase();
        } else if (!myDataBase.isOpen()) {
            openDataBase();
        }
        try {
            v = new ContentValues();
            v.put("code", code);
            v.put("string", string);
            // _id is AUTOINCREMENT, so each call appends a new row, and GetHistoryData reads rows
            // back newest first by that id. Insert failures are swallowed.
            myDataBase.insert("history", null, v);
        } catch (Exception e) {
            String s = e.getMessage();
        }


    }

    public Cursor getIDByString(String prefix) {
        // sqlEscapeString wraps the value in single quotes and doubles any embedded quote, so
        // O'Neil becomes 'O''Neil' before it is concatenated into the SQL.
        prefix = DatabaseUtils.sqlEscapeString(prefix);
        Cursor cursor = null;
        if (myDataBase == null) {
            openDataBase();
        } else if (!myDataBase.isOpen()) {
            openDataBase();
        }
        // Exact match on the string column of keys. The cursor is returned open, so the caller
        // must close it while myDataBase is still open.
        prefix = "SELECT  * FROM " + TABLE_EE + " WHERE string = " + prefix;
        cursor = myDataBase.rawQuery(prefix, null);

        return cursor;
    }


    public Cursor GetHistoryData() {
        if (myDataBase == null) {
            openDataBase();
        } else if (!myDataBase.isOpen()) {
            openDataBase();
        }
        Cursor cursor = null;

        try {
            // Descending _id with limit 10 gives the ten most recent entries. If the query throws,
            // the method returns null instead of a cursor.
            cursor = myDataBase.rawQuery("select * from history ORDER BY _id DESC  limit 10", null);
        } catch (Exception e) {

        }
        return cursor;
    }

    public void ClearDataRecent() {
        if (myDataBase == null) {
            openDataBase();
        } else if (!myDataBase.isOpen()) {
            openDataBase();
        }
        try {
            // Removes every history row but keeps the table, so insertHistory keeps working
            // without another CreateTableHistory call.
            myDataBase.execSQL("delete from history");
        } catch (Exception e) {

        }
    }


    /**
     * Order matters here. getReadableDatabase() creates the databases directory and an empty file
     * at DB_PATH + DB_NAME, close() lets go of it, and copyDataBase() then overwrites that file
     * with the asset. After an IOException from the copy the file is deleted, so the next start
     * copies again, and the failure is rethrown as an unchecked Error.
     */
    public void createDataBase() throws IOException {
        // True only when the file already exists and opens read-write, so the asset is copied at
        // most until one copy succeeds.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            // do nothing - database already exist
        } else {
            // By calling this method and empty database will be created into
            // the default system path
            // of your application so we will be able to overwrite that
            // database with our database.
            this.getReadableDatabase();
            this.close();

            try {
                copyDataBase();
            } catch (IOException e) {
                myContext.deleteDatabase(DB_NAME);
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        // The probe handle is closed at once so it does not hold the file open while
        // createDataBase may create and overwrite it.
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        try {
            // read returns -1 at end of stream, which ends the loop. A 2500-byte asset, for
            // example, is copied in three passes of 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (Exception e) {
            // A partial copy must not pass for the database; createDataBase deletes it.
            myOutput.close();
            myInput.close();
            // Any failure is rethrown as an IOException, so createDataBase's IOException catch
            // sees every copy error.
            throw new IOException(e);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * @throws SQLException if the database cannot be opened
     */
    public void openDataBase() throws SQLException {

        // Open the database
        String myPath = DB_PATH + DB_NAME;
        // Opens the file by path, bypassing the helper. myDataBase and the helper's
        // getWritableDatabase handle are therefore separate connections to the same file. The
        // OPEN_READWRITE call throws if the file is missing, which is why createDataBase must come
        // first.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }


    public List<ContentVO> getAllContacts(int columnSelect) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        String selectQuery = null;
        // Mode 1 gives the first 100 rows and mode 2 gives rows with _id above 102. Mode 3 gives
        // the first 100 rows with sisoxfordlist=1. Mode 4 skips those 100 and returns up to 3500
        // more, because SQLite reads LIMIT a,b as offset a, count b.
        if (columnSelect == 1)
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " limit 100";
        if (columnSelect == 2)
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where _id>102";
        if (columnSelect == 3)
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where sisoxfordlist=1 limit 100";
        if (columnSelect == 4)
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where sisoxfordlist=1 limit 100,3500";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                // Reads columns by position, so the word table's column order is assumed: _id,
                // sword, phonetic, meanings, summary, then two integer flags. The flags are parsed
                // from text with Integer.valueOf, which throws on null or non-numeric values.
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setSword(cursor.getString(cursor.getColumnIndex(KEY_SWORD)));
                contact.setSphonetic(cursor.getString(2));
                contact.setSmeanings(cursor.getString(3));
                contact.setSsummary(cursor.getString(4));
                contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
                contact.setIssound(Integer.valueOf(cursor.getString(6)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public Vector<String> getListComplete(String key, int typeID) {
        if (myDataBase != null) {
            if (!myDataBase.isOpen()) {
                openDataBase();
            }
        } else {
            openDataBase();
        }
        Vector<String> v = null;
        Cursor cursor = null;
        // Both branches are identical apart from the table: 0 searches keys, and any other value
        // searches phrase2.
        if (typeID == 0) {
            // The % is appended before escaping so it ends up inside the quotes. For example, ab
            // becomes 'ab%', which matches every l_from starting with ab; SQLite LIKE ignores
            // ASCII case.
            key = DatabaseUtils.sqlEscapeString(key + "%");
            v = new Vector<String>();
            // query() is called without a limit argument here, so the limit is appended to the
            // WHERE text. The generated SQL ends with: like 'ab%' limit 50.
            String where = COLUMN_I_FROM + " like " + key + " limit 50";
            try {
                cursor = myDataBase.query(TABLE_EE, new String[]{COLUMN_ID, COLUMN_I_FROM}, where,
                        null, null, null, null);
            } catch (Exception e) {
                String s = e.getMessage();
            }
            if (cursor.getCount() != 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    v.add(cursor.getString(cursor.getColumnIndex(COLUMN_I_FROM)));
                }
            }
            cursor.close();
        } else {
            key = DatabaseUtils.sqlEscapeString(key + "%");
            v = new Vector<String>();
            String where = COLUMN_I_FROM + " like " + key + " limit 50";
            try {
                cursor = myDataBase.query(TABLE_VE, new String[]{COLUMN_ID, COLUMN_I_FROM}, where,
                        null, null, null, null);
            } catch (Exception e) {
                String s = e.getMessage();
            }
            if (cursor.getCount() != 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    v.add(cursor.getString(cursor.getColumnIndex(COLUMN_I_FROM)));
                }
            }
            cursor.close();
        }
        // Closes myDataBase after every call, which is why other methods check isOpen before using
        // it.
        myDataBase.close();
        return v;
    }


    /**
     * Unlike getListComplete, this leaves myDataBase open, because the returned cursor reads
     * through it. The caller owns the cursor and gets at most 100 rows of _id, string and fav.
     */
    public Cursor getCursorComplete(String key, int typeID) {
        if (myDataBase != null) {
            if (!myDataBase.isOpen()) {
                openDataBase();
            }
        } else {
            openDataBase();
        }
        key = DatabaseUtils.sqlEscapeString(key + "%");
        String where = "string like " + key + " limit 100";
        Cursor cursor = null;
        try {
            cursor = myDataBase.query("keys", new String[]{"_id", "string", "fav"}, where,
                    null, null, null, null);
        } catch (Exception e) {
            String s = e.getMessage();
        }
        return cursor;
    }

    public List<DescriptionVO> getFindByID(int ID) {
        if (myDataBase != null) {
            if (!myDataBase.isOpen()) {
                openDataBase();
            }
        } else {
            openDataBase();
        }
        List<DescriptionVO> contactList = new ArrayList<DescriptionVO>();
        // ID is an int, so it is concatenated without quoting.
        String selectQuery = "SELECT  * FROM " + TABLE_EE_CONTENT + " WHERE _id = " + ID;
        Cursor cursor = myDataBase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DescriptionVO contact = new DescriptionVO();
                // Columns are read by fixed positions in the description table: 1 description, 2
                // category, 3 synonyms, 4 hyponyms, 6 hypernyms, 14 example and 15 antonyms.
                contact.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                contact.setDescription(cursor.getString(1));
                contact.setAntonyms(cursor.getString(15));
                contact.setCategory(cursor.getString(2));
                contact.setHypernyms(cursor.getString(6));
                contact.setHyponyms(cursor.getString(4));
                // Sets the id a second time from column 0, so the column-0 value replaces the one
                // read by name above.
                contact.setId(cursor.getInt(0));
                contact.setExample(cursor.getString(14));
                contact.setSynonyns(cursor.getString(3));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public Vector<String> getListCompleteFav(String key) {
        Vector<String> v = new Vector<String>();
        Cursor cursor = null;
        // Uses the helper's handle rather than myDataBase, and closes it at the end of the method.
        SQLiteDatabase db = this.getWritableDatabase();
        key = DatabaseUtils.sqlEscapeString(key + "%");

        String where = KEY_SWORD + " like " + key + " limit 10";
        try {
            cursor = db.query(TABLE_FAV, new String[]{KEY_ID, KEY_SWORD}, where,
                    null, null, null, null);
        } catch (Exception e) {
            String s = e.getMessage();
        }
        if (cursor.getCount() != 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // Column 1 here is the second projected column, sword, not column 1 of the table.
                v.add(cursor.getString(1));
            }
        }
        cursor.close();
        db.close();
        return v;
    }

    // Getting All Contacts
    public List<ContentVO> getAllContacts(int start, int end, String key) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        key = DatabaseUtils.sqlEscapeString(key + "%");
        // SQLite reads LIMIT start , end as offset start and row count end, so end is a count, not
        // an index. For example, start 20 and end 10 return rows 21 to 30 of the matches.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE sword like " + key + " limit " + start + " , " + end;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setSword(cursor.getString(1));
                contact.setSphonetic(cursor.getString(2));
                contact.setSmeanings(cursor.getString(3));
                contact.setSsummary(cursor.getString(4));
                contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
                contact.setIssound(Integer.valueOf(cursor.getString(6)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }


    public List<ContentVO> getFind(String prefix, int typeDic) {
        if (myDataBase != null) {
            if (!myDataBase.isOpen()) {
                openDataBase();
            }
        } else {
            openDataBase();
        }
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        prefix = DatabaseUtils.sqlEscapeString(prefix);
        String selectQuery;
        // typeDic 0 searches keys and any other value searches phrase2, both by exact l_from.
        if (typeDic == 0) {
            // ee
            selectQuery = "SELECT  * FROM " + TABLE_EE + " WHERE l_from = " + prefix;
        } else {

            //ve
            selectQuery = "SELECT  * FROM " + TABLE_VE + " WHERE l_from = " + prefix;
        }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                // Reuses ContentVO for a different table: l_from goes into sword and l_to into
                // meanings.
                contact.setSword(cursor.getString(cursor.getColumnIndex(COLUMN_I_FROM)));
                String l_to = cursor.getString(cursor.getColumnIndex(COLUMN_ID_I_TO));


                contact.setSmeanings(l_to);

                // The favourite flag is stored in the isoxford field of ContentVO.
                contact.setIsoxford(cursor.getInt(cursor.getColumnIndex(COLUMN_ID_I_FAV)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    public List<ContentVO> getAllContactsByWorld(int KEY, String key) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();

        // Up to 100 word rows whose sword starts with key. The % is placed inside the escaped
        // quotes, as in getListComplete.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE sword like " + DatabaseUtils.sqlEscapeString(key + "%") + " limit 100";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setSword(cursor.getString(1));
                contact.setSphonetic(cursor.getString(2));
                contact.setSmeanings(cursor.getString(3));
                contact.setSsummary(cursor.getString(4));
                contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
                contact.setIssound(Integer.valueOf(cursor.getString(6)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public List<Contact> getFavorites() {
        List<Contact> contactList = new ArrayList<Contact>();
        // Maps rows flagged isnext = 1 in the word table into Contact objects across nine
        // positional columns.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS
                + " WHERE isnext = 1";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            e.getMessage();
        }
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setName(cursor.getString(1));
                contact.setCategory(cursor.getString(2));
                contact.setRead(cursor.getString(3));
                contact.setVicontent(cursor.getString(4));
                contact.setAlpha(Integer.valueOf(cursor.getString(5)));
                contact.setIsread(Integer.valueOf(cursor.getString(6)));
                contact.setIsuse(cursor.getString(7));
                // The column-8 text is trimmed before parsing, so a stored value such as " 1"
                // still parses to 1.
                contact.setIsnext(Integer.valueOf(cursor.getString(8).trim()));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public void deleteContact(ContentVO contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound ? argument, so no escaping is needed. It removes the save
        // row whose _id matches the given word.
        db.delete(TABLE_FAV, KEY_ID + " = ?",
                new String[]{String.valueOf(contact.get_id())});
        db.close();
    }


    public long InsertFAV(ContentVO srt) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The favourite row keeps the word's own _id. SQLiteDatabase.insert returns the new row
        // id, or -1 on failure, for example when that _id is already saved.
        values.put(KEY_ID, srt.get_id());
        values.put(KEY_SHONETIC, srt.getSphonetic());
        values.put(KEY_SMEANINGS, srt.getSmeanings());
        values.put(KEY_SSUMMARY, srt.getSsummary());
        values.put(KEY_SWORD, srt.getSword());
        long id = db.insert(TABLE_FAV, null, values);
        return id;
    }

    @Override
    public synchronized void close() {
        // Closes both the path-opened handle and, through super.close, the helper-managed one.
        if (myDataBase != null) myDataBase.close();
        super.close();

    }

    public List<ContentVO> getAllFAV(int start, int end, String key) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        if (myDataBase != null) {
            if (!myDataBase.isOpen()) {
                openDataBase();
            }
        } else {
            openDataBase();
        }
        // Returns every keys row with fav=1, regardless of the arguments. The flag value is
        // carried in the isoxford field, as in getFind.
        Cursor cursor = myDataBase.rawQuery("SELECT  * FROM keys WHERE fav=1", null);
        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(cursor.getColumnIndex(KEY_ID))));
                contact.setSword(cursor.getString(cursor.getColumnIndex("string")));
                contact.setIsoxford(cursor.getInt(cursor.getColumnIndex("fav")));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public List<ContentVO> getFindFAV(String prefix) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        prefix = DatabaseUtils.sqlEscapeString(prefix);

        // Exact match on sword in the save table, read back by the same column positions used for
        // the word table.
        String selectQuery = "SELECT  * FROM " + TABLE_FAV + " WHERE sword = " + prefix;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setSword(cursor.getString(1));
                contact.setSphonetic(cursor.getString(2));
                contact.setSmeanings(cursor.getString(3));
                contact.setSsummary(cursor.getString(4));
                contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
                contact.setIssound(Integer.valueOf(cursor.getString(6)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public void updateDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Walks every phrase2 row and rewrites it. Column 2 is encrypted with SimpleCrypto into
        // l_to, and column 1 is accent-stripped into l_from_clean.
        String selectQuery = "SELECT  * FROM " + TABLE_VE;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            // One transaction covers all rows. Per-row exceptions are caught and counted, so one
            // bad row does not undo the others. setTransactionSuccessful runs only after the loop;
            // if anything escapes, endTransaction in the finally block rolls back.
            db.beginTransaction();
            try {
            do {
                int uIDx = c.getInt(0);
                // Encrypt data
                ContentValues dataToInsert;
                // Each run reads the current column-2 text and encrypts it again, so a second call
                // encrypts values that are already encrypted.
                String result = c.getString(2);
                try {
                    String encryptedData = SimpleCrypto.encrypt(strKeyED, result);
                    String cleandata = AccentRemover.removeAccent(c.getString(1));
                    dataToInsert = new ContentValues();
                    dataToInsert.put(COLUMN_ID_I_TO, encryptedData);
                    dataToInsert.put("l_from_clean", cleandata);
                    // uIDx is an int read from column 0, so the where clause needs no quoting.
                    String whereClause = KEY_ID + " =" + uIDx;
                    db.update(TABLE_VE, dataToInsert, whereClause, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    counte++;
                }
                count++;
                // Logs the running totals as count_counte. For example, 250_3 means 250 rows
                // visited and 3 failures so far, across all calls on this instance.
                Log.i("counterr", count + "_" + counte);
            } while (c.moveToNext());
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        c.close();
    }

    public Vector<String> getListCompleteOxf(String key) {
        Vector<String> v = new Vector<String>();
        Cursor cursor = null;
        SQLiteDatabase db = this.getWritableDatabase();
        key = DatabaseUtils.sqlEscapeString(key + "%");
        // Limits completions to 10 word rows that start with key and have sisoxfordlist = 1.
        String where = KEY_SWORD + " like " + key + " and sisoxfordlist = 1 limit 10";

        try {
            cursor = db.query(TABLE_CONTACTS, new String[]{KEY_ID, KEY_SWORD}, where,
                    null, null, null, null);
        } catch (Exception e) {
            String s = e.getMessage();
        }
        if (cursor.getCount() != 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                v.add(cursor.getString(1));
            }
        }
        cursor.close();
        db.close();
        return v;
    }

    public List<ContentVO> getFindOxf(String prefix) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        prefix = DatabaseUtils.sqlEscapeString(prefix);
        // Exact sword match, restricted to rows with sisoxfordlist=1.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE sword = " + prefix + " and sisoxfordlist=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setSword(cursor.getString(1));
                contact.setSphonetic(cursor.getString(2));
                contact.setSmeanings(cursor.getString(3));
                contact.setSsummary(cursor.getString(4));
                contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
                contact.setIssound(Integer.valueOf(cursor.getString(6)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    // Getting All Contacts
    public List<ContentVO> getAllContactsOxf(int start, int end, String key) {
        List<ContentVO> contactList = new ArrayList<ContentVO>();
        key = DatabaseUtils.sqlEscapeString(key + "%");
        // The escaped key ends with a quote, so "and" follows it with no space ('ab%'and ...),
        // which SQLite still tokenizes correctly. The LIMIT is offset start, count end, as in
        // getAllContacts.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE sword like " + key + "and sisoxfordlist =1  limit " + start + " , " + end;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ContentVO contact = new ContentVO();
                contact.set_id(Integer.valueOf(cursor.getString(0)));
                contact.setSword(cursor.getString(1));
                contact.setSphonetic(cursor.getString(2));
                contact.setSmeanings(cursor.getString(3));
                contact.setSsummary(cursor.getString(4));
                contact.setIsoxford(Integer.valueOf(cursor.getString(5)));
                contact.setIssound(Integer.valueOf(cursor.getString(6)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        return contactList;
    }

    public void updateFov(int subtypeID, int fov, int type) {
        if (myDataBase != null) {
            if (!myDataBase.isOpen()) {
                openDataBase();
            }
        } else {
            openDataBase();
        }
        // Both values are ints concatenated into the SQL. For example, subtypeID 42 and fov 1
        // give: update keys set fav =1 where _id=42.
        String where = "update " + TABLE_EE +
                " set fav =" + fov +
                " where _id=" + subtypeID;
        myDataBase.execSQL(where);
        // Closes myDataBase afterwards, so the next method that uses it reopens it through its
        // isOpen check.
        myDataBase.close();
    }

    /**
     * Does nothing; with the version fixed at 1 in the constructor, the copied file's schema is
     * kept as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

/*
 * Opens order_product.db and builds its schema. onCreate runs only when the file does not exist
 * yet and creates the search_history table. VERSION stays at 1, and onUpgrade only logs the two
 * versions, so raising it would change no tables.
 */
package com.brabenia.dianjing.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabenia.dianjing.db.table.SearchHistoryColumn;
import com.brabenia.dianjing.util.LogUtil;

public class DataHelper extends SQLiteOpenHelper {

    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";
    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS ";
    private static final String SQL_TEXT = " TEXT";
    private static final String SQL_AUTOINCREMENT_KEY = " INTEGER PRIMARY KEY AUTOINCREMENT";
    /**
     * Makes _content unique rather than a primary key. This constraint is what lets the provider's
     * CONFLICT_REPLACE insert replace an existing row that has the same text.
     */
    private static final String SQL_TEXT_PRIMARY_KEY = " TEXT UNIQUE";
    private static final String SQL_KEY_DEFAULT = " INTEGER DEFAULT 0";
    private static final String SQL_COMMA = ",";
    private static final String DATABASE_NAME = "order_product.db";

    private static final int VERSION_1 = 1;
    private static final int VERSION_2 = 2;
    private static final int VERSION_3 = 3;

    /**
     * Raising this above the version stored on the device triggers onUpgrade, which only writes a
     * log line.
     */
    private static final int VERSION = VERSION_1;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_SEARCH_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.logCommon("onUpgrade oldVersion " + oldVersion + " newVersion " + newVersion);
    }

    /**
     * Expands to "CREATE TABLE IF NOT EXISTS search_history (_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,_content TEXT UNIQUE);".
     */
    private static String TABLE_SEARCH_HISTORY = SQL_CREATE_TABLE + SearchHistoryColumn.TABLE_NAME + " ("
            + SearchHistoryColumn._ID + SQL_AUTOINCREMENT_KEY + SQL_COMMA
            + SearchHistoryColumn.CONTENT + SQL_TEXT_PRIMARY_KEY
            + ");";
}

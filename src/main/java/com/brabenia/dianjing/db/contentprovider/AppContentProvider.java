/*
 * Exposes the app's SQLite database as a content provider. onCreate opens one writable database,
 * and every later call shares it. The matcher tells whole-table URIs from single-row URIs. For a
 * single-row URI, query, update and delete narrow the caller's selection to that row's _id before
 * touching the table. insert does not use the matcher and writes with replace-on-conflict. Each
 * write that changes at least one row notifies observers of the URI it was given.
 */
package com.brabenia.dianjing.db.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.brabenia.dianjing.db.helper.DataHelper;
import com.brabenia.dianjing.db.table.SearchHistoryColumn;

import java.util.List;

/**
 * Serves the search_history table under the authority "com.brabenia.dianjing.gamehelper"; every
 * method takes the table name from the first path segment of the URI.
 */
public class AppContentProvider extends ContentProvider {

    /** 创建一个UriMatcher , 帮助解析uri */
    private static final UriMatcher S_URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * 向UriMatcher添加一个匹配项，4 为整表，8 为单条记录
     */
    static {
        S_URI_MATCHER.addURI("com.brabenia.dianjing.gamehelper", SearchHistoryColumn.TABLE_NAME, 4);
        // The "#" wildcard matches only a numeric segment, so in the single-row branches
        // path.get(1) is always digits.
        S_URI_MATCHER.addURI("com.brabenia.dianjing.gamehelper", SearchHistoryColumn.TABLE_NAME + "/#", 8);
    }

    /**
     * Opened once in onCreate and shared by every query, insert, update and delete; nothing here
     * closes it.
     */
    private SQLiteDatabase mDatabase;

    /**
     * Used only to reach the ContentResolver for change notifications.
     */
    private Context mContext;

    @Override
    public boolean onCreate() {
        mContext = getContext();
        DataHelper dataHelper = new DataHelper(mContext);
        // The first open creates the database file and runs DataHelper.onCreate, which builds the
        // search_history table.
        mDatabase = dataHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // The table name comes from the URI itself. For any URI the matcher accepts, this is
        // search_history, since that is the only table registered.
        final String tableName = path.get(0);
        String where = selection;
        switch (S_URI_MATCHER.match(uri)) {
            case 4: {
                // For a whole-table URI the caller's selection is used unchanged; null means every
                // row.
                break;
            }
            case 8: {
                final String selectionId = path.get(1);
                // For example, .../search_history/12 with selection "_content=?" becomes "_id=12
                // AND (_content=?)", and with no selection it becomes "_id=12".
                final String extWhere = TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")";
                where = BaseColumns._ID + "=" + selectionId + extWhere;
                break;
            }
            default:
                // A URI matching neither pattern is rejected before the database is touched.
                throw new IllegalArgumentException(uri.toString());
        }

        // The _id prefix adds no placeholders, so selectionArgs still line up with the caller's
        // own "?" marks.
        return mDatabase.query(tableName,
                projection,
                where,
                selectionArgs,
                null,
                null,
                sortOrder,
                null);
    }

    @Override
    public String getType(Uri uri) {
        switch (S_URI_MATCHER.match(uri)) {
            case 4:
                // The dir type answers whole-table URIs and the item type answers single-row URIs;
                // any other URI throws.
                return "vnd.android.cursor.dir/vnd.com.jtpay.payresulthelper";

            case 8:
                return "vnd.android.cursor.item/com.jtpay.payresulthelper";

            default:
                throw new IllegalArgumentException(uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No match check is made here, so the first path segment alone picks the table, and a
        // single-row URI inserts into the same table.
        String tablename = uri.getPathSegments().get(0);
        // _content is UNIQUE, so inserting text that already exists deletes the old row and adds a
        // new one with a fresh, higher _id. A repeated search term therefore moves to the top of
        // an _ID DESC listing.
        final long dbInsertRet = mDatabase.insertWithOnConflict(tablename,
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 on failure; autoincrement ids start at 1, so a positive
        // value means a row was written.
        if (dbInsertRet > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        } else {
            // On failure the caller gets null. On success it gets back the URI it passed, without
            // the new row id appended.
            uri = null;
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        final String tableName = path.get(0);
        int delRet = 0;
        switch (S_URI_MATCHER.match(uri)) {
            case 4:
                // A null selection deletes every row of the table.
                delRet = mDatabase.delete(tableName, selection, selectionArgs);
                break;

            case 8:
                final String selectionId = path.get(1);
                final String extWhere = TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")";
                // The same _id narrowing as in query, e.g. .../search_history/7 with no selection
                // deletes only where "_id=7".
                final String where = BaseColumns._ID + "=" + selectionId + extWhere;
                delRet = mDatabase.delete(tableName, where, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException(uri.toString());
        }

        // Observers are notified only when at least one row was removed.
        if (delRet > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return delRet;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        final String tableName = path.get(0);
        int updateRet = 0;
        switch (S_URI_MATCHER.match(uri)) {
            case 4:
                // With a null selection, every row gets the new values.
                updateRet = mDatabase.update(tableName, values, selection, selectionArgs);
                break;

            case 8:
                final String selectionId = path.get(1);
                final String extWhere = TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")";
                final String where = BaseColumns._ID + "=" + selectionId + extWhere;
                // _content is UNIQUE, and update uses no conflict clause, so setting text that
                // another row already holds makes the call fail.
                updateRet = mDatabase.update(tableName, values, where, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException(uri.toString());
        }

        // As with delete, a notification is sent only if at least one row changed.
        if (updateRet > 0) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return updateRet;
    }

}

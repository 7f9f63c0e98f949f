/*
 * Names the search_history table and its text column; _ID comes from BaseColumns.
 */
package com.brabenia.dianjing.db.table;

import android.provider.BaseColumns;

public interface SearchHistoryColumn extends BaseColumns {

    String TABLE_NAME = "search_history";

    String CONTENT = "_content";

}

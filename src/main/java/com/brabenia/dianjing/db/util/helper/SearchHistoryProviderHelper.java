/*
 * Reads and writes search history through the ContentResolver rather than the database directly,
 * so each change made here passes through the provider and its notifications. A single shared
 * instance derives both whole-table and single-row URIs from one base URI. Reads return rows
 * newest first, and the write methods are synchronized on that instance.
 */
package com.brabenia.dianjing.db.util.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brabenia.dianjing.db.table.SearchHistoryColumn;
import com.brabenia.dianjing.db.util.helper.base.DbProviderHelper;
import com.brabenia.dianjing.model.SearchHistoryModel;
import com.brabenia.dianjing.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryProviderHelper implements DbProviderHelper<List<SearchHistoryModel>> {

    /**
     * Whole-table URI; appending an id turns it into the provider's single-row form, e.g.
     * .../search_history/5.
     */
    private static Uri mUri = Uri.parse("content://com.brabenia.dianjing.gamehelper/" + SearchHistoryColumn.TABLE_NAME);

    private static SearchHistoryProviderHelper instance = new SearchHistoryProviderHelper();

    public static SearchHistoryProviderHelper getInstance() {
        return instance;
    }

    @Override
    public List<SearchHistoryModel> getDbInfo(Context context) {
        List<SearchHistoryModel> searchHistoryModelList = new ArrayList<>();

        // Ordering by _ID DESC puts the newest row first; since a repeated term is reinserted with
        // a new id, it also comes first. A null cursor is allowed in try-with-resources and leaves
        // the list empty.
        try (Cursor c = context.getContentResolver().query(mUri, null, null, null, SearchHistoryColumn._ID + " DESC")){
            while (c != null && c.moveToNext()) {
                 SearchHistoryModel model = new SearchHistoryModel();
                 String content = c.getString(c.getColumnIndexOrThrow(SearchHistoryColumn.CONTENT));
                long id = c.getLong(c.getColumnIndexOrThrow(SearchHistoryColumn._ID));
                model.setContent(content);
                model.setId(id);
                searchHistoryModelList.add(model);
            }
        } catch (Exception e) {
            // Errors are logged, not thrown, so the caller receives whatever rows were read before
            // the failure.
            LogUtil.log("SearchHistoryProviderHelper selectDbInfo exception = " + e.getMessage());
        }

        return searchHistoryModelList;
    }

    @Override
    public synchronized void update(long id, String content,Context context) {
        ContentValues values = new ContentValues();
        // An id with no matching row updates nothing and sends no notification.
        Uri updateIdUri = ContentUris.withAppendedId(mUri,id);
        values.put(SearchHistoryColumn.CONTENT,content);
        context.getContentResolver().update(updateIdUri,values,null,null);
    }

    @Override
    public synchronized boolean insertDb(ContentResolver contentResolver, List<SearchHistoryModel> model) {
        boolean result = false;
        if (contentResolver == null || model == null){
            // A null resolver or list is reported as failure without any write.
            return false;
        }
        // An empty list gives a zero-length array; the count returned for it is 0, which equals
        // size, so the method returns true.
        int size = model.size();
        ContentValues[] value = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            values.put(SearchHistoryColumn.CONTENT,model.get(i).getContent());
            value[i] = values;
        }
        // The provider does not override bulkInsert, so the base implementation calls insert once
        // per entry, each with replace-on-conflict.
        int insertCount = contentResolver.bulkInsert(mUri, value);
        if (insertCount == size){
           result = true;
        }
        return result;
    }

    @Override
    public synchronized void deleteDb(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // A null selection makes the provider delete every history row.
            contentResolver.delete(mUri,null,null);
            LogUtil.log("SearchHistoryProviderHelper deleteDb");
        } catch (Exception e){
            LogUtil.log("SearchHistoryProviderHelper deleteDb exception =  " + e.getMessage());
        }
    }

    @Override
    public synchronized void deleteOneDb(Context context, long id) {
        try {
            // Produces a single-row URI, so only the row with this _id is deleted.
            Uri deleteUri = ContentUris.withAppendedId(mUri,id);
            context.getContentResolver().delete(deleteUri,null,null);
        } catch (Exception e){
            LogUtil.log("SearchHistoryProviderHelper deleteOneDb exception = " + e.getMessage());
        }
    }
}

/*
 * Contract for the search-history helpers, with T as the collection they read and bulk-insert.
 */
package com.brabenia.dianjing.db.util.helper.base;

import android.content.ContentResolver;
import android.content.Context;

public interface DbProviderHelper <T> {

    /**
     * 查询全部数据
     */
    T getDbInfo(Context context);

    /**
     * update数据
     */
    void update(long id, String content,Context context);

    /**
     * insert 操作，批量插入数据
     */
    boolean insertDb(ContentResolver contentResolver , T t);

    /**
     * deleteDb数据
     */
    void deleteDb(Context context);

    /**
     * Deletes the single row whose _id matches id.
     */
    void deleteOneDb(Context context,long id);

}

/*
 * Column name constants for an alipay_order table, each starting with an underscore; _ID and
 * _COUNT are inherited from BaseColumns.
 */
package com.brabenia.dianjing.db.table;

import android.provider.BaseColumns;

public interface AlipayOrderColumn extends BaseColumns {

    String TABLE_NAME = "alipay_order";

    String ACCOUNT = "_account";
    String MONEY = "_money";
    String DATE = "_date";
    String TIME_STAMP = "_time_stamp";

    String STATUS = "_status";
    /**
     * 流水号
     */
    String ORDER_NUMBER = "_order_number";

}

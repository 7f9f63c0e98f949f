/*
 * Column name constants for a wx_order table, each starting with an underscore; the _ID and _COUNT
 * columns are inherited from BaseColumns.
 */
package com.brabenia.dianjing.db.table;

import android.provider.BaseColumns;

public interface WechatOrderColumn extends BaseColumns {

    String TABLE_NAME = "wx_order";

    String ACCOUNT = "_account";
    String MONEY = "_money";
    String DATE = "_date";
    String TIME_STAMP = "_time_stamp";

    String DISPLAY_NAME = "_display_name";
    String USER_NAME = "_user_name";
    String STATUS = "_status";
    /**
     * 商户订单编号
     */
    String OUTTRADENO = "_outtradeno";

}

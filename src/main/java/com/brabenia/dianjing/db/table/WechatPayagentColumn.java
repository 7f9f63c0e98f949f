/*
 * Column name constants for a wx_pay_agent table, each starting with an underscore, plus _ID and
 * _COUNT from BaseColumns.
 */
package com.brabenia.dianjing.db.table;

import android.provider.BaseColumns;

public interface WechatPayagentColumn extends BaseColumns {

    String TABLE_NAME = "wx_pay_agent";

    String STATUS = "_status";
    String TIME_STAMP = "_time_stamp";

    String DESCRIPTION = "_description";
    String MESSAGE_APP_PACKAGE = "_message_app_package";
    String WEBPAGEURL = "_webpageUrl";

}

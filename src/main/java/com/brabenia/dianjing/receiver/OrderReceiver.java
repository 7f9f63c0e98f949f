/*
 * Relays one broadcast action into the app's LocalBroadcastManager, so receivers registered there
 * get the same Intent. Every received action is logged, and any other action goes no further.
 */
package com.brabenia.dianjing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brabenia.dianjing.util.LogUtil;

public final class OrderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logCommon("OrderReceiver onReceive action = " + action);
        if (!TextUtils.isEmpty(action) && "com.brabenia.dianjing.gamehelper.ACTION_ORDER_UPLOAD".equals(action)){
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}

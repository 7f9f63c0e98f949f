/*
 * Empty subclass of the JPush JCommonService; all behaviour comes from the superclass.
 */
package com.brabenia.dianjing.jiguang;

import android.annotation.SuppressLint;

import cn.jpush.android.service.JCommonService;

@SuppressLint("Registered")
public class PushService extends JCommonService {

    public PushService() {

    }

}

/*
 * Keeps string and boolean settings in one private SharedPreferences file named "config", reached
 * through a lazily created singleton. The constructor fills static fields with the preferences and
 * a single editor. Every write method stages its change on that editor and commits it at once.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPFUtil {
    private static final String SP_FILE_NAME = "config";

    private static SharedPreferences mPreferences;
    /**
     * One editor serves every put and remove. Each write commits right away, so nothing stays
     * staged between calls.
     */
    private static SharedPreferences.Editor mEditor;

    private static SPFUtil mSPFUtil;

    private SPFUtil(Context context){
        mPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Only the context from the first call is used. Once the instance exists, later contexts are
     * ignored.
     */
    public static SPFUtil getInstance(Context context){
        if(mSPFUtil == null){
            synchronized (SPFUtil.class){
                if(mSPFUtil == null){
                    mSPFUtil = new SPFUtil(context);
                }
            }
        }

        return mSPFUtil;
    }

    /**
     * 插入数据
     */
    public void putSP(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * 插入布尔值数据
     */
    public void putSPBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * 获取值
     */
    public String getSP(String key) {
        // Keys never stored, or removed by removeSP, read back as an empty string.
        return mPreferences.getString(key, "");
    }

    /**
     * 获取布尔值
     */
    public boolean getSPBoolean(String key) {
        // A missing key reads as false here. The overload below lets the caller pick the fallback.
        return mPreferences.getBoolean(key, false);
    }

    public boolean getSPBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void removeSP(String  key){
        mEditor.remove(key);
        mEditor.commit();
    }
}

/*
 * Shows short or long toasts from a string resource id or a literal string. Every toast uses the
 * application context, which is captured once when the class loads.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.widget.Toast;

import com.brabenia.dianjing.app.HelperApplication;

public class ToastUtil {
	private static Context mContext;
	
	static {
		// This is read only once, when the class first loads. If it is null then, every later show
		// call logs and throws a RuntimeException.
		mContext = HelperApplication.getContext();
	}
	
	public static void showLong(int resId){
		getToast(resId, Toast.LENGTH_LONG).show();
	}
	
	public static void showLong(String value){
		getToast(value, Toast.LENGTH_LONG).show();
	}

    public static void showShort(int resId) {
		getToast(resId,Toast.LENGTH_SHORT).show();
    }

	public static void showShort(String value) {
		getToast(value,Toast.LENGTH_SHORT).show();
	}

	private static Toast getToast(int resId,int duration) {
		if (mContext == null) {
			LogUtil.log("context is null");
			throw new RuntimeException("context must be not null");
		}
		// The id is resolved with getText on the captured context, so it has to name a text
		// resource.
		return Toast.makeText(mContext, mContext.getText(resId), duration);
	}

	private static Toast getToast(String value,int duration) {
		if (mContext == null) {
			LogUtil.log("context is null");
			throw new RuntimeException("context must be not null");
		}
		return Toast.makeText(mContext, value, duration);
	}
}

/*
 * Writes debug logs under the tag "brabenia" in chunks; log and logCommon also pass the message to
 * PayFileUtil.saveLogFile, while logOnly does not.
 */
package com.brabenia.dianjing.util;

import android.util.Log;

public final class LogUtil{
	
	public static void logCommon(String msg) {
		d("brabenia",msg);
		PayFileUtil.saveLogFile(msg);
    }
	
	public static void log(String msg) {
		d("brabenia",msg);
		PayFileUtil.saveLogFile(msg);
	}
	
	
	public static void logOnly(String msg) {
		d("brabenia",msg);
    }

	public static void d(String tag, String msg) {

		// Splits at 2001 minus the tag length, so "brabenia" gives 1993-character chunks.
		int segmentSize = 2001 - tag.length();

		while (msg.length() > segmentSize) {
			String logContent = msg.substring(0, segmentSize);
			msg = msg.substring(segmentSize);
			Log.d(tag, logContent);
		}
		Log.d(tag, msg);
	}

}

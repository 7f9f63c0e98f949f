/*
 * Installs one shared instance as the process-wide default uncaught exception handler and, in
 * debug builds, shows a toast, writes the stack trace to a daily log file on external storage and
 * kills the process. init must run once with a Context before any crash; it keeps the earlier
 * default handler and supplies the toast's Context. In other builds uncaughtException returns
 * without acting. handleException starts the toast thread, then saveFile formats the trace and
 * appends it to the file.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.brabenia.dianjing.BuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常捕捉
 */
public class ExceptionUtil implements Thread.UncaughtExceptionHandler {

	/**
	 * The handler that was the default before init; it runs only when handleException returns
	 * false.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	public static ExceptionUtil getInstance() {
		return InstanceHolder.handler;
	}


	private ExceptionUtil() {

	}

	/**
	 * Class initialisation creates the one instance the first time getInstance runs.
	 */
	private static class InstanceHolder {
		static ExceptionUtil handler = new ExceptionUtil();
	}


	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (BuildConfig.DEBUG) {
			// handleException returns false only for a null Throwable, so a real crash takes the
			// kill branch.
			if (!handleException(e) && mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(t, e);
			} else {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}


	/**
	 * Prints the trace and then walks the cause chain, printing each cause in turn into one
	 * string.
	 */
	private void saveFile(Throwable e) {
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		e.printStackTrace(printWriter);
		Throwable cause = e.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		saveFile(info.toString());
	}

	private void saveFile(String str){
		// The yyyy-MM-dd name gives one file per day, and append mode adds each crash on that day
		// to the same file.
		String fileName = "crash_" + S_DATE_FORMAT.get().format(new Date()) + ".log";

		String state = Environment.getExternalStorageState();
		// When external storage is not mounted the text is not written anywhere.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ "com.brabenia.dianjing.gamehelper" + File.separator + "crash");
			// canWrite is only logged; it does not decide whether the write happens.
			boolean canWrite = Environment.getExternalStorageDirectory().canWrite();
			LogUtil.logCommon("ExceptionUtil saveFile canWrite = " + canWrite);

			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
			File file = new File(rootDir, fileName);
			try (FileWriter fileWriter = new FileWriter(file, true)){
				fileWriter.write(str);
			}catch (IOException exception){
				exception.printStackTrace();
				LogUtil.logCommon("ExceptionUtil saveFile exception  = " + exception.getMessage());
			}
		}
	}

	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own instance through
	 * initialValue.
	 */
	private final static ThreadLocal<SimpleDateFormat> S_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * 自定义错误处理
	 *
	 * @param e
	 * @return true:处理了该异常信息 false:未处理该异常信息
	 */
	private boolean handleException(Throwable e) {
		if (e == null) {
			return false;
		}

		// A Toast needs a Looper on its thread, so a new thread prepares one and loops while the
		// crashing thread goes on to saveFile.
		new Thread(() -> {
			Looper.prepare();
			Toast.makeText(mContext, "program quit caused by exception ", Toast.LENGTH_SHORT).show();
			Looper.loop();
		}).start();

		saveFile(e);
		return true;
	}


}

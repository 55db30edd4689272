package com.telmedex.www;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches an uncaught crash, starts restartClass again with the crash in the extras "ClassName" and
 * "StackTrace" (Master_.fromGCM reports them to the server), and ends the crashed process.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Activity activity;
	private final Class<?> restartClass;
	private final String name;

	public MyExceptionHandler(Activity activity, Class<?> restartClass, String name) {
		this.activity = activity;
		this.restartClass = restartClass;
		this.name = name;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Log.e("MyExceptionHandler", trace.toString());
		Intent intent = new Intent(activity, restartClass);
		intent.putExtra("ClassName", name);
		intent.putExtra("StackTrace", trace.toString());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}

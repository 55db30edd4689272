/*
 * Handles uncaught exceptions by starting a new thread that shows a fixed crash toast.
 */
package com.telmedex.www;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ReportHelper implements Thread.UncaughtExceptionHandler {

	private Context context;
	public ReportHelper(Context context){
	this.context=context;	
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		showToastInThread(ex.toString());
	}
	
	public void showToastInThread(final String msg){
		Thread thread = new Thread(){
			@Override
			public void run(){
				// Toast needs a thread with a Looper; prepare gives one, and loop keeps the thread
				// running so the toast can show.
				Looper.prepare();
				Toast.makeText(context, "OOPS! Application crashed", Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		};
		thread.start();
	
    }

}

package com.telmedex.database;

import android.content.Context;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;

import com.telmedex.www.DataBaseAble;
import com.telmedex.www.Master_;

/**
 * The one door to the local store: hands each call on to the app_ and cache_ tables that Master_
 * opens (Master_.app, Master_.cache) and answers through the DataBaseAble given, which may be
 * null. The answer comes later on the main thread, as from a database worker, so the caller finishes what it
 * is doing first.
 */
public class DataBaseAdapter {
	private final Handler main = new Handler(Looper.getMainLooper());

	public void GetApp(String key, int tag, Context context, DataBaseAble able) {
		// Read when answering, so a read-change-write (LogIn.change) sees the writes answered before it.
		main.post(() -> {
			try {
				String value = Master_.app.SelectApp(key);
				if (able != null) able.GetApp_db(key, value, tag);
			} catch (SQLException e) {
				fail(able, e, tag);
			}
		});
	}

	public void SetApp(String key, String value, int tag, Context context, DataBaseAble able) {
		try {
			Master_.app.AddApp_(key, value);
			if (able != null) main.post(() -> able.SetApp_db(key, tag));
		} catch (SQLException e) {
			fail(able, e, tag);
		}
	}

	public void GetCache(String key, int tag, Context context, DataBaseAble able) {
		try {
			String value = Master_.cache.SelectFrom_cache_(key);
			if (able != null) main.post(() -> able.GetCache_db(key, value, tag));
		} catch (SQLException e) {
			fail(able, e, tag);
		}
	}

	public void SetCache(String key, String value, int tag, Context context, DataBaseAble able) {
		try {
			Master_.cache.Add_cache_(key, value);
			if (able != null) main.post(() -> able.SetCache_db(key, tag));
		} catch (SQLException e) {
			fail(able, e, tag);
		}
	}

	/**
	 * Keeps only the newest cache rows (cache_.Remove).
	 */
	public void RemoveOldCache(Context context) {
		try {
			Master_.cache.Remove();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * which is "all" (the only value callers pass): both tables are emptied, then RemoveApp_db and
	 * RemoveCache_db are answered. userId and secret name the account being signed out; the stored
	 * rows are not keyed by user, so they are not needed to pick rows.
	 */
	public void deleteTable(String which, int tag, Context context, DataBaseAble able, long userId, long secret) {
		try {
			Master_.app.delete_app_();
			Master_.cache.delete_cache_();
		} catch (SQLException e) {
			fail(able, e, tag);
			return;
		}
		if (able != null)
			main.post(() -> {
				able.RemoveApp_db(which, tag);
				able.RemoveCache_db(which, tag);
			});
	}

	private void fail(DataBaseAble able, SQLException e, int tag) {
		e.printStackTrace();
		if (able != null) main.post(() -> able.Failure_db(e.getMessage(), tag));
	}
}

/*
 * Stores and reads app-wide text values by id in the app_ table, through the shared DataB.sqlDB
 * handle that the constructor opens. Writing under an existing id replaces the old value.
 */
package com.telmedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class app_ {
	static int count_ = 0;

	public app_(Context contxt) {
		DataB.obj = new DataB(contxt);

		try {
			openDataBase(contxt);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch(NullPointerException f){}
	}

	/**
	 * Opens the handle only when sqlDB is still unset, so a handle already opened by this class or
	 * by cache_ is reused. With a null context it stays null.
	 */
	public void openDataBase(Context contxt)throws SQLException {
		if(contxt != null){
			if (DataB.sqlDB == null) {
				DataB.sqlDB = DataB.obj.getWritableDatabase();
			}
		}
	}
	
	public void delete_app_(){
		DataB.sqlDB.delete("app_", null, null);
	}
	
	public long AddApp_(String ID, String JSON){
		ContentValues cv = new ContentValues();
		cv.put("id_", ID);		
		cv.put("val_", JSON);
		cv.put("time_", (System.currentTimeMillis()) / 1000);
		
		return DataB.sqlDB.insertWithOnConflict("app_", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	public String SelectApp(String Types){
		Cursor cursor = null;
		String _JSON = null;
		try {
			String selectQuery = "SELECT * FROM app_ WHERE id_ = ?";
					                
				cursor = DataB.sqlDB.rawQuery(selectQuery, new String[]{String.valueOf(Types)});
				
				// Because id_ is the primary key, at most one row matches. Column 1 is val_, and
				// null is returned when no row matches.
				while (cursor.moveToNext()) {
					_JSON = cursor.getString(1);
					break;
				}
			
		} finally {
			if (cursor != null) cursor.close();
		}
		return _JSON;		
	}
}

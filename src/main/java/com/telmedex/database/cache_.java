/*
 * Keeps cached text values by id in the cache_ table, using the DataB.sqlDB handle it shares with
 * app_ and stamping each write with the time in seconds. Remove trims the table by that stamp, and
 * a read returns the value or null.
 */
package com.telmedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.sql.SQLException;

public class cache_ {
	static int count_ 				 = 0;

	public cache_(Context ff) {
		DataB.obj = new DataB(ff);

		try {
			openDataBase(ff);
		} catch (SQLException e) {
			e.printStackTrace();
			
		} catch(NullPointerException f){}
	}

	// keeps only the 25 most recent cache entries
	public void Remove() {	
		// Rows are kept by timestamp, not by count. Every row whose second is among the 25 newest
		// times survives, so if 30 rows share one second, all 30 stay.
		DataB.sqlDB.delete("cache_", "time_ NOT IN (SELECT time_ FROM cache_ ORDER BY time_ DESC LIMIT 25)", null);
	} 
	  
	public void openDataBase(Context ff)throws SQLException {
		if (DataB.sqlDB == null) {
			DataB.sqlDB = DataB.obj.getWritableDatabase();
		}		
	}
	
	
	  public void delete_cache_(){
		  DataB.sqlDB.delete("cache_", null, null);
	  }
	 
	  public long Add_cache_(String ID, String JSON){		  
		  ContentValues cv = new ContentValues();		  
		  cv.put("id_", ID);		
		  cv.put("val_", JSON);
		  cv.put("time_", (System.currentTimeMillis()) / 1000);
		
		  // CONFLICT_REPLACE on the id_ key overwrites an old entry and renews its time_, so that
		  // entry counts as recent for Remove.
		  return DataB.sqlDB.insertWithOnConflict("cache_", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	  }

	
	  public String SelectFrom_cache_(String Types){
			String _JSON = null;
			String selectQuery = "SELECT * FROM cache_ WHERE id_ = ?";
		
				Cursor cursor = null;
				try { 
					// If the query fails, cursor stays null, and the loop below then returns null.
					cursor = DataB.sqlDB.rawQuery(selectQuery, new String[]{String.valueOf(Types)});
				} catch (SQLiteException e) {}
				
				try{
					while (cursor != null && cursor.moveToNext()) {
						_JSON = cursor.getString(1);
						break;
					}
					
					if (cursor != null) cursor.close();
					
				}
				finally{
				    if (cursor != null) cursor.close();
				}
			
			return _JSON;		
		}

}

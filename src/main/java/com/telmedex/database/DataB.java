/*
 * Defines the SQLite helper for the app's database file. Its onCreate makes two key-value tables,
 * app_ and cache_, each keyed by a text id with a text value and a time in seconds. The static
 * sqlDB field holds the writable handle that app_ and cache_ open once from obj and then share.
 * When the version rises, onUpgrade drops tables according to the old version and rebuilds through
 * onCreate.
 */
package com.telmedex.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataB extends SQLiteOpenHelper{
	protected static  DataB			obj;
	protected static  String    dBname 				  = "ashabedb.db";
	/**
	 * Raising this number makes Android call onUpgrade the next time an older file is opened.
	 */
	private static 	 int		 dbVersion				  = 21;
	public  static 	   SQLiteDatabase sqlDB      = null;
	
	String TABLE_Post									  = "Wall_Post";
	String TABLE_NotificationChatFriends 	  = "NotificationChatFriends";
	String TABLE_Info_									  = "Info_";
	String TABLE_Medias_JSON						  = "Medias_JSON";
	String TABLE_Friends								    = "Friends";
	String TABLE_TopHash_JSON						  = "TopHash_JSON";
	 
	public DataB(Context contxt){
		super(contxt,dBname, null, dbVersion);		
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS app_(id_ TEXT PRIMARY KEY,val_ TEXT,time_ INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS cache_(id_ TEXT PRIMARY KEY,val_ TEXT,time_ INTEGER)");

	}

	/**
	 * Cases fall through: an old version from 5 to 19 first drops the legacy tables, then app_ and
	 * cache_ are dropped, and onCreate rebuilds them empty. Any other old version matches no case,
	 * so nothing is dropped and onCreate only adds tables that are absent.
	 */
	public void onUpgrade(SQLiteDatabase db, int old, int newVersion) {
		try {
			switch (old) {
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					// legacy tables are dropped, then falls through to reset the current ones
					database(db);
				case 21:
					db.execSQL("DROP TABLE IF EXISTS app_");
					db.execSQL("DROP TABLE IF EXISTS cache_");
					break;
			}

			onCreate(db);
		}
		catch(SQLException f){}
	}

	
	/**
	 * Drops each table of the older schema if it is present, and leaves app_ and cache_ for the
	 * caller to drop next.
	 */
	private void database(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Post);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NotificationChatFriends);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Info_);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Medias_JSON);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TopHash_JSON);	
		db.execSQL("DROP TABLE IF EXISTS Messages_");
		db.execSQL("DROP TABLE IF EXISTS Notification_");
		db.execSQL("DROP TABLE IF EXISTS PeopleMayBeKnown");
		db.execSQL("DROP TABLE IF EXISTS user_");
		db.execSQL("DROP TABLE IF EXISTS pages_");
		db.execSQL("DROP TABLE IF EXISTS ProFile_files");
 		db.execSQL("DROP TABLE IF EXISTS ProFile_filesPhoto");
 		db.execSQL("DROP TABLE IF EXISTS filesInformation");
 		db.execSQL("DROP TABLE IF EXISTS Tags");
 		db.execSQL("DROP TABLE IF EXISTS filesPhotos_");
	 	db.execSQL("DROP TABLE IF EXISTS SuggestFriends");
	 	db.execSQL("DROP TABLE IF EXISTS Groups");
	 	db.execSQL("DROP TABLE IF EXISTS Pages");
	 	db.execSQL("DROP TABLE IF EXISTS BookMarks");
	 	db.execSQL("DROP TABLE IF EXISTS Online");
	 	db.execSQL("DROP TABLE IF EXISTS UserFriends");
	 	db.execSQL("DROP TABLE IF EXISTS FriendsDisplay");
	 	db.execSQL("DROP TABLE IF EXISTS MemberDisplay");
	 	db.execSQL("DROP TABLE IF EXISTS Privacy");
	 	db.execSQL("DROP TABLE IF EXISTS Sittings");
	 	db.execSQL("DROP TABLE IF EXISTS Emails");
	 	db.execSQL("DROP TABLE IF EXISTS spage");
	 	db.execSQL("DROP TABLE IF EXISTS sgroup");
	}	
}

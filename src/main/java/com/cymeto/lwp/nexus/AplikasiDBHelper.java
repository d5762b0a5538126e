/*
 * Manages the SQLite database through SQLiteOpenHelper, which runs onCreate only when the database
 * file does not yet exist.
 */
package com.cymeto.lwp.nexus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AplikasiDBHelper extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;

	public AplikasiDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static final String DATABASE_NAME = "nextnexus.db";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table starts empty, and AUTOINCREMENT keeps an _id from being reused after its row
		// is deleted.
		db.execSQL("create table custom_theme( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "nama TEXT, "
				+ "kode TEXT"
				 + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns every row; the caller owns the Cursor and must close it.
	 */
	public Cursor getCustomTheme(SQLiteDatabase db) {
		return db.rawQuery("select * from custom_theme", null);
	}

}

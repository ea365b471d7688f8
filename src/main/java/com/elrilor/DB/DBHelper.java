/*
 * Defines the SQLite schema of proteus.db: one users row and one added row per user name, plus
 * five slot tables keyed by user name and position. SQLiteOpenHelper runs onCreate only when the
 * database file does not exist yet. While the version stays 1, editing these statements therefore
 * affects new installs only.
 */
package com.elrilor.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates proteus.db. Every value is a string; the column defaults are a new user's settings.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		// Version 1 is passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade
		// instead of onCreate.
		super(context, "proteus.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, so a second row for the same name is refused, and the defaults
		// fill every column an insert leaves out.
		db.execSQL("CREATE TABLE users (name TEXT PRIMARY KEY, password TEXT, hostnum TEXT,"
				+ " cidnum TEXT DEFAULT '',"
				+ " nonotice TEXT DEFAULT '0', armnotice TEXT DEFAULT '0', disarmimgnotice TEXT DEFAULT '0', staynotice TEXT DEFAULT '0',"
				+ " unupdownload TEXT DEFAULT '0', disarming TEXT DEFAULT '0', arming TEXT DEFAULT '0', stay TEXT DEFAULT '0',"
				+ " messreply TEXT DEFAULT '0', calltimelength TEXT DEFAULT '5', date TEXT DEFAULT '', time TEXT DEFAULT '',"
				+ " vibrate TEXT DEFAULT '0', delaycall TEXT DEFAULT '', delayarm TEXT DEFAULT '')");
		// unline_item "1" is the call-number mode, "2" the socket mode.
		db.execSQL("CREATE TABLE added (name TEXT PRIMARY KEY, unline_item TEXT DEFAULT '1', unline_linkable TEXT DEFAULT '0',"
				+ " network_point TEXT DEFAULT '', network_ip TEXT DEFAULT '', network_port TEXT DEFAULT '',"
				+ " network_account TEXT DEFAULT '', network_switch TEXT DEFAULT '0', illegal_switch TEXT DEFAULT '0')");
		// The slot tables are keyed by user name and zero-based position.
		db.execSQL("CREATE TABLE telephone (name TEXT, position INTEGER, number TEXT, callnum TEXT,"
				+ " rfidnotice TEXT, callmess TEXT, cid TEXT, PRIMARY KEY (name, position))");
		// The slot tables declare no defaults, so any column an insert omits stays NULL.
		db.execSQL("CREATE TABLE rfid (name TEXT, position INTEGER, disarm TEXT, notice TEXT, PRIMARY KEY (name, position))");
		db.execSQL("CREATE TABLE rfidmess (name TEXT, position INTEGER, mess TEXT, PRIMARY KEY (name, position))");
		db.execSQL("CREATE TABLE telecontrol (name TEXT, position INTEGER, sound TEXT, PRIMARY KEY (name, position))");
		db.execSQL("CREATE TABLE timing (name TEXT, position INTEGER, socketnum TEXT, time TEXT,"
				+ " mon TEXT, tue TEXT, wed TEXT, thu TEXT, fri TEXT, sat TEXT, sun TEXT, status TEXT,"
				+ " PRIMARY KEY (name, position))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

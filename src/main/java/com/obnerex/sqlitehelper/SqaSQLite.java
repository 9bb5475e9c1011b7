/*
 * Opens the local SQLite database file and, on first creation, builds seven tables: login,
 * deveice, mananger, data, user, viewer and notice. Most columns are text; only notice has an
 * integer autoincrement key.
 */
package com.obnerex.sqlitehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqaSQLite extends SQLiteOpenHelper {
	private static final String dBnameString = "sqahealthy.db";
	private static final int dbversion = 1;

	private static final String LOGINTABLE_STRING = "create table login(username text primary key unique ,password text)";
	private static final String DEVEICETABLE_STRING = "create table deveice(did text primary key ,dName text,userName text)";
	private static final String MANAGERTABLE_STRING = "create table mananger(name text primary key ,phonenum text,reakName text,email text)";
	private static final String DATATABLE_STRING = "create table data(lastHighPre text ,lastLowPre text,lastHeart text,date text)";
	private static final String USERTABLE_STRING = "create table user(userAccount text primary key unique,username text,picture text,account text)";
	private static final String VIEWERTABLE_STRING = "create table viewer(viewerId text primary key ,userAccount text)";
	private static final String NOTICETABLE_STRING = "create table notice(timeId integer primary key autoincrement ,timeHour text,timeMinute text,noticeTips text,ischeck text)";

	public SqaSQLite(Context context) {
		// Passes the same file name literal as dBnameString, with version 1; raising dbversion
		// later makes existing installs run onUpgrade.
		super(context, "sqahealthy.db", null, dbversion);

	}

	/**
	 * Runs only when the database file does not exist yet; the data table has no primary key, so
	 * duplicate rows are accepted.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LOGINTABLE_STRING);
		db.execSQL(DEVEICETABLE_STRING);
		db.execSQL(MANAGERTABLE_STRING);
		db.execSQL(DATATABLE_STRING);
		db.execSQL(USERTABLE_STRING);
		db.execSQL(VIEWERTABLE_STRING);
		db.execSQL(NOTICETABLE_STRING);

	}

	/**
	 * Runs when the stored version is below dbversion and issues the same seven create statements.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(LOGINTABLE_STRING);
		db.execSQL(DEVEICETABLE_STRING);
		db.execSQL(MANAGERTABLE_STRING);
		db.execSQL(DATATABLE_STRING);
		db.execSQL(USERTABLE_STRING);
		db.execSQL(VIEWERTABLE_STRING);
		db.execSQL(NOTICETABLE_STRING);

	}

}

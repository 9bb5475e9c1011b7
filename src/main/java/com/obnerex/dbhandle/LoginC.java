/*
 * Stores and checks username/password pairs in the login table of the SqaSQLite database. Each
 * method opens the database, runs one statement and closes it before returning, so calls share no
 * open connection; the db, cv and cursor fields are only reused between calls. insert and update
 * take a map with username and password keys.
 */
package com.obnerex.dbhandle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnerex.sqlitehelper.SqaSQLite;

import java.util.Map;

public class LoginC {
	private Cursor cursor;
	private ContentValues cv;
	private SQLiteDatabase db;
	private SqaSQLite sqa;

	public LoginC(Context context) {
		sqa = new SqaSQLite(context);

	}

	/**
	 * Returns true only when SQLite reports a positive row id; db.insert gives -1 when the row
	 * cannot be written.
	 */
	public boolean insert(Map<String, String> loginmap) {
		String count = loginmap.get("username");
		String pass = loginmap.get("password");
		boolean success = false;
		db = sqa.getReadableDatabase();
		cv = new ContentValues();
		cv.put("username", count);
		cv.put("password", pass);
		long row = db.insert("login", null, cv);
		if (row > 0)
			success = true;
		db.close();
		return success;
	}

	public boolean update(Map<String, String> loginmap) {
		String account = loginmap.get("username");
		String password = loginmap.get("password");
		boolean success = false;
		db = sqa.getReadableDatabase();
		cv = new ContentValues();
		cv.put("username", account);
		cv.put("password", password);
		// Matches on username, so the name stays the same and only the password is replaced;
		// returns false when no row has that name.
		long row = db.update("login", cv, "username=?", new String[] {String.valueOf(account)});
		if (row > 0)
			success = true;
		db.close();
		return success;
	}

	public boolean check(String username,String password) {
		boolean userexsit = false;
		db = sqa.getReadableDatabase();
		// Only the first row with this name is compared, with case-sensitive String.equals; when
		// no row matches, the result stays false.
		cursor = db.rawQuery("select * from login where username = ?", new String[] {String.valueOf(username)});
		if(cursor.moveToNext())
		{
			System.out.println("-----??????----->下步该你了");
			int passId=cursor.getColumnIndex("password");
			String checkword=cursor.getString(passId);
			System.out.println("-----checkword.equals(password)----->"+checkword.equals(password));
			if(checkword.equals(password))
			{
				System.out.println("-----??????----->怎么回事？");
				userexsit=true;
			}
		}
		cursor.close();
		db.close();
		return userexsit;
	}
}

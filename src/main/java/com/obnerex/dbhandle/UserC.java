/*
 * Stores local user rows in the user table, keyed by userAccount, with a name and a picture kept
 * as a byte blob. insert always writes a null picture. update turns a Drawable into bytes through
 * PictureTurn. getpicture returns the blob for one account, and getUserAccount lists every
 * account. Each call opens and closes the SqaSQLite database itself.
 */
package com.obnerex.dbhandle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import com.obnerex.bean.UserInfo;
import com.obnerex.sqlitehelper.SqaSQLite;
import com.obnerex.utils.PictureTurn;

import java.util.ArrayList;
import java.util.List;

public class UserC {
	private static String POST_DRAWER = "http://192.168.11.108/setup/hash_record.php";
	private Cursor cursor;
	private  ContentValues cv;
	private  SQLiteDatabase db;
	private  SqaSQLite sqa;
	public UserC(Context context) {
		sqa=new SqaSQLite(context);
	}
	public boolean insert(UserInfo uInfo) {
		String userAccount=uInfo.getUserAccount();
		String username=uInfo.getUsername();
		// picture stays null, so a new row has no image until update supplies one.
		byte[] picture=null;
		boolean success=false;
		// Any exception thrown inside is swallowed, leaving success false.
		try {
			 db = sqa.getReadableDatabase();
			cv = new ContentValues();
			cv.put("userAccount", userAccount);
			cv.put("username", username);
			cv.put("picture", picture);
			long row = db.insert("user", null, cv);
			if (row > 0)
				success=true;
		} catch (Exception e) {
		}
		System.err.println("---------》》》》------我插入了啊");
		db.close();
		return success;
	}
	public boolean update(String userAccount,String username,Drawable uInfo) {
		// The Drawable is converted to a Bitmap and then to a byte array before it is stored.
		byte[] picture=PictureTurn.Bitmap2Bytes(PictureTurn.drawable2Bitmap(uInfo));
		boolean success=false;
		 db = sqa.getReadableDatabase();
		cv = new ContentValues();
		cv.put("userAccount", userAccount);
		cv.put("username", username);
		cv.put("picture", picture);
		// Rows match on userAccount, and the same account is written back, so only the name and
		// picture really change.
		long row = db.update("user", cv, "userAccount=?", new String[]{userAccount});
		if (row > 0)
			success=true;
		db.close();
		return success;
	}
	public byte[] getpicture(String userAccount) {
		byte[] picture=null;
			 db = sqa.getReadableDatabase();
			 cursor= db.rawQuery("select * from user where userAccount = ?",new String[]{userAccount});
		// Only the first row for the account is read; when there is no row, null is returned.
		if(cursor.moveToNext())
		{
			System.out.println("-----??????----->下步该你了");
			int id=cursor.getColumnIndex("picture");
			picture=cursor.getBlob(id);
		}
		cursor.close();
		db.close();
		return picture;
	}
	public List<String> getUserAccount() {
		db=sqa.getReadableDatabase();
		cursor=db.rawQuery("select userAccount from user", null);
		List<String> list=new ArrayList<>();
		while(cursor.moveToNext())
		{
			String useraccount = cursor.getString(cursor.getColumnIndex("userAccount"));
			list.add(useraccount);
		}
		cursor.close();
		db.close();
		return list;
	}
	
}

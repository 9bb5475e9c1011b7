/*
 * Keeps the local notification times in the notice table. Insert, update and delete each touch one
 * row, and getTimeInfos turns every row into a TimeInfo. Like the other dbhandle classes, each
 * call opens the SqaSQLite database and closes it before returning. Rows are keyed by timeID,
 * which getTimeInfos copies into each TimeInfo so callers can pass it back to update or delete.
 */
package com.obnerex.dbhandle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnerex.bean.TimeInfo;
import com.obnerex.sqlitehelper.SqaSQLite;

import java.util.ArrayList;
import java.util.List;

public class NoticeC {
	private Cursor cursor;
	private  ContentValues cv;
	private  SQLiteDatabase db;
	private  SqaSQLite sqa;
	public NoticeC(Context context) {
		sqa=new SqaSQLite(context);
	}
	/**
	 * No timeID is put into the values, so the new row keeps whatever id the notice table gives
	 * it.
	 */
	public boolean insert(int timeHour,int timeMinute,String noticeTips,int ischeck) {
		boolean success=false;
		db = sqa.getReadableDatabase();
		cv = new ContentValues();
		cv.put("timeHour", timeHour);
		cv.put("timeMinute",timeMinute);
		cv.put("noticeTips",noticeTips);
		cv.put("ischeck",ischeck);
		long row = db.insert("notice", null, cv);
		System.out.println("---------》》》》------我插入了啊");
		if (row > 0)
			success=true;
		db.close();
		return success;
	}
	public boolean delete(int timeid) {
		boolean success=false;
		db = sqa.getReadableDatabase();
		// The id is passed as a string selection argument; when no row has that id, nothing is
		// deleted and the result is false.
		long row =db.delete("notice", "timeID=?",new String[] {timeid+""});
		System.out.println("---------》》》》------我插入了啊");
		if (row > 0)
			success=true;
		db.close();
		return success;
	}
	public boolean update(int timeID,int timeHour,int timeMinute,String noticeTips,int ischeck) {
		boolean success=false;
		db = sqa.getReadableDatabase();
		cv = new ContentValues();
		cv.put("timeHour", timeHour);
		cv.put("timeMinute",timeMinute);
		cv.put("noticeTips",noticeTips);
		cv.put("ischeck",ischeck);
		// Overwrites all four columns of the row with this timeID and returns false when none
		// matches.
		long row = db.update("notice", cv,"timeID=?", new String[] {timeID+""});
		if (row > 0)
			success=true;
		db.close();
		return success;
	}
	public List<TimeInfo> getTimeInfos() {
		List<TimeInfo> list=new ArrayList<>();
		db = sqa.getReadableDatabase();
		// Has no ORDER BY, so the list follows whatever row order SQLite returns; an empty table
		// gives an empty list.
		cursor=db.rawQuery("select * from notice",	null);
		System.out.println("--------我输出了啊--->");
		while(cursor.moveToNext())
		{
			System.out.println("--------我输出了啊--->");
			TimeInfo timeInfo=new TimeInfo();
			int timeId=cursor.getColumnIndex("timeId");
			int timeID=cursor.getInt(timeId);
			int hId=cursor.getColumnIndex("timeHour");
			int h=cursor.getInt(hId);
			int mId=cursor.getColumnIndex("timeMinute");
			int m=cursor.getInt(mId);
			int noticeTipsId=cursor.getColumnIndex("noticeTips");
			String tips=cursor.getString(noticeTipsId);
			int ischeckId=cursor.getColumnIndex("ischeck");
			int ischeck=cursor.getInt(ischeckId);
			timeInfo.setTimeHour(h);
			timeInfo.setTimeMinute(m);
			timeInfo.setTips(tips);
			timeInfo.setTimeID(timeID);
			timeInfo.setIscheck(ischeck);
			list.add(timeInfo);
		}
		cursor.close();
		db.close();
		return list;
	}

	
}

/*
 * Loads the TimeInfo list from NoticeC off the UI thread; with no onPostExecute here, callers read
 * it by overriding that method or calling get().
 */
package com.obnerex.asycntask;

import android.content.Context;
import android.os.AsyncTask;

import com.obnerex.bean.TimeInfo;
import com.obnerex.dbhandle.NoticeC;

import java.util.List;

public class TimeTask extends AsyncTask<Void, Void, List<TimeInfo>> {

	private List<TimeInfo> list;
	private Context context;

	public TimeTask(Context context) {
		this.context = context;
	}

	@Override
	protected List<TimeInfo> doInBackground(Void... params) {
		NoticeC nc = new NoticeC(context);
		list = nc.getTimeInfos();
		return list;
	}

}

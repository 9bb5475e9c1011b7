/*
 * Posts an empty field map to the map's "url" entry and returns the reply; only the URL is read,
 * so any parameters must already be in it. A progress dialog appears when the task is built with a
 * Context and closes in onPostExecute.
 */
package com.obnerex.asycntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.obnerex.httputils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class GetverTask extends AsyncTask<Map<String, String>, Void, String> {

    private ProgressDialog pd;

    public GetverTask() {

    }

    public GetverTask(Context context) {
        this.pd = new ProgressDialog(context);
        pd.setMessage("正在加载中...");
        pd.show();
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        Map<String, String> map = params[0];
        Map<String, Object> rads = new HashMap<String, Object>();
        // The empty map sends a POST with no fields.
        String result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (pd != null) {
            pd.cancel();
        }
    }

}

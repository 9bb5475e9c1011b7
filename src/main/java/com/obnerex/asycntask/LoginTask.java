/*
 * Posts login credentials from the single map argument to its "url" entry and returns the reply.
 * The Context constructor shows a dialog at once, and onPostExecute closes it. Each lifecycle step
 * writes an error-level log line, which shows the order: construction, onPreExecute,
 * doInBackground, onProgressUpdate, onPostExecute.
 */
package com.obnerex.asycntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnerex.httputils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginTask extends AsyncTask<Map<String, String>, Integer, String> {

    private Context context;
    private ProgressDialog pd;

    public LoginTask() {

    }

    public LoginTask(Context context) {
        this.context = context;
        Log.e("LoginTask", "here is Context");
        this.pd = new ProgressDialog(context);
        pd.setMessage("正在登录中...");
        pd.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("LoginTask", "here is onPreExecute");
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        Log.e("LoginTask", "here is doInBackground");
        // Passing null schedules onProgressUpdate on the UI thread with null values; that method
        // only logs.
        this.publishProgress((Integer[]) null);
        Map<String, String> map = params[0];
        Map<String, Object> rads = new HashMap<String, Object>();
        // The map key is lowercase "username", but it is sent as "userName", so callers must use
        // the lowercase key.
        rads.put("userName", map.get("username"));
        rads.put("password", map.get("password"));
        String result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.e("LoginTask", "here is onProgressUpdate");
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.e("LoginTask", "here is onPostExecute");
        // The whole server reply is written to the error log.
        Log.e("LoginTask onPostExecute", result);
        if (pd != null) {
            pd.cancel();
        }
    }

}

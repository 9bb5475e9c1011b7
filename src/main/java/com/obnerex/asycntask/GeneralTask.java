/*
 * Posts the "COOKIE_USER" value saved in the private "cookie" preferences to the map's "url"
 * entry; the map supplies only the URL. When no cookie is saved, no request is made and the result
 * is the empty string. The Context constructor shows a spinner dialog that the user can dismiss,
 * and onPostExecute closes it.
 */
package com.obnerex.asycntask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obnerex.httputils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class GeneralTask extends AsyncTask<Map<String, String>, Void, String> {

    private SharedPreferences sp;
    private Context context;
    private ProgressDialog pd;
    /**
     * The reply is also kept in this field as well as being returned.
     */
    private String result;

    public GeneralTask(Context context) {
        this.context = context;
        this.pd = new ProgressDialog(context, 0);
        pd.setTitle("正在获取数据请稍候....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A cancelable dialog can be dismissed with back while the request goes on; the result
        // still reaches onPostExecute.
        pd.setCancelable(true);
        pd.show();
    }

    public GeneralTask() {
        super();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Map<String, String>... paramas) {
        sp = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        String COOKIE_USER = sp.getString("COOKIE_USER", "");
        // The empty-string default treats a missing cookie and a saved empty one alike. Callers
        // then get "", and "".split("&") gives [""], which ViewerAdapter reports as a failure.
        if ("".equals(COOKIE_USER)) {
            result = "";
            System.out.println("aaaaaaaaaaaaaaaaaaaaa");
        } else {
            System.out.println("bbbbbbbbbbbbbbbbbbbbb");
            Map<String, String> map = paramas[0];
            Map<String, Object> rads = new HashMap<String, Object>();
            rads.put("COOKIE_USER", COOKIE_USER);
            result = HttpUtils.sendPostMeth(map.get("url"), rads, "utf-8");
        }
        System.out.println("result_---->" + result);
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

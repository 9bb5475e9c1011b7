/*
 * Shows each viewer as a row with its name, trimmed id and a delete button. Pressing delete opens
 * a confirmation dialog; confirming sends the URL-encoded id to the server through GeneralTask and
 * reads the first "&"-separated field of the reply as a status. Only status "0" removes the entry
 * from the list and calls notifyDataSetChanged, which keeps the rows in step with the data. The
 * list is kept by reference, so a removal also changes the caller's list.
 */
package com.obnerex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.asycntask.GeneralTask;
import com.obnerex.bean.ViewerInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewerAdapter extends BaseAdapter {
	/**
	 * The viewer id is URL-encoded and appended to this base as the value of the last query
	 * parameter.
	 */
	private static final String VIEW_URL_DELETE = "http://203.0.113.10:8888/setup/trust.php?action=delete&other=";
	Context context;
	List<ViewerInfo> list;
	public ViewerAdapter(Context context,List<ViewerInfo> list) {
		this.context=context;
		this.list=list;
	}
	
	public int getCount() {
		// A null list reports zero rows, so the list view shows nothing instead of throwing.
		return list!=null?list.size():0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after a removal.
		return position;
	}

	/**
	 * Both branches bind the same three views; only the first inflates R.layout.item, the second
	 * reuses convertView. A new listener is attached on every bind, so a recycled row's button
	 * acts on the entry now at this position and not the one it was first built for.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView= View.inflate(context, R.layout.item, null);
			TextView viewer_name=(TextView) convertView.findViewById(R.id.viewer_name);
			TextView view_tel=(TextView) convertView.findViewById(R.id.viewer_mac);
			TextView viewer_delete=(TextView) convertView.findViewById(R.id.viewer_delete);
			
			viewer_delete.setBackgroundResource(R.drawable.selector_btn_delete);
			viewer_delete.setOnClickListener(new ListViewButtonListener(position,list.get(position).getViewerId(),list.get(position).getViewerName()));
			
			viewer_name.setText(list.get(position).getViewerName());
			view_tel.setText(list.get(position).getViewerId().trim());
		}else{
			TextView viewer_name=(TextView) convertView.findViewById(R.id.viewer_name);
			TextView viewer_delete=(TextView) convertView.findViewById(R.id.viewer_delete);
			TextView view_tel=(TextView) convertView.findViewById(R.id.viewer_mac);
			
			viewer_delete.setBackgroundResource(R.drawable.selector_btn_delete);
			viewer_delete.setOnClickListener(new ListViewButtonListener(position,list.get(position).getViewerId(),list.get(position).getViewerName()));
			
			viewer_name.setText(list.get(position).getViewerName());
			view_tel.setText(list.get(position).getViewerId().trim());
		}
		return convertView;
	}

	/**
	 * Holds the position, id and name captured at bind time; the confirm handler uses them later
	 * without reading the list again.
	 */
	class ListViewButtonListener implements View.OnClickListener {

		private String Did;
		private int postion;
		private String UserName;

		public ListViewButtonListener(int postion, String Did, String UserName) {
			this.Did = Did;
			this.postion = postion;
			this.UserName = UserName;
		}

		@Override
		public void onClick(View v) {
			// Only the delete button opens the dialog, even if this listener is attached to other
			// views.
			if (v.getId() == R.id.viewer_delete) {

				View view = View.inflate(context,
						R.layout.alertdialog_delete, null);
				final Dialog dialog = new Dialog(
						context, R.style.loading_dialog);
				dialog.setContentView(view);
				TextView tips = (TextView) view.findViewById(R.id.delete_tips);
				tips.setText("您确定要解绑“" + UserName + "”吗？");
				TextView ok = (TextView) view.findViewById(R.id.alert_delete_ok);
				TextView cancel = (TextView) view
						.findViewById(R.id.alert_delete_cancle);
				dialog.setContentView(view);
				dialog.show();

				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Encoding keeps characters such as '&' or spaces in the id from
							// splitting the query; "UTF-8" is a charset every Java platform
							// supports, so the catch below is not expected to run.
							String url=VIEW_URL_DELETE+URLEncoder.encode(Did, "UTF-8");
							Map<String, String> params=new HashMap<String, String>();
							params.put("url", url);
							// GeneralTask does the request off the UI thread; this override runs
							// on the UI thread after super has closed the task's progress dialog.
							new GeneralTask(context) {
								@Override
								protected void onPostExecute(String result) {
									super.onPostExecute(result);
									Log.e("DevDelete", result);
									// the first "&"-separated field is the server's status code
									String[] code=result.split("&");
									// For example, a reply of "0&..." gives code[0] = "0" and
									// removes the row. For "2" and "1" the dialog stays open so
									// the user can try again or cancel. Any other value, including
									// an empty reply, is shown as a failure and closes the dialog.
									if(code[0].equals("2")){
										Toast.makeText(context, "您权限不够", Toast.LENGTH_LONG).show();
									}else if(code[0].equals("1")){
										Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
									}else if(code[0].equals("0")){
										Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
										// Removes by the position captured when the row was bound;
										// notifyDataSetChanged then rebinds every visible row.
										list.remove(postion);
										dialog.cancel();
										notifyDataSetChanged();
									}else{
										Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
										dialog.cancel();
									}
								}
							}.execute(params);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the dialog without sending any request.
						dialog.cancel();
					}
				});

			}
		}
	}
}

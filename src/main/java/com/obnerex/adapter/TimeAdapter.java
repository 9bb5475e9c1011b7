/*
 * Binds alarm entries to list rows showing the time as hour:minute, the tip text and an on/off
 * switch image. Both branches of getView do the same binding; they differ only in whether the row
 * is freshly inflated or a recycled view.
 */
package com.obnerex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.bean.TimeInfo;

import java.util.List;

/**
 * 闹钟模块-Adapter
 *
 * timeview list列表adapter 包含三个控件(时间显示框，提示文字框，开关)
 */
public class TimeAdapter extends BaseAdapter {

	private Context context;
	private List<TimeInfo> list;
	
	//构造参数
	public TimeAdapter(List<TimeInfo> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}
	//list大小
	@Override
	public int getCount() {
		// No null check, so the list must be non-null before the list view asks for a count.
		return list.size();
	}
	//list闹钟条目
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	//位置
	@Override
	public long getItemId(int position) {
		return position;
	}
	//逻辑处理
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if(view==null){
			// The row is inflated with no parent, so the layout's root parameters come from the
			// list view at attach time.
			view = View.inflate(context, R.layout.notice_listview_item, null);
			TextView time = (TextView) view.findViewById(R.id.notice_listitem_time);
			TextView tips = (TextView) view.findViewById(R.id.notice_tips);
			TextView notice_selectbtn = (TextView) view.findViewById(R.id.notice_selectbtn);
			// Minutes below 10 get a leading zero and hours are never padded. For example, 7:05
			// shows "7:05", while hour 7 and minute 30 shows "7:30".
			if(list.get(position).getTimeMinute()<10){
				time.setText(list.get(position).getTimeHour()+":0"+list.get(position).getTimeMinute());
			}else{
				time.setText(list.get(position).getTimeHour()+":"+list.get(position).getTimeMinute());
			}
			tips.setText(list.get(position).getTips());
			// An isIscheck value of 0 shows the turned-on image; any other value shows the
			// turned-off image.
			if(list.get(position).isIscheck()==0){
				notice_selectbtn.setBackgroundResource(R.drawable.tip_turnon_pressed);
			}else{
				notice_selectbtn.setBackgroundResource(R.drawable.tip_turnoff_normal);
			}
		
		}else{
			// A recycled row is rebound in full, so no value from its previous position is left
			// behind.
			TextView time = (TextView) view.findViewById(R.id.notice_listitem_time);
			TextView tips = (TextView) view.findViewById(R.id.notice_tips);
			TextView notice_selectbtn = (TextView) view.findViewById(R.id.notice_selectbtn);
			if(list.get(position).getTimeMinute()<10){
				time.setText(list.get(position).getTimeHour()+":0"+list.get(position).getTimeMinute());
			}else{
				time.setText(list.get(position).getTimeHour()+":"+list.get(position).getTimeMinute());
			}
			tips.setText(list.get(position).getTips());
			if(list.get(position).isIscheck()==0){
				notice_selectbtn.setBackgroundResource(R.drawable.tip_turnon_pressed);
			}else{
				notice_selectbtn.setBackgroundResource(R.drawable.tip_turnoff_normal);
			}
			
		}
		return view;
	}

}

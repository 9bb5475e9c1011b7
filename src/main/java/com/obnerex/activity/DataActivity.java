/*
 * Shows a user's pressure history as an expandable list with one group per day and one child per
 * reading, fetched one page at a time. getInfosource builds the page URL and starts a
 * DataActivityHandler, and addInfo turns each delivered page into groups. The flag field picks the
 * path: true builds a fresh adapter, and false appends through updateAdapter. The scroll listener
 * sets flag to false and requests page pn+1 when the list reaches its end. Tapping a reading opens
 * a dialog with text from PressureUtils and PressDifferenceUtil.
 */
package com.obnerex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.adapter.DataAdapter;
import com.obnerex.bean.PressureInfo;
import com.obnerex.handler.DataActivityHandler;
import com.obnerex.utils.PressDifferenceUtil;
import com.obnerex.utils.PressureUtils;
import com.obnerex.utils.SplitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivity extends Activity {
	private TextView back, allrefresh;
	/**
	 * Page number sent as pn; starts at 1 and is reset to 1 by the refresh button.
	 */
	private int pn = 1;
	/**
	 * Selects the addInfo path: true builds a new adapter, false appends to the existing one.
	 */
	private boolean flag = true;
	private List<PressureInfo> sourcelist;
	private List<String> groupArray;// 组
	/**
	 * Scratch lists for an appended page, emptied after each hand-off to the adapter.
	 */
	private List<String> groupArray01;// 组
	private List<List<Map<String, String>>> childArray;// 子
	private List<List<Map<String, String>>> childArray01;// 子
	private LayoutInflater inflater;
	private DataAdapter adapter;
	private PressureInfo pressureInfo;	
	private SharedPreferences preferences;
	private ExpandableListView el;
	private static final String GET_DATA_PATH_1 = "http://203.0.113.10:8888/data/historical.php?action=table&subUserName=";// 数据的获取
	private static final String GET_DATA_PATH_2 = "&startTime=0&endTime=0&ln=10&pn=";
	/**
	 * Reused for every child row built in addInfo; each row gets a fresh HashMap assigned here.
	 */
	private Map<String, String> map;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datalist);
		initview();
		// The first page is requested before the click listeners exist; the list itself is only
		// shown once addInfo runs.
		getInfosource(pn);
		chick();
	}

	private void chick() {
		allrefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the shared lists before requesting page 1 means the next delivery
				// rebuilds the groups from scratch.
				groupArray.clear();
				childArray.clear();
				pn = 1;
				getInfosource(pn);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取数据*
	 */
	private void getInfosource(int pagenow) {
		Map<String, String> params = new HashMap<String, String>();
		// The request URL is the prefix, then the saved account, then the fixed query with ln=10,
		// then the page number. A missing "useraccount" preference makes getString return null,
		// which concatenates as the text "null".
		params.put("url", GET_DATA_PATH_1
				+ preferences.getString("useraccount", null)
				+ GET_DATA_PATH_2 + pagenow);
		DataActivityHandler dah = new DataActivityHandler(this, params, this);
		dah.start();
	}

	/**
	 * 当显示列表的时候就去设置监听以及设置adapter*
	 */
	private void setExpandableList() {
		// Every group is expanded after the adapter is set, and the scroll and child-click
		// listeners are registered here, so they exist only once a first page has been shown.
		el.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			el.expandGroup(i);
		}
		setViewlisten();// 上拉监听
	}
	/**
	 * 初始化控件以及一些变量*
	 */
	private void initview() {
		el = (ExpandableListView) findViewById(R.id.expandableListView1);
		back = (TextView) findViewById(R.id.data_list_back);
		allrefresh = (TextView) findViewById(R.id.data_list_all);
		inflater = getLayoutInflater();
		groupArray = new ArrayList<String>();
		childArray = new ArrayList<List<Map<String, String>>>();
		groupArray01 = new ArrayList<String>();
		childArray01 = new ArrayList<List<Map<String, String>>>();
		pressureInfo = new PressureInfo();
		// The "userAccount" preferences file supplies the account name used in every request URL.
		preferences = getSharedPreferences("userAccount", MODE_PRIVATE);
	}

	/**
	 * 在sourcelist不为空的情况下按日期分组显示数据
	 * */
	@SuppressWarnings("unchecked")
	public void addInfo(List<PressureInfo> list) {
		// Groups readings by the date part of getDate, assuming readings of one day are
		// consecutive. Example with dates D1, D1, D2: i=0 and i=1 match dataa and go into the
		// current child list. At i=2 the date differs, so D1 is closed with two children and a new
		// list starts. Because i=2 is also the last index, D2 is added with that new list, and the
		// reading is appended to it afterwards, leaving D2 with one child.
		sourcelist = list;
		String highpress, lowpress, heartpress, time;// 高压，低压，心率，时间
		String dataall, dataa, datab;
		int i;
		// A null list means no page arrived, and only a toast is shown. A non-null list is read at
		// index 0 before looping.
		if (sourcelist != null) {
			// 如果源数据有数据
			if (flag == true) {
				// 如果此时刷新
				pressureInfo = sourcelist.get(0);
				dataall = pressureInfo.getDate();// 从bean中取出date
				dataa = SplitUtils.getdate(dataall);// 解析出日期
				List<Map<String, String>> childitem = new ArrayList<Map<String, String>>();
				for (i = 0; i < sourcelist.size(); i++) {
					pressureInfo = sourcelist.get(i);
					dataall = pressureInfo.getDate();// 取出date
					time = SplitUtils.gettime(dataall);// 解析出时间
					datab = SplitUtils.getdate(dataall);// 解析出日期
					highpress = pressureInfo.getLastHighPre();// 高压
					lowpress = pressureInfo.getLastLowPre();// 低压
					heartpress = pressureInfo.getLastHeart();// 心率
					System.out.println("------------highpress---->" + highpress);
					// Compares against the group start date rather than the previous row, so a
					// group closes exactly when the date changes.
					if (!dataa.equals(SplitUtils.getdate(dataall))) {
						// 如果二者不一样，就将dataa加入到组里
						groupArray.add(dataa);
						// 并将childitem加入到孩子里
						childArray.add(childitem);
						// 重新定义孩子的数据。
						childitem = new ArrayList<Map<String, String>>();
						dataa = datab;
					}
					// The last group is added before its final row is appended, which works
					// because the same childitem reference is stored and then filled.
					if ((i + 1) == sourcelist.size()) {
						// 当数据是最后一天的数据之时，将最后一组的孩子数据导入其中
						groupArray.add(datab);
						System.out.println("------sourcelist.size()---------->"
								+ sourcelist.size());
						childArray.add(childitem);
					}
					map = new HashMap<String, String>();
					map.put("highpress", highpress);
					map.put("lowpress", lowpress);
					map.put("heartpress", heartpress);
					map.put("time", time);
					childitem.add(map);
				}
				// A new adapter replaces any previous one, so the refresh path depends on
				// groupArray and childArray having been cleared first.
				adapter = new DataAdapter(groupArray, childArray, this, inflater);
				System.out.println("groupArray01----=" + groupArray.toString());
				setExpandableList();
				System.out.println("aaaa");
			} else {
				// 如果此时是上拉的情况
				pressureInfo = sourcelist.get(0);
				dataall = pressureInfo.getDate();// 从bean中取出date
				dataa = SplitUtils.getdate(dataall);// 解析出日期
				List<Map<String, String>> childitem = new ArrayList<Map<String, String>>();
				for (i = 0; i < sourcelist.size(); i++) {
					pressureInfo = sourcelist.get(i);
					dataall = pressureInfo.getDate();// 取出date
					time = SplitUtils.gettime(dataall);// 解析出时间
					datab = SplitUtils.getdate(dataall);// 解析出日期
					highpress = pressureInfo.getLastHighPre();// 高压
					lowpress = pressureInfo.getLastLowPre();// 低压
					heartpress = pressureInfo.getLastHeart();// 心率
					System.out.println("------------highpress---->" + highpress);
					if (!dataa.equals(SplitUtils.getdate(dataall))) {
						// 如果二者不一样，就将dataa加入到组里
						groupArray01.add(dataa);
						// 并将childitem加入到孩子里
						childArray01.add(childitem);
						// 重新定义孩子的数据。
						childitem = new ArrayList<Map<String, String>>();
						dataa = datab;
					}
					if ((i + 1) == sourcelist.size()) {
						// 当数据是最后一天的数据之时，将最后一组的孩子数据导入其中
						groupArray01.add(datab);
						System.out.println("------sourcelist.size()---------->"
								+ sourcelist.size());
						childArray01.add(childitem);
					}
					map = new HashMap<String, String>();
					map.put("highpress", highpress);
					map.put("lowpress", lowpress);
					map.put("heartpress", heartpress);
					map.put("time", time);
					childitem.add(map);
				}
				System.out.println("bbbb");
				Toast.makeText(this, "加载成功", Toast.LENGTH_SHORT).show();
				// The appended page's groups are handed over, then the scratch lists are cleared
				// so the next page starts empty. The list is then redrawn and all groups
				// re-expanded.
				adapter.updateAdapter(groupArray01, childArray01);
				groupArray01.clear();
				childArray01.clear();
				System.out.println("groupArray02----=" + groupArray01.toString());
				adapter.notifyDataSetChanged();
				for (int i1 = 0; i1 < adapter.getGroupCount(); i1++) {
					el.expandGroup(i1);
				}
			}
		} else {
			// 如果此时源数据为空
			System.out.println("22222");
			Toast.makeText(this, "没有数据了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 上拉监听*
	 */
	private void setViewlisten() {
		el.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading is triggered only when scrolling stops and the last visible position is
				// the final item. For example, with 12 rows and the last visible at index 11, page
				// pn+1 is requested.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						pn = pn + 1;
						flag = false;
						getInfosource(pn);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		el.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String hStr,lStr,htStr;
				Map<String, String> map = new HashMap<String, String>();
				// The clicked child is the map built in addInfo, so its keys are highpress,
				// lowpress, heartpress and time.
				map = (Map<String, String>) adapter.getChild(groupPosition, childPosition);
				hStr=map.get("lowpress");
				lStr=map.get("highpress");
				htStr=map.get("heartpress");
				// Integer.parseInt throws NumberFormatException if a stored value is null or not
				// numeric.
				setTips(Integer.parseInt(hStr), Integer.parseInt(lStr), Integer.parseInt(htStr));
				Log.e("Child", "高压："+hStr+"  低压："+lStr+"  心率："+htStr);
				// Returning false leaves the click unconsumed, so default child-click handling
				// still runs.
				return false;
			}
		});
	}
	public void setTips(int h,int l,int ht){
		String highpress ;// 高压
		String lowpress ;// 低压
		String heartpress ;// 心率
		// When any reading is zero, the same texts are laid out with a six-space indent instead of
		// ten. The two branches differ only in spacing.
		if(h==0||l==0||ht==0){
			highpress = PressureUtils.Highpressure(h);// 高压
			lowpress = PressureUtils.Lowpressure(l);// 低压
			heartpress = PressureUtils.Heartbeats(ht);// 心率
			String chastr = PressDifferenceUtil.PressCHA(h, l);
			View view = LayoutInflater.from(DataActivity.this).inflate(
					R.layout.alert_dialog, null);
			TextView tv = (TextView) view.findViewById(R.id.dia_tv);
			Dialog dialog = new Dialog(DataActivity.this,
					R.style.loading_dialog);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			// PressCHA's result must contain "&", because parts [0] and [1] of the split are both
			// shown; without it, index 1 is out of bounds.
			tv.setText("      " + highpress + "\n      " + lowpress
					+ "\n      " + heartpress + "\n      "
					+ chastr.split("&")[0] + "\n\n      " + chastr.split("&")[1]);
			dialog.show();
			
		}else{
			 highpress = PressureUtils.Highpressure(h);// 高压
			 lowpress = PressureUtils.Lowpressure(l);// 低压
			 heartpress = PressureUtils.Heartbeats(ht);// 心率
			 String chastr = PressDifferenceUtil.PressCHA(h, l);
				View view = LayoutInflater.from(DataActivity.this).inflate(
						R.layout.alert_dialog, null);
				TextView tv = (TextView) view.findViewById(R.id.dia_tv);
				Dialog dialog = new Dialog(DataActivity.this,
						R.style.loading_dialog);
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(true);
				tv.setText("          " + highpress + "\n          " + lowpress
						+ "\n          " + heartpress + "\n          "
						+ chastr.split("&")[0] + "\n\n         " + chastr.split("&")[1]);
				dialog.show();
		}
	}
}

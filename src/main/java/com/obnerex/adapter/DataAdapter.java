/*
 * Feeds an expandable list from two parallel lists: groupArray holds one label per group, and
 * childArray holds that group's rows at the same index, each row a map of string readings. Group
 * views show only the label. Child views show the time, a "BP:" pair and an "HR:" value, and pick
 * an icon and text color from the category HomePreUtils.Highpressure returns for the "lowpress"
 * value. updateAdapter appends to the same lists, so groups and children have to be added together
 * to keep the indexes aligned.
 */
package com.obnerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.sqa.R;
import com.obnerex.utils.HomePreUtils;
import com.obnerex.view.ImageText;

import java.util.List;
import java.util.Map;

/** 処理パッケージandroid.widgetの領域
 * このクラスは Expandable List のすべてのデータを受け取って、結果の種類に応じてそれぞれのグループと自項目を表示すことに責任を負う
 * 特にGroup ViewとChild Viewの両者を実現する時、このClassはBaseExpandableListAdapterをExtendsして実現しなければならない
 */
public class DataAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<String> groupArray; // グループの名前
	/**
	 * Entry i belongs to group i of groupArray, and getChildrenCount, getChild and getChildView
	 * all index it that way.
	 */
	List<List<Map<String, String>>> childArray; // 子項目の用紙

	/* ExpandableList を生成する */
	public DataAdapter(List<String> group, List<List<Map<String, String>>> child, Context context,LayoutInflater inflater) {
		super();
		// The caller's lists are kept by reference, so later changes to them, including those made
		// by updateAdapter, show up in the adapter.
		this.groupArray = group;
		this.childArray = child;
		this.context = context;
		this.inflater = inflater;
		System.out.println("DataAdapter------------------------------=" + childArray.size());
	}
    /* リストのコンテンツを取得する */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions inside one group, so two groups can report the same child id.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the ExpandableListView that ids may change when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// A view is inflated only when no recycled one is passed in; a recycled view just gets its
		// text reset.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.data_list_childitem, parent,false);
		}
		String str = groupArray.get(groupPosition);
		TextView tv1 = (TextView) convertView.findViewById(R.id.textView1);
		tv1.setText(str);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.data_list_item, parent, false);
		}

		// gao is read from "lowpress" and di from "highpress", and gao is shown first and drives
		// the color category below.
		String gao = childArray.get(groupPosition).get(childPosition).get("lowpress");
		String di = childArray.get(groupPosition).get(childPosition).get("highpress");
		String xin = childArray.get(groupPosition).get(childPosition).get("heartpress");
		String time = childArray.get(groupPosition).get(childPosition).get("time");
		
		ImageText im=(ImageText) convertView.findViewById(R.id.data_item_view);
		// For example "lowpress" 120, "highpress" 80 and "heartpress" 72 display as "BP:120/80"
		// and "HR:72".
		im.setTextViewText(time, "BP:"+gao+"/"+di,"HR:"+ xin);
		
		// 状態が変わる
		switch (HomePreUtils.Highpressure(Integer.parseInt(gao))) {
		case 1:
			im.setImageStateResource(R.drawable.pressure_tips1);
			im.setTextViewColor(20, 118, 15);
			break;
		case 2:
			im.setImageStateResource(R.drawable.pressure_tips2);
			im.setTextViewColor(72, 192, 0);
			break;
		case 3:
			im.setImageStateResource(R.drawable.pressure_tips3);
			im.setTextViewColor(205, 209, 1);
			break;
		case 4:
			im.setImageStateResource(R.drawable.pressure_tips4);
			im.setTextViewColor(249, 169, 32);
			break;
		case 5:
			im.setImageStateResource(R.drawable.pressure_tips5);
			im.setTextViewColor(225, 43, 6);
			break;
		case 6:
			im.setImageStateResource(R.drawable.pressure_tips6);
			im.setTextViewColor(133, 0, 1);
			break;

		}

		return convertView;
	}
	
    /*
     * 向ExpandableList追加数据的方法
     */
	public void updateAdapter(List<String> groupItems,
			List<List<Map<String, String>>> childItems) {
		// Both lists are appended to rather than replaced, and this method does not call
		// notifyDataSetChanged itself.
		groupArray.addAll(groupItems);
		childArray.addAll(childItems);
		System.out.println("groupArray03----=" + groupArray.toString());
		System.out.println("childArray.size()---------------------------------------------=" + childArray.size());
	}
}

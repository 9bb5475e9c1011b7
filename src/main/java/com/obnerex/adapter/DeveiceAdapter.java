/*
 * Lists devices for user management, one row per device, showing the device name and the account
 * at the same index of userAccount, plus an unbind button. Clicking the button opens a
 * confirmation dialog. Confirming sends the device id to the delete URL through GeneralTask, and
 * onPostExecute reads the first "&"-separated field of the reply. On "0" it clears the stored
 * account data when the unbound account is the saved one, removes the row and updates the count on
 * screen and in SharedUtils. It then starts FrameActivity and finishes the hosting
 * MyUserManageActivity.
 */
package com.obnerex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sqa.R;
import com.obnerex.activity.FrameActivity;
import com.obnerex.activity.MyUserManageActivity;
import com.obnerex.asycntask.GeneralTask;
import com.obnerex.bean.DeviceInfo;
import com.obnerex.bean.UserInfo;
import com.obnerex.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户管理模块Adapter(包括设备名称、所属账户、删除)
 */
@SuppressLint("NewApi")
public class DeveiceAdapter extends BaseAdapter {

	private Context context;
	private List<DeviceInfo> list;
	/**
	 * This label is rewritten with the new device count after a successful unbind.
	 */
	private TextView userCounts;
	private List<UserInfo> userAccount;
	private SharedPreferences preference;
	private int posi;
	// 单独解绑
	private String DEVICE_URL_DELETE = "http://203.0.113.10:8888/setup/device.php?action=delete&moteid=";

	public DeveiceAdapter(Context context, List<DeviceInfo> list,
			TextView userCounts, List<UserInfo> userAccount) {
		super();
		this.context = context; // 上下文
		this.list = list; // 设备数据
		this.userCounts = userCounts; // 用户或设备数量
		this.userAccount = userAccount; // 账户数据
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; getItem and getView still index the list without a check.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// 定义空间
		TextView mac;
		TextView name;
		TextView delete;

		if (view == null) {
			view = View.inflate(context, R.layout.item_user, null);
			// 空间找id
			name = (TextView) view.findViewById(R.id.viewer_name);
			delete = (TextView) view.findViewById(R.id.viewer_delete);
			mac = (TextView) view.findViewById(R.id.viewer_mac);
			// 赋值
			name.setText(list.get(position).getdName()); // 赋值设备名称
			// The account is taken from userAccount at the same position, so userAccount must have
			// at least as many entries as list, or this throws IndexOutOfBoundsException.
			mac.setText(userAccount.get(position).getAccount()); // 赋值所属账户
			// 按钮选中状态
			delete.setBackgroundResource(R.drawable.selector_btn_delete);
			// 按钮监听事件（解绑事件）
			delete.setOnClickListener(new ListViewButtonListener(position, list
					.get(position).getDid(), list.get(position).getUserName(),
					userAccount.get(position).getAccount().toString()));

		} else {
			mac = (TextView) view.findViewById(R.id.viewer_mac);
			mac.setText(userAccount.get(position).getAccount());

			name = (TextView) view.findViewById(R.id.viewer_name);
			delete = (TextView) view.findViewById(R.id.viewer_delete);
			name.setText(list.get(position).getdName());
			// 按钮选中状态
			delete.setBackgroundResource(R.drawable.selector_btn_delete);

			// The listener is rebuilt on every bind, so a recycled row carries the device id,
			// name, account and position it currently shows.
			delete.setOnClickListener(new ListViewButtonListener(position, list
					.get(position).getDid(), list.get(position).getUserName(),
					userAccount.get(position).getAccount().toString()));
		}
		return view;
	}

	/**
	 * 监听器，处理解绑事件
	 */
	class ListViewButtonListener implements View.OnClickListener {

		/**
		 * The position captured at bind time is used later to remove the row from list.
		 */
		private int postion;
		private int Did;
		private String UserName;
		private String account;

		// 解绑监听构造，需要参数（位置，did，设备名称，所属账户）
		public ListViewButtonListener(int postion, int did, String userName,
				String account) {
			super();
			this.account = account;
			Did = did;
			this.postion = postion;
			UserName = userName;
		}

		// 重写点击事件
		@Override
		public void onClick(View v) {
			// Only the delete button id is handled; clicks from any other view do nothing.
			switch (v.getId()) {
			// 选中“解绑”按钮
			case R.id.viewer_delete:
				// -----------------------提示--------------------------
				View view01 = View.inflate(context,
						R.layout.alertdialog_delete, null);
				final Dialog dialog = new Dialog(context, R.style.loading_dialog);
				dialog.setContentView(view01);
				dialog.show();
				
				//提示标题栏
				TextView tips = (TextView) view01.findViewById(R.id.delete_tips);
				// The prompt embeds the device's user name between quote marks.
				tips.setText("您确定要解绑“"+UserName+"”吗？");
				//按钮声明
				TextView ok = (TextView) view01.findViewById(R.id.alert_delete_ok);
				TextView cancel = (TextView) view01
						.findViewById(R.id.alert_delete_cancle);
				dialog.setContentView(view01);
				dialog.show();
				
				//-------------------按钮事件--------------------------
				
				// 确定按钮
				ok.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						System.out.println("------------DID---------->"
								+ userAccount.get(postion).getAccount()
										.toString());
						System.out
								.println("-----------------------------------"
										+ postion);
						// For example, a Did of 15 produces a URL ending in "moteid=15".
						String url = DEVICE_URL_DELETE +Did;
						final Map<String, String> params = new HashMap<String, String>();
						// The request URL reaches GeneralTask under the key "url".
						params.put("url", url);
						// The reply is handled when GeneralTask finishes, so this click handler
						// does not wait for the network.
						new GeneralTask(context) {
							@Override
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								 System.out.println("DevDelete:=--->"+result);
								Log.e("DevDelete", result);
								// Only the first field is checked, so a reply "0&ok" counts as
								// success.
								String[] parts = result.split("&");
								if (parts[0].equals("2")) {
									Toast.makeText(context, "您权限不够", Toast.LENGTH_LONG).show();
								} 
								else if(parts[0].equals("1")){
									Toast.makeText(context, "解绑失败", Toast.LENGTH_LONG).show();
								}
								else if (parts[0].equals("0")) {
									Toast.makeText(context, "解绑成功", Toast.LENGTH_LONG).show();
							
									// The saved account is compared after trimming. A match clears
									// both the stored account and user data with nulls, so the
									// unbound user is no longer remembered.
									SharedPreferences preference = context
									.getSharedPreferences("userAccount",
									Context.MODE_PRIVATE);
									String useraccount = preference.getString(
									"account", "");
									if (account.equals(useraccount.trim())) {
									SharedUtils.userAccount(context, null, null, null,
									null);
									SharedUtils.userData(context, null, null, null,
									null);
									}
							
									// 刷新界面
									list.remove(postion);// 从list中删除这个数据
									// The count is updated on screen and in SharedUtils from the
									// shortened list.
									userCounts.setText(list.size() + ""); // 重新设置数量
									SharedUtils.userCounts(context, list.size());// 重新设置数量
									DeveiceAdapter.this.notifyDataSetChanged();// 更新界面数据
									// 解绑完成后跳转至主界面
									Intent intent = new Intent(context,FrameActivity.class);
									((Activity) context).startActivityForResult(intent,4);
									dialog.cancel();
									((MyUserManageActivity) context).finish();
								} else {
									// Any other first field, such as an empty reply, is reported
									// as a failed delete and closes the dialog.
									Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
									dialog.cancel();
								}
							}
						}.execute(params);
					}
				});
				// 取消按钮
				cancel.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Cancel closes the dialog without sending any request.
						dialog.cancel();
					}
				});

				break;
			}
		}
	}

}

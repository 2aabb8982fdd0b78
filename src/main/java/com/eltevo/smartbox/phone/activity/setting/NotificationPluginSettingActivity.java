/*
 * Builds one switch row per app that supports notifications and lets the user turn each app's
 * notification filter on or off. On create, supported apps are collected as "appName|tipsName"
 * strings. The filter conditions are then fetched from a NotificationClient, and both lists go to
 * an adapter that pairs name i with condition i. Each toggle flips that condition's app status and
 * writes the whole condition array back through the same client at once. Back returns a fixed
 * result to the caller.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevo.notification.NotificationClient;
import com.eltevo.notification.aidl.Condition;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.component.CustomSwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 推送设置主界面
 */
public class NotificationPluginSettingActivity extends Title2Activity {
	/**
	 * Used both to read the per-app conditions when the screen opens and to write them back on
	 * every toggle.
	 */
	private NotificationClient notificationClient;			// 获取插件信息
	private ListView lvMainSetting;                         // 主设置页面ListView;
	
	/**
	 * 锁定页面布局，显示设置项
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before the condition array is read further down in this method.
		notificationClient = new NotificationClient(this);
		setContentView(R.layout.activity_setting_notification);
		setTitle("推送设置");
		getWholeLayout().setBackgroundColor(Color.WHITE);
		List<String> pluginCodeAndTipsName = new ArrayList<String>();
		// The list is filled in place, so the same instance is handed to the adapter below.
		setPluginCodeAndTipsName(pluginCodeAndTipsName);  // 存入设置里的插件英文名和插件中文名
		if (pluginCodeAndTipsName != null) {
			// Rows are shown only when the client returns an array; on null the list view gets no
			// adapter and stays empty.
			Condition[] conditionsArray = notificationClient.getFilerConditionInfo(); // 获取插件信息
			if (conditionsArray != null) {
				// Arrays.asList gives a fixed-size list backed by the array: set() works later,
				// add or remove would throw.
				List<Condition> conditions = Arrays.asList(conditionsArray);
				lvMainSetting = (ListView) findViewById(R.id.main_lv_setting);
				lvMainSetting.setAdapter(new SettingAdapter(conditions,
						pluginCodeAndTipsName));
			}
		}
	}

	/**
	 * 设置在设置项里的插件英文名和插件中文名
	 */
	private void setPluginCodeAndTipsName(List<String> pluginArrList) {
		// Row order follows the iteration order of this set, and rows are matched to conditions by
		// that position.
		Set<String> appNamesOld = PackageHelper.getAppNames();
		for(Object obj : appNamesOld) {
			String appName = obj.toString();
			PackageApp pApp = PackageHelper.getPackageApp(appName);
			// Apps without notify support are skipped, so this list can be shorter than the set of
			// app names.
			if(pApp.isSupportNotify()) {
				pluginArrList.add(pApp.getAppName()+"|"+pApp.getAppTipsName());
			}
		}
		if(pluginArrList.size() != 0) {
			for(int i = 0; i < pluginArrList.size(); i++) {
				Log.d("XXXX",
						"setPluginCodeAndTipsName pluginCode: "
								+ pluginArrList.get(i) + " pluginTipsName:"
								+ pluginArrList.get(i));
			}
		}
	}
	
	/**
	 * 判断插件的推送服务是否开启
	 * 
	 * @return true:开启 false:未开启
	 */
	private boolean isPluginPushServcieOpen(Condition condition) {
		// The switch state mirrors this flag, true meaning notifications are on for that app.
		return condition.isAppStatus();
	}

	/***
	 * 接管返回事件,回调设置的结果
	 */
	@Override
	public void onBackPressed() {
		// Toggles are saved as they happen, so leaving only reports result code 546 with
		// InterfaceStyle -1, whether or not anything changed.
		Intent resultIntent = new Intent(); // 设置返回参数
		resultIntent.putExtra("InterfaceStyle",-1); // 设置自定义标签
		this.setResult(546, resultIntent);
		finish();
	}
	
	/**
	 * 设置每个插件是否提醒
	 */
	private void modifyFilterCondition(List<Condition> conditions, int position,
			boolean isInformNoticeCustom) {
		// The Condition is changed in place, and set() stores the same object back, so the adapter
		// sees the new state too.
		Condition condition = conditions.get(position);
		condition.setAppStatus(isInformNoticeCustom);
		conditions.set(position, condition);
		// Every toggle rewrites the full array, not just the changed entry.
		notificationClient.setFilerConditionInfo(conditions
				.toArray(new Condition[conditions.size()]));				 // 存设置配置文件
		for (int i = 0; i < conditions.size(); i++) {
			Log.d("XXXX", "save conditions " + conditions.get(i));
		}
	}
	
	/**
	 * 每个插件开关监听
	 */
	class IpluginSwithButton implements View.OnClickListener {
		/**
		 * The same list instance the adapter holds, so changes here show on later rebinds.
		 */
		private List<Condition> conditions;					// 插件设置配置文件
		private int position;

		IpluginSwithButton(List<Condition> conditions, int position) {
			this.conditions = conditions;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The switch flips visually first and the opposite state is then saved, e.g. on
			// becomes off and status false is stored.
			if (((CustomSwitchButton) v).isOn()) {
				((CustomSwitchButton) v).setOn(false);
				modifyFilterCondition(conditions, position, false);
			} else {
				((CustomSwitchButton) v).setOn(true);
				modifyFilterCondition(conditions, position, true);
			}
		}
	}

	/**
	 * 推送插件ListView
	 */
	class SettingAdapter extends BaseAdapter {

		/**
		 * The row count comes from this list, while each switch reads the condition at the same
		 * index.
		 */
		List<String> pluginCodeAndTipsName; 					// 插件中英文名
		List<Condition> conditions; 							// 插件设置配置文件
		/**
		 * Overwritten on every getView call, so these hold only the most recently bound row.
		 */
		String pluginCodeS; 									// 插件英文名
		String pluginTipsNameS; 								// 插件中文名
		
		/**
		 * 构造方法
		 */
		public SettingAdapter(List<Condition> conditions,
				List<String> pluginCodeAndTipsName) {
			this.conditions = conditions;
			this.pluginCodeAndTipsName = pluginCodeAndTipsName;
		}

		/**
		 * 获取插件总数
		 */
		@Override
		public int getCount() {
			return pluginCodeAndTipsName.size();
		}

		/**
		 * 通过position获取插件信息
		 */
		@Override
		public Object getItem(int position) {
			return pluginCodeAndTipsName.get(position);
		}

		/**
		 * 获取ID
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 使用ViewHolder复用条目视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row carries its holder in the tag, so views are looked up only when a row
			// is first inflated.
			ViewHolder vh = null;
			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				vh = new ViewHolder();
				convertView = View.inflate(NotificationPluginSettingActivity.this,
						R.layout.setting_main_item, null);
				vh.tvText = (TextView) convertView
						.findViewById(R.id.setting_main_item_tv_text);
				vh.csbSwitch = (CustomSwitchButton) convertView
						.findViewById(R.id.setting_main_item_switch_btn);

				vh.ivArrow = (ImageView) convertView
						.findViewById(R.id.setting_main_item_iv_arrow);
				convertView.setTag(vh);
			}

			// 分开插件中文名和英文名
			String[] code_name = pluginCodeAndTipsName.get(position)
					.split("\\|");

			// Splitting "mail|Mail" on the escaped pipe gives ["mail", "Mail"]; the regex needs
			// the escape because a bare | matches the empty string.
			pluginCodeS = code_name[0];
			pluginTipsNameS = code_name[1];
			//设置ListView的item的名字数据
			vh.tvText.setText(pluginTipsNameS);
			
			//将item的三角按钮消失掉
			vh.ivArrow.setVisibility(View.GONE);
			// Visibility is set on every bind because a recycled row keeps whatever state it had
			// before.
			vh.csbSwitch.setVisibility(View.VISIBLE);
			//设置该插件推送开关状态
			vh.csbSwitch.setOn(isPluginPushServcieOpen(conditions.get(position)));
			//监听用户是否选择
			vh.csbSwitch.setOnClickListener(new IpluginSwithButton(
					conditions, position));
			return convertView;
		}

	}

	/**
	 * ViewHolder
	 */
	class ViewHolder {
		TextView tvText; 										// 节点文本
		ImageView ivArrow; 										// 节点箭头
		CustomSwitchButton csbSwitch; 							// 节点开关
	}
}

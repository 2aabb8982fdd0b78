/*
 * Lists lock time choices with radio buttons, above an OK button. The choices come from
 * SettingManager's configured minute values, or from five built-in values when none are
 * configured. The checked row is the one whose millisecond value equals the stored current lock
 * time. Each tap on a row, its radio button or the list item saves the new time at once and
 * rebinds the list. The OK button only runs the listener the caller provides.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilDimen;

import java.util.ArrayList;
import java.util.List;

public class LockTimeSelectView extends LinearLayout{
	private List<TimeData> timeDatas = new ArrayList<>();
	/**
	 * A placeholder of 2 minutes in milliseconds, replaced in the constructor by the stored value.
	 */
	private int currentSelectTime = 1000 * 60 * 2;
	private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
	private Button btnOK;
	private ListView lv;
	private Adapter adapter;

	public LockTimeSelectView(Context context) {
		super(context);
		int[] lockTimes = settingManager.getLockTimes();
		// With no configured list there are five choices: 2, 5, 10 and 30 minutes and 1 hour,
		// stored as milliseconds, for example 1 hour = 3600000.
		if (lockTimes == null) {
			TimeData timeData = new TimeData("2分钟", 1000 * 60 * 2);
			timeDatas.add(timeData);
			timeData = new TimeData("5分钟", 1000 * 60 * 5);
			timeDatas.add(timeData);
			timeData = new TimeData("10分钟", 1000 * 60 * 10);
			timeDatas.add(timeData);
			timeData = new TimeData("30分钟", 1000 * 60 * 30);
			timeDatas.add(timeData);
			timeData = new TimeData("1小时", 1000 * 60 * 60);
			timeDatas.add(timeData);
		} else {
			TimeData timeData = null;
			for (int i = 0; i < lockTimes.length; i++) {
				// Configured values are in minutes and are converted to milliseconds, for example
				// 5 becomes 300000. Above 35791 minutes the int holds its largest value.
				timeData = new TimeData(lockTimes[i] + "分钟", (int) Math.min(Integer.MAX_VALUE, lockTimes[i] * 60000L));
				timeDatas.add(timeData);
			}
		}

		setOrientation(VERTICAL);
		lv = new ListView(context);
		lv.setDividerHeight(1);
		btnOK = new Button(context);
		btnOK.setText("确定");
		setGravity(Gravity.CENTER);

		// If the stored time equals none of the choices, no row is checked until the user taps
		// one.
		currentSelectTime = settingManager.getCurrentLockTime();
		adapter = new Adapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SmartBoxLog.i("xlftest", "onItemClick!");
				// TimeData.second holds milliseconds, as built above, so the saved value is in
				// milliseconds.
				currentSelectTime = timeDatas.get(position).second;
				settingManager.setCurrentLockTime(currentSelectTime);
				adapter.notifyDataSetChanged();
			}
		});

		addView(lv, new LayoutParams(LayoutParams.MATCH_PARENT, UtilDimen.dp2px(400)));
		addView(btnOK);
	}

	/**
	 * Choices are already saved on tap, so the caller's OK handler only has to close or refresh.
	 */
	public void setOnBtnOkClickListener(OnClickListener onClickListener) {
		btnOK.setOnClickListener(onClickListener);
	}

	private class TimeData {
		String time;
		/**
		 * Holds milliseconds despite the name; getView compares it with currentSelectTime by exact
		 * equality.
		 */
		int second;

		public TimeData(String time, int second) {
			super();
			this.time = time;
			this.second = second;
		}
	}

	private class ViewHolder {
		TextView tvTime;
		RadioButton rbSelect;
	}

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return timeDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This first holder is replaced in both branches below; a recycled view brings back
			// the holder kept in its tag.
			ViewHolder vh = new ViewHolder();
			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				vh = new ViewHolder();
				convertView = View.inflate(LockTimeSelectView.this.getContext(), R.layout.lock_select_time_item, null);
				vh.tvTime = (TextView) convertView.findViewById(R.id.lock_select_time_item_tv_time);
				vh.rbSelect = (RadioButton) convertView.findViewById(R.id.lock_select_time_item_rb);
				convertView.setTag(vh);
			}
			final TimeData timeData = timeDatas.get(position);
			vh.tvTime.setText(timeData.time);
			if (timeData.second == currentSelectTime) {
				vh.rbSelect.setChecked(true);
			} else {
				vh.rbSelect.setChecked(false);
			}
			// Rebound on every bind because recycled rows would otherwise keep the timeData of the
			// row they showed before.
			vh.rbSelect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					currentSelectTime = timeData.second;
					settingManager.setCurrentLockTime(currentSelectTime);
					adapter.notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					currentSelectTime = timeData.second;
					settingManager.setCurrentLockTime(currentSelectTime);
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}

}

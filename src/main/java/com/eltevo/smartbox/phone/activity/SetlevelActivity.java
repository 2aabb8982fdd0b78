/*
 * Lists three safety levels (high, middle, low, with flags 3, 2 and 1), marks the one stored in
 * SettingManager, and saves a new choice. Tapping a row or its radio button saves that level and
 * closes the screen. The ListView item-click listener saves the level too, but leaves the screen
 * open. If no level is stored (0), the middle entry is chosen and saved at once.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全等级界面
 */
public class SetlevelActivity extends Title2Activity {
	
	public static final int SAFE_LEVEL_FLAG_HIGH=3;
	
	public static final int SAFE_LEVEL_FLAG_MIDDLE=2;
	
	public static final int SAFE_LEVEL_FLAG_LOW=1;
	
	private ListView lv;
	
	private Context context;

	private LevelAdapter adapter;
	
	private List<LevelData> levelDatas=new ArrayList<LevelData>();
	
	private int currentSelectLevel;
	
	/**
	 * Resolved when the activity object is constructed, before onCreate runs.
	 */
	private SettingManager settingManager=PhoneApplication.getInstance().getSettingManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setlevel);
		// Set before initData, because the adapter inflates its rows with this context.
		context=this;
		setIsAllowUnlogin(true);
		setTitle("安全等级设置");
		setImageButtonBackIsBackspace(true);
		initView();
		initData();
	}

	private void initView() {
		lv=(ListView) findViewById(R.id.avtivity_lv_setlevel);
		
	}

	private void initData() {
		LevelData leveldata1=new LevelData("高", SAFE_LEVEL_FLAG_HIGH);
		LevelData leveldata2=new LevelData("中", SAFE_LEVEL_FLAG_MIDDLE);
		LevelData leveldata3=new LevelData("低", SAFE_LEVEL_FLAG_LOW);
		levelDatas.add(leveldata1);
		levelDatas.add(leveldata2);
		levelDatas.add(leveldata3);
		adapter=new LevelAdapter();
		lv.setAdapter(adapter);
		// 0 counts as "nothing stored". Index 1 in the list built above is the middle entry, so
		// the default flag is 2.
		if(settingManager.getLevel()!=0){
			currentSelectLevel=settingManager.getLevel();
		}else{
			int default_posion = 1;
				currentSelectLevel = levelDatas.get(default_posion).flag;
		}
		// Writes the level back even when it was just read, so a first visit saves the default.
		settingManager.setLevel(currentSelectLevel);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentSelectLevel = levelDatas.get(position).flag;
				Log.i("setLevel", "onItemClick: "+levelDatas.get(position).flag);
				settingManager.setLevel(currentSelectLevel);
				adapter.notifyDataSetChanged();
			}

		});
	}
	
	 class LevelAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return levelDatas.size();
		}

		@Override
		public Object getItem(int position) {
			// getView reads levelDatas by position directly, so these two methods return
			// placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the ViewHolder stored as the tag of a recycled row, and only runs
			// findViewById for newly inflated rows.
			ViewHolder vh = null;
			if (convertView != null) {
				vh = (ViewHolder) convertView.getTag();
			} else {
				vh = new ViewHolder();
				convertView = View.inflate(context, R.layout.level_select_item_view, null);
				vh.ivLevelSpot=(ImageView) convertView.findViewById(R.id.level_select_item__iv);
				vh.tvLevelname=(TextView) convertView.findViewById(R.id.level_select_item_tv);
				vh.rbLevelSelect=(RadioButton) convertView.findViewById(R.id.level_select_item_rb);
				convertView.setTag(vh);
			}
			final LevelData levelData = levelDatas.get(position);
			// Only the row whose flag equals currentSelectLevel is checked. Every other row is
			// unchecked explicitly, since a recycled view may still be checked.
			if(levelData.flag == currentSelectLevel){
				vh.rbLevelSelect.setChecked(true);
			}else {
				vh.rbLevelSelect.setChecked(false);
			}
			// Both listeners are set again on each bind, so a recycled row acts on its current
			// level and not on the one it showed before.
			vh.rbLevelSelect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					currentSelectLevel = levelData.flag;
					settingManager.setLevel(currentSelectLevel);
					adapter.notifyDataSetChanged();
					finish();
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					currentSelectLevel = levelData.flag;
					settingManager.setLevel(currentSelectLevel);
					adapter.notifyDataSetChanged();
					finish();
				}
			});
			
			// The dot color follows position, not flag, so it depends on the high, middle, low
			// order set in initData.
			if (position == 0) {
				vh.ivLevelSpot.setImageDrawable(getResources().getDrawable(
						R.drawable.green_shape));
			} else if (position == 1) {
				vh.ivLevelSpot.setImageDrawable(getResources().getDrawable(
						R.drawable.yellow_shape));
			} else if (position == 2) {
				vh.ivLevelSpot.setImageDrawable(getResources().getDrawable(
						R.drawable.red_shape));
			}
			vh.tvLevelname.setText(levelDatas.get(position).levelname);
			return convertView;
		}
		
	}
	
	 private class ViewHolder {
		ImageView ivLevelSpot;
		TextView tvLevelname;
		RadioButton rbLevelSelect;
	}
	 
	 private class LevelData{
		 String levelname;
		 int flag;
		public LevelData(String levelname, int flag) {
			this.levelname = levelname;
			this.flag = flag;
		}
	 }
}

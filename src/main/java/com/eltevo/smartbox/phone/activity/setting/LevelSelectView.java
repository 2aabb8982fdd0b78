/*
 * Shows a vertical list of three levels, each with a radio button, above an OK button. The
 * selection is saved to SettingManager as soon as a row, its radio button or the list item is
 * tapped, so the OK button itself saves nothing and only runs the listener a caller attaches. On
 * construction the stored level is loaded, or the middle level is chosen when the stored value is
 * 0. The chosen value is then written back, so a value is always stored once the view is built.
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
import com.eltevo.smartbox.phone.common.UtilDimen;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectView extends LinearLayout{
   private List<LevelData> levelDatas = new ArrayList<>();
   private SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
   /**
    * Only a placeholder until the constructor loads the stored level.
    */
   private int currentSelectLevel = LEVEL_FLAG_RELATIVELYSTRONG;
   /**
    * Flags 1 to 3 are the values saved through setLevel; a stored 0 means no level has been chosen
    * yet.
    */
   private static final int LEVEL_FLAG_RELATIVELYSTRONG=1;
   private static final int LEVEL_FLAG_MIDDLE=2;
   private static final int LEVEL_FLAG_WEAKEFFECT=3;
   private Button btnOK;
   private ListView lv;
   private LevelAdapter adapter;
   public LevelSelectView(Context context){
	   super(context);
	   setGravity(Gravity.CENTER);
	   setOrientation(VERTICAL);

	   LevelData levelData = null;
	   levelData = new LevelData("较强",LEVEL_FLAG_RELATIVELYSTRONG);
	   levelDatas.add(levelData);
	   levelData = new LevelData("中",LEVEL_FLAG_MIDDLE);
	   levelDatas.add(levelData);
	   levelData = new LevelData("较弱",LEVEL_FLAG_WEAKEFFECT);
	   levelDatas.add(levelData);

	   btnOK = new Button(context);
	   btnOK.setText("确定");
	   lv = new ListView(context);
	   lv.setDividerHeight(1);
	   adapter = new LevelAdapter();
	   lv.setAdapter(adapter);

	   // Example: a stored 3 stays 3, while a stored 0 becomes levelDatas.get(1).flag, which is 2.
	   // Any other non-zero value is kept as is and then matches no row, so no radio button is
	   // checked.
	   if (settingManager.getLevel()!=0) {
		   currentSelectLevel = settingManager.getLevel();
	   } else {
		   // 默认选中“中”
		   currentSelectLevel = levelDatas.get(1).flag;
	   }
	   // Writing back here stores the default even if the user never taps a row.
	   settingManager.setLevel(currentSelectLevel);
	   // This listener and the two set in getView all do the same three steps: update the field,
	   // save it, and rebind the rows so the radio marks move.
	   lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		   @Override
		   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			   LevelSelectView.this.currentSelectLevel = levelDatas.get(position).flag; 
			   settingManager.setLevel(currentSelectLevel);
			   adapter.notifyDataSetChanged();
		   }
	   });

	   // The list gets a fixed height of 400 dp, with the OK button below it.
	   addView(lv,new LayoutParams(LayoutParams.MATCH_PARENT,UtilDimen.dp2px(400)));
	   addView(btnOK);
   }
   
   /**
    * The caller decides what OK does, for example closing a dialog; the level has already been
    * saved by then.
    */
   public void setOnBtnOkClickListener(OnClickListener onClickListener) {
	   btnOK.setOnClickListener(onClickListener);
   }
   
   private class LevelData {
	   String levelname;
	   int flag;
	   public LevelData(String levelname, int flag) {
		   this.levelname = levelname;
		   this.flag = flag;
	   }
   }
   
   private class ViewHolder {
	   TextView tvLevelname;
	   RadioButton rbLevelSelect;    
   }
   
   /**
    * getItem and getItemId return placeholders; getView reads levelDatas directly by position.
    */
   class LevelAdapter extends BaseAdapter {

	   @Override
	   public int getCount() {
		   return levelDatas.size();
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
		   ViewHolder vh ;
		   if (convertView !=null) {
			   vh = (ViewHolder) convertView.getTag();
		   }else {
			   vh = new ViewHolder();
			   convertView = View.inflate(getContext(), R.layout.level_select_item_view, null);

			   vh.tvLevelname = (TextView) convertView.findViewById(R.id.level_select_item_tv);
			   vh.rbLevelSelect = (RadioButton) convertView.findViewById(R.id.level_select_item_rb);
			   convertView.setTag(vh);
		   }
		   final LevelData levelData = levelDatas.get(position);
		   // Exactly one row is checked when currentSelectLevel equals one of the three flags.
		   if (levelData.flag == currentSelectLevel) {
			   vh.rbLevelSelect.setChecked(true);
		   } else {
			   vh.rbLevelSelect.setChecked(false);
			   }
			   // Listeners are set again on every bind because a recycled row may still hold a
			   // listener for another row's levelData.
			   vh.rbLevelSelect.setOnClickListener(new OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   currentSelectLevel = levelData.flag;
					   settingManager.setLevel(currentSelectLevel);
					   adapter.notifyDataSetChanged();
				   }
			   });
			   convertView.setOnClickListener(new OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   currentSelectLevel = levelData.flag;
					   settingManager.setLevel(currentSelectLevel);
					   adapter.notifyDataSetChanged();
				   }
			   });
			   vh.tvLevelname.setText(levelDatas.get(position).levelname);
			   return convertView;
		   }
	   }
   }

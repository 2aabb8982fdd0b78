/*
 * Shows the background codes from the setting manager as a plain list. Tapping one stores it as
 * the home background code, returns RESULT_OK with an isChanged extra, and closes the screen.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.SettingManager;

/**
 * Picks the home background among the drawables that setting "home.bg" lists; returns isChanged.
 */
public class SelectPicSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
        // The same array backs both the adapter and the click handler, so position indexes it
        // directly; the list has no header rows to offset it.
        final String[] codes = settingManager.getHomeSelectCodes();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                settingManager.setHomeDrawableCode(codes[position]);
                // isChanged is read from SettingManager only after the new code is stored. Leaving
                // with Back sets no result, so the caller gets RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("isChanged", settingManager.isHomeDrawableCodeChanged()));
                finish();
            }
        });
        setContentView(list);
    }
}

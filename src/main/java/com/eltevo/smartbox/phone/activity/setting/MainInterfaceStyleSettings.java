/*
 * Lets the user choose between showing only used plugins and showing all plugins on the main
 * screen. The page checks the button that matches the stored setting, then saves the
 * install-plugin button's checked state as the setting each time it changes.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.SettingManager;

public class MainInterfaceStyleSettings extends Title2Activity {

    private RadioButton rbInstallPlugin;
    private RadioButton rbAllPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_main_interface_style);
        setImageButtonBackIsBackspace(true);
        getWholeLayout().setBackgroundColor(Color.WHITE);
        setTitle("主界面风格设置");

        initViews();
        initData();
    }

    private void initViews() {
        rbInstallPlugin = (RadioButton) findViewById(R.id.setting_main_interface_style_installPlugin);
        rbAllPlugin = (RadioButton) findViewById(R.id.setting_main_interface_style_allPlugin);
    }

    /**
     * The starting button is checked before the listener is attached, so opening the page does not
     * write the setting.
     */
    private void initData() {
        // The choice is the home's "only show used plugins" setting, which the settings tab's
        // plugin switch also sets.
        final SettingManager settingManager = PhoneApplication.getInstance().getSettingManager();
        (settingManager.isOnlyShowUsePlugin() ? rbInstallPlugin : rbAllPlugin).setChecked(true);
        // The stored flag follows this button alone: checked stores true and unchecked stores
        // false. rbAllPlugin has no listener of its own.
        rbInstallPlugin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingManager.setShowUsePlugin(isChecked);
            }
        });
    }
}

/*
 * Shows the installed app's version name on a screen with a fixed title. onCreate sets the title,
 * layout and back behaviour, then reads this package's PackageInfo and writes its versionName into
 * the text view.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.R;

public class AboutActivity extends Title2Activity {
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于");
        setContentView(R.layout.activity_about);
        tvVersion = (TextView) findViewById(R.id.about_tv_version);
        setImageButtonBackIsBackspace(true);

        PackageInfo packInfo;
        try {
            // Flag 0 asks for no extra package data, since only versionName is used; if the lookup
            // fails, the error is logged and the text view keeps its layout text.
            packInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            String version = packInfo.versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("error", "", e);
        }
    }
}

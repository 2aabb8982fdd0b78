/*
 * Test screen whose button returns a fixed text to the calling activity under the "voiceResult"
 * extra, with result code WebActivity.VOICE_RESULT, and then closes.
 */
package com.eltevo.saaswebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eltevo.saaswebview.R;

public class DemoActivity extends BaseActivity {
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        button = (Button) findViewById(R.id.activity_demo_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogic();
            }
        });

    }


    /**
     * 逻辑方法返回值给之前的activity
     */
    private void doLogic() {
        Intent voiceIntent = new Intent();
        voiceIntent.putExtra("voiceResult", "这是测试demo传的一段文字");
        // The result must be set before finish() so that the caller receives it.
        setResult(WebActivity.VOICE_RESULT, voiceIntent);
        finish();
    }
}

/*
 * Displays the text passed in the "title" extra on a full-screen layout and closes when that
 * layout is tapped.
 */
package com.eltevo.saaswebview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.saaswebview.R;

public class ShowTitleTextActivity extends BaseActivity {

    private TextView textView;
    private RelativeLayout rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_title);
        // findView must run first, since it assigns the textView used below.
        findView();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        textView.setText(title);




    }



    private void findView() {
        textView = (TextView) findViewById(R.id.show_title_text_tv);
        rl = (RelativeLayout) findViewById(R.id.activity_show_title_rl);
        // A tap anywhere on the root layout finishes the activity.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}

package com.eltevo.saaswebview.activity;

import android.os.Bundle;

/**
 * The web login page: the login URL in a web page screen. Callers give the URL under
 * INTENT_KEY_URL or "LoginUrl"; without either it is the config's login URL.
 */
public class LoginActivity extends WebviewInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(INTENT_KEY_URL) == null) {
            String url = getIntent().getStringExtra("LoginUrl");
            getIntent().putExtra(INTENT_KEY_URL, url != null ? url : app.getLoginUrl());
        }
        super.onCreate(savedInstanceState);
    }
}

package com.eltevo.saaswebview.serviceModelFactory;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsService extends Service {
    /**
     * Bad JSON is only logged. The method is void, so a reflective call returns null.
     */
    public void share(String args) {
        Log.i("jerryTest", "share: " + args);
        try {
            JSONObject argsJson = new JSONObject(args);
            String title = null, description = null, imgUrl = null;
            boolean isScreenShot = false;
            // Missing keys keep their defaults: null for the strings and false for isScreenShot.
            if (!argsJson.isNull("title")) {
                title = argsJson.getString("title");
            }
            if (argsJson.has("description")) {
                description = argsJson.getString("description");
            }
            if (argsJson.has("imgUrl")) {
                imgUrl = argsJson.getString("imgUrl");
            }
            if (argsJson.has("isScreenShot")) {
                isScreenShot = argsJson.getBoolean("isScreenShot");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

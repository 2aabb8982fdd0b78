/*
 * Parses a JSON string into a Config with Gson. It returns null for an empty string or malformed
 * JSON, and logs the syntax error.
 */
package com.eltevo.saaswebview.utiletool.otherUtils;

import android.util.Log;

import com.eltevo.saaswebview.http.obj.Config;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GetConfigObject {
    public static Config getConfig(String name){
        Config config = null;
        try{
            Gson gson = new Gson();
            // The empty string is checked before parsing so that it gives null.
            if(name.equals("")) config = null;
            else config =gson.fromJson(name, Config.class);
        }catch (JsonSyntaxException e){
            Log.i("jerryTest", "GetConfigObject: "+e);
            config = null;
        }
        return config;
    }
}

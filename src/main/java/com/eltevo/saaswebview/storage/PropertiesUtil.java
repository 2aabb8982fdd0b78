/*
 * Loads key-value settings from the setting.properties asset once, in the constructor, and exposes
 * them through typed getters. String getters return the raw value, or null when the key is absent.
 * Boolean getters return true only for the exact, case-sensitive text "true". A missing key,
 * "TRUE" or any other text all give false.
 */
package com.eltevo.saaswebview.storage;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
   private Properties properties;
   private Context context;

    public PropertiesUtil(Context context) {
        properties = new Properties();
        this.context = context;
        // If the asset cannot be opened or read, the exception is only printed. The object is
        // still built, and its getters then behave as if every key were missing.
        try (InputStream is = context.getAssets().open("setting.properties")) {
            properties.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getServerAddress(){return properties.getProperty("server.address");}
    public String getConfigAddress(){return properties.getProperty("config.address");}
    public String getDownloadBaseUrl(){return properties.getProperty("download.base.url");}

    public boolean getNeedGuide(){
        Log.i("zptest",properties.getProperty("need_guide","false"));
        // The null check keeps equals from being called on a missing key, because need_guide has
        // no default here, unlike the logging call above.
        if( properties.getProperty("need_guide") == null){
            return false;
        }else {
            return properties.getProperty("need_guide").equals("true");
        }

    }
    public boolean getNeedUseSaasPost(){
        if(properties.getProperty("isUseSaasPost") == null){
            return false;
        }else {
            return properties.getProperty("isUseSaasPost").equals("true");
        }
    }

    public String getLoginUrl(){
        return properties.getProperty("ssoLoginUrl");
    }

    /** 读取配置文件在assets文件下的配置文件能否实现多个配置文件 */

    public boolean getUseMultipleConfig(){
        // Calling equals on the literal makes a missing key yield false instead of throwing.
        return "true".equals(properties.getProperty("use.multiple.config")) ? true : false;
    }

    public String getMultipleConfigAddress(){
        return properties.getProperty("multiple.config.address");
    }

    public boolean getUseOffLineLogin() {
        return "true".equals(properties.getProperty("use.offLine.login")) ? true : false;
    }
}

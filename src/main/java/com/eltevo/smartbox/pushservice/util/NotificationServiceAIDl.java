package com.eltevo.smartbox.pushservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.eltevo.smartbox.pushservice.connect.Connect;
import com.eltevo.smartbox.pushservice.data.DataContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;

import org.json.JSONObject;

/**
 * Bound to one plug-in's appCode. Writes its data into the shared notification preferences file.
 */
public class NotificationServiceAIDl{

    private static final String TAG="service frame";
    private SharedPreferences notificationSP;

    private Connect conn;

    private String appCode;


    public NotificationServiceAIDl(Context pcontext,String appCode,Connect conn){
        this.appCode = appCode;
        this.conn = conn;

        // Mode 0 is Context.MODE_PRIVATE.
        notificationSP=pcontext.getSharedPreferences(DataContainer.SPNOTISPKEY, 0);

    }


    private void logSP(){
        Log.e("XXXX", "notificationSP: "+notificationSP.getAll().values());
    }

    /**
     * Storage filtration Conditions of the plug-in ，Used for renewals json string
     * @param conditions The plug-in filter condition object
     */
    private void saveFilterCondition(Condition[] conditions){
        // Needs at least one condition. With none, deleting the trailing "|" at length 0 throws.
        // The joined string replaces any earlier value stored for this appCode.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < conditions.length; i++) {
            sb.append(objectToString(conditions[i]));
            sb.append("|");
        }
        sb.delete(sb.length() - 1, sb.length());//Delete off "|"
        SharedPreferences.Editor editor = notificationSP.edit();
        editor.putString("plugin.appcode." + appCode, sb.toString());
        // commit blocks until the write finishes, unlike apply.
        editor.commit();//Synchronous submission

    }

    /**
     * Convert filter conditions to json object string
     * @param condition Each filter condition object
     * @return String json string
     */
    private String objectToString(Condition condition){
        Map<String,Object> coditionMap = new HashMap<String,Object>();
        JSONObject job = new JSONObject(coditionMap);
        return job.toString();
    }


    /**
     * A callback processing subscript method registered successfully Who died
     * @param cb Binder A pointer
     */
    private boolean notifyBinedrDied(String appCode,IBinder cb){

        // Returns false when the remote process has already died, because linkToDeath then throws
        // RemoteException.
        NotificationServiceDeathHandler deathHandler = new NotificationServiceDeathHandler(appCode,cb);
        try {
            cb.linkToDeath(deathHandler, 0);
            return true;
        } catch (RemoteException e) {

            return false;
        }
    }
}

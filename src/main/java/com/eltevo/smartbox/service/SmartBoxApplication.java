/*
 * Application singleton that restores a saved session at process start and saves it on request.
 * onCreate reads the JSON context and the connection id from private shared preferences. When both
 * are present it builds an SBClient from the saved host, port and id and registers the saved
 * credentials with the framework; otherwise it starts with an empty client and a signed-out
 * context. saveLocal writes both values back, and clearLocal deletes them so the next start takes
 * the empty path.
 */
package com.eltevo.smartbox.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltevo.framework.self.FrameworkApplication;
import com.eltevo.framework.self.NetworkPersonSelfInfo;

public class SmartBoxApplication extends FrameworkApplication {
    private static final String SHARED_DATA_CONN = "com.eltevo.smartbox.conn";

    private ServiceContext serviceContext;

    private SBClient client;
    
    public static SmartBoxApplication getServiceApplication() {
        return (SmartBoxApplication) FrameworkApplication.getDefault();
    }
    
    public static Application getApplication() {
        return (Application) FrameworkApplication.getDefault();
    }
    
    public SBClient getSBClient() {
        return client;
    }

    public ServiceContext getServiceContext() {
        return serviceContext;
    }
    
    @Override
    public void onCreate() {
        // Internal setup runs before super.onCreate, and its exceptions are only printed, so
        // super.onCreate still runs.
        try {
            onInternalCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        try {
            onInternalTerminate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onTerminate();
    }

    private void onInternalCreate() {
        ServiceContext context = loadServiceContext();
        String connId = loadConnectionId();
        // Both values must exist: a context without a session id, or an id whose context failed to
        // parse, falls back to a fresh client and an empty context.
        if (context != null && connId != null) {
            this.client = new SBClient(context.getSelfInfo().getHost(), context.getSelfInfo().getPort(), connId);
            this.serviceContext = context;
            setPersonSelfInfo(NetworkPersonSelfInfo.createNetworkPersonSelfInfo(context.getSelfInfo().getUid(), context.getSelfInfo()
                    .getPwd(), context.getSelfInfo().getHost(), context.getSelfInfo().getPort()));
        } else {
            this.client = new SBClient();
            this.serviceContext = new ServiceContext();
        }
    }

    private void onInternalTerminate() {
    }

    /**
     * Returns null when no context is stored, or when parsing throws, in which case a warning is
     * logged; a parsed context starts as SIGN_ON.
     */
    private ServiceContext loadServiceContext() {
        ServiceContext context = null;
        SharedPreferences localPreferences = this.getSharedPreferences(SHARED_DATA_CONN, Context.MODE_PRIVATE);
        String contextString = localPreferences.getString("context", null);
        if (contextString != null) {
            try {
                context = new ServiceContext(contextString);
            } catch (Exception e) {
                Log.w("SmartBoxService", "json error", e);
            }
        }
        return context;
    }

    private String loadConnectionId() {
        SharedPreferences localPreferences = this.getSharedPreferences(SHARED_DATA_CONN, Context.MODE_PRIVATE);
        return localPreferences.getString("connId", null);
    }

    public void saveLocal() {
        SharedPreferences localPreferences = this.getSharedPreferences(SHARED_DATA_CONN, Context.MODE_PRIVATE);
        SharedPreferences.Editor localPreferencesEditor = localPreferences.edit();
        localPreferencesEditor.putString("context", this.serviceContext.toJson());
        // SharedPreferences treats a null string as a removal, so a null session id deletes connId
        // and the next start takes the empty path.
        localPreferencesEditor.putString("connId", this.client.getSessionId());
        // commit writes synchronously, so the values are on disk when saveLocal returns.
        localPreferencesEditor.commit();
    }

    public void clearLocal() {
        SharedPreferences localPreferences = this.getSharedPreferences(SHARED_DATA_CONN, Context.MODE_PRIVATE);
        SharedPreferences.Editor localPreferencesEditor = localPreferences.edit();
        localPreferencesEditor.remove("context");
        localPreferencesEditor.remove("connId");
        localPreferencesEditor.commit();
    }
}

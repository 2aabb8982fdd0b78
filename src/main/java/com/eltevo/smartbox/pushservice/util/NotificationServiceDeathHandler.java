package com.eltevo.smartbox.pushservice.util;

import android.os.IBinder;
import android.util.Log;

import com.eltevo.smartbox.pushservice.data.DataContainer;

/**
 * A callback processing subscript method registered successfully Who died
 */
public class NotificationServiceDeathHandler implements IBinder.DeathRecipient {

    /**
     * Keeps the appCode and binder of one registered callback. A listener must be set before the
     * binder dies.
     */
    private static final String TAG="service frame";
    private String appCode;
    private IBinder mCb;

    /**
     * The current Binder Binderlistener
     */
    IBinderStatusChangeListener binderStatusChangeListener;

    public NotificationServiceDeathHandler(String appCode,IBinder cb){
        super();
        this.appCode = appCode;
        this.mCb = cb;
    }

    @Override
    public void binderDied() {
        // Clears the switch state of every plug-in, not only this appCode, and then notifies the
        // listener.
        Log.d(TAG, "binderDied release the binder");

        DataContainer.appMap.clear();

        binderStatusChangeListener.binderChange();
    }
    /**
     * Access to current Binder
     * @return mCb Binder
     */
    public IBinder getBinder() {
        return this.mCb;
    }

    /**
     * Listen to the current Binder
     * @param binderlistener The listener to be set
     */
    public void setBinderlistener(
            IBinderStatusChangeListener binderlistener) {
        this. binderStatusChangeListener = binderlistener;
    }

    /**
     * Binder State change listeners
     * Asynchronous callbacks Binder Was broken current state
     */
    public interface IBinderStatusChangeListener {
        void binderChange();
    }

}

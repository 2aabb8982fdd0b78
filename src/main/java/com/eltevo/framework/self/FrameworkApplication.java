package com.eltevo.framework.self;

import android.app.Application;

import com.eltevo.framework.crypto.CryptoFactory;
import com.eltevo.framework.crypto.ICrypto;

public class FrameworkApplication extends Application implements IPersonSelf {

    private static FrameworkApplication application;

    private ICrypto crypto;

    /**
     * 
     * getFrameworkApplication:get the appcation instance. <br/>
     * 
     * @return
     */
    public static FrameworkApplication getFrameworkApplication() {
        return application;
    }

    /**
     * 
     * getDefault: just like {@link #getFrameworkApplication()}.  <br/>
     * 
     * @return the FrameworkApplication instance or it's extended object.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDefault() {
        // Unchecked cast: a T that does not match the actual application class fails at the
        // caller's assignment.
        return (T) application;
    }

    private PersonSelfInfo personSelfInfo;

    @Override
    public PersonSelfInfo getPersonSelfInfo() {
        return personSelfInfo;
    }

    /**
     * 
     * setPersonSelfInfo:set self's PersonSelfInfo info. <br/>
     * 
     * @param personSelfInfo   
     */
    public void setPersonSelfInfo(PersonSelfInfo personSelfInfo) {
        this.personSelfInfo = personSelfInfo;
        // Each call builds a fresh crypto; getCrypto returns null until the first call.
        crypto = CryptoFactory.makeCrypto();
    }

    /**
     * 
     * getCrypto:get the crypto instance. <br/>
     * 
     * @return   
     */
    public ICrypto getCrypto() {
        return crypto;
    }

    /**
     * instantiates a new instance of FrameworkApplication.
     */
    public FrameworkApplication() {
        // Android creates the Application once per process, so the static getters return null only
        // before this runs.
        application = this;
    }
}

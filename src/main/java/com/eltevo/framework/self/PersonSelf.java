package com.eltevo.framework.self;

/**
 * PersonSelf: An encapsulation of FrameworkApplication.getFrameworkApplication().getPersonSelfInfo ; <br/>
 */
public final class PersonSelf {

    /**
     * Each step tolerates null: no application or no info yields a null uid and password rather
     * than an exception.
     */
    private static PersonSelfInfo getPersonSelfInfo() {
        FrameworkApplication application = FrameworkApplication
                .getFrameworkApplication();
        return application == null ? null : application.getPersonSelfInfo();
    }

    /**
     * 
     * getUid:get uid of this software user. <br/>
     * 
     * @return uid 
     */
    public static final String getUid() {
        PersonSelfInfo info = PersonSelf.getPersonSelfInfo();
        return info == null ? null : info.getUid();
    }

    /**
     * 
     * getPassword:get uid password of this software user. <br/>
     * 
     * @return password 
     */
    public static final String getPassword() {
        PersonSelfInfo info = PersonSelf.getPersonSelfInfo();
        return info == null ? null : info.getPassword();
    }
}

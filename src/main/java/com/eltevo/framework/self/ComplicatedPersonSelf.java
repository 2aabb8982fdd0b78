package com.eltevo.framework.self;

/**
 * ComplicatedPersonSelf: An encapsulation of IPersonSelf, also provide some test method for convenience. <br/>
 */
public class ComplicatedPersonSelf {

    /**
     * Captured once in the constructor; later calls to setPersonSelfInfo on the application are
     * not seen here.
     */
    PersonSelfInfo personSelfInfo;

    /**
     * instantiates a new instance of ComplicatedPersonSelf.
     * 
     * @param oddsPersonSelf an IPersonSelf implement; otherwise the application's person info is used.
     */
    public ComplicatedPersonSelf(Object oddsPersonSelf) {
        // Anything that is not an IPersonSelf, including null, falls back to the application; if
        // that does not exist yet, personSelfInfo stays null.
        IPersonSelf personSelf = null;
        if (oddsPersonSelf instanceof IPersonSelf) {
            personSelf = (IPersonSelf) oddsPersonSelf;
        } else {
            personSelf = FrameworkApplication.getFrameworkApplication();
        }
        if (personSelf != null) {
            personSelfInfo = personSelf.getPersonSelfInfo();
        }
    }

    /**
     * 
     * getUid:get user id. <br/>
     * 
     * @return
     */
    public String getUid() {
        return personSelfInfo != null ? personSelfInfo.getUid() : null;
    }

    /**
     * 
     * getPassword:get user password. <br/>
     * 
     * @return
     */
    public String getPassword() {
        return personSelfInfo != null ? personSelfInfo.getPassword() : null;
    }

    /**
     * isNetworkPerson:shows the person is NetworkPersonSelfInfo kind. <br/>
     * 
     * @return
     */
    public boolean isNetworkPerson() {
        return personSelfInfo != null
                && personSelfInfo instanceof NetworkPersonSelfInfo;
    }

    /**
     * 
     * tryGetHost:try get host IP. <br/>
     * 
     * @return IP string. 
     */
    public String tryGetHost() {
        return (personSelfInfo != null && personSelfInfo instanceof NetworkPersonSelfInfo) ? ((NetworkPersonSelfInfo) personSelfInfo)
                .getHost() : null;
    }

    /**
     * 
     * tryGetPort:try get host port. <br/>
     * 
     * @return Port. -- Int.MIN_VALUE
     */
    public int tryGetPort() {
        // Integer.MIN_VALUE marks a missing or non-network person.
        return (personSelfInfo != null && personSelfInfo instanceof NetworkPersonSelfInfo) ? ((NetworkPersonSelfInfo) personSelfInfo)
                .getPort() : Integer.MIN_VALUE;
    }

    /*
     * @see com.eltevo.framework.self.NetworkPersonSelfInfo#getHost()
     */
    public String getHost() {
        // Unlike tryGetHost, this requires a NetworkPersonSelfInfo; any other value, or null,
        // makes the cast throw.
        return ((NetworkPersonSelfInfo) personSelfInfo).getHost();
    }

    /*
     * @see com.eltevo.framework.self.NetworkPersonSelfInfo#getPort()
     */
    public int getPort() {
        // Same precondition as getHost.
        return ((NetworkPersonSelfInfo) personSelfInfo).getPort();
    }

}

package com.eltevo.framework.self;

import java.util.HashMap;
import java.util.Map;

public class NetworkPersonSelfInfo extends PersonSelfInfo {

    /**
     * Keys into the inherited property map; createNetworkPersonSelfInfo fills both.
     */
    public static final String PERSON_SELF_HOST = "Person.Self.Host";

    public static final String PERSON_SELF_PORT = "Person.Self.Port";

    /**
     * getHost:get host IP String format. <br/>
     * 
     * @return A IP String format,it is like 127.0.0.1.
     */
    public String getHost() {
        return this.<String> getPropertyValue(PERSON_SELF_HOST);
    }

    /**
     * getPort:get host Port. <br/>
     * 
     * @return  The host port.
     */
    public Integer getPort() {
        // Returns null when the port key is absent.
        return this.<Integer> getPropertyValue(PERSON_SELF_PORT);
    }

    /**
     * instantiates a new instance of NetworkPersonSelfInfo.
     * 
     * @param uid user id
     * @param password user password
     * @param patchParameter dynamic parameters.
     */
    public NetworkPersonSelfInfo(String uid, String password,
            Map<String, Object> patchParameter) {
        super(uid, password, patchParameter);
    }

    /**
     * instantiates a new instance of NetworkPersonSelfInfo.
     * 
     * @param uid user id
     * @param password user password
     */
    public NetworkPersonSelfInfo(String uid, String password) {
        super(uid, password);
    }

    /**
     * 
     * createNetworkPersonSelfInfo:create NetworkPersonSelfInfo instance. <br/>
     * 
     * @param uid user id
     * @param password user password
     * @param host host IP, IP string format, just like 127.0.0.1
     * @param port host port.
     * @return instance of NetworkPersonSelfInfo
     */
    public static NetworkPersonSelfInfo createNetworkPersonSelfInfo(
            String uid, String password, String host, int port) {
        // The port is boxed to Integer, matching the Integer cast in getPort.
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(PERSON_SELF_HOST, host);
        properties.put(PERSON_SELF_PORT, port);
        // Goes through the configured class, so the cast below holds only when the config names
        // NetworkPersonSelfInfo or a subclass; otherwise a plain PersonSelfInfo comes back and the
        // cast throws.
        PersonSelfInfo ps = PersonSelfInfo.createSelfPerson(uid, password,
                properties);
        return (NetworkPersonSelfInfo) ps;
    }
}

/*
 * Stand-in for the Sangfor SSL VPN SDK's callback interface (the vendor SDK is not served): the
 * members VPNManager implements. The stand-in SangforAuth never calls it.
 */
package com.sangfor.ssl;

public interface IVpnDelegate {
    void vpnCallback(int code, int subCode);

    void reloginCallback(int code, int subCode);

    void vpnRndCodeCallback(byte[] rndCode);
}

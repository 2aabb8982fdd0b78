/*
 * Stand-in for the Sangfor SSL VPN SDK's helper (the vendor SDK is not served): the dotted IPv4
 * address as a number, as VPNManager hands it to SangforAuth.vpnInit.
 */
package com.sangfor.ssl.common;

public class VpnCommon {
    public static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Long.parseLong(part);
        }
        return value;
    }
}

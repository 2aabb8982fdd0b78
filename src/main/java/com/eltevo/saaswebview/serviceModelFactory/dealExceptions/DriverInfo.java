package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

/**
 * The answer of driver.get: {platform}.
 */
public class DriverInfo {
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}

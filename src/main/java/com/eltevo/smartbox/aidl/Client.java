/*
 * Lifecycle contract for a client: register a ClientCallback, start, and stop.
 */
package com.eltevo.smartbox.aidl;

public interface Client {

    void setCallback(ClientCallback callback);

    void start();

    void stop();
}

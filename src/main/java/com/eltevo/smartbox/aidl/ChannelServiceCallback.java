/*
 * Receives, as a string, the reply XML of an asynchronous channel send.
 */
package com.eltevo.smartbox.aidl;

public interface ChannelServiceCallback {
    void onReceiveXml(String xmlContext);
}

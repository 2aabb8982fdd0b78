/*
 * Implements the AIDL ChannelService over one SBChannelClient opened for the given ip and port. It
 * copies command and content between the AIDL SCPSimpleItem and the socket-layer SCPItem in both
 * directions, for blocking sends and for callback-based sends. Blocking calls return null on a
 * timeout or when no response is available, and close releases the client.
 */
package com.eltevo.smartbox.service.aidl;

import android.util.Log;

import com.eltevo.smartbox.aidl.ChannelService;
import com.eltevo.smartbox.aidl.ChannelServiceCallback;
import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.service.SBChannelClient;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.socket.SCPItem;

import java.util.concurrent.TimeoutException;

public class ChannelServiceImpl implements ChannelService {
    /**
     * One client per service instance, created in the constructor and released by close().
     */
    private SBChannelClient client;
    public ChannelServiceImpl(String ip, int port){
        client = new SBChannelClient(ip, port);
    }
    @Override
    public String sendReqXml(String reqXml) {
        try {
            // A timeout reaches the AIDL caller as a null string.
            return client.sendReqXml(reqXml);
        } catch (TimeoutException e) {
            return null;
        }
    }

    @Override
    public void asyncSendReqXml(String reqXml, ChannelServiceCallback channelServiceCallback) {

    }

    @Override
    public SCPSimpleItem senSCPItem(SCPSimpleItem scpSimpleItem) {
        // Only the command and content fields are copied; the AIDL type spells its accessors
        // getCommond and setCommond.
        SCPItem scpItem = new SCPItem();
        scpItem.setCommand(scpSimpleItem.getCommond());
        scpItem.setContent(scpSimpleItem.getContent());
        SCPItem respItem = null;
        try {
            respItem = client.sendSCPItem(scpItem);
        } catch (TimeoutException e) {
            Log.e("txc", "", e);
            return null;

        } catch (Exception e) {
            // Other exceptions are logged and fall through with respItem still null, so they also
            // end in a null return.
            Log.e("txc", "", e);
        }

        SCPSimpleItem respSimpleItem = new SCPSimpleItem();
        if (respItem == null) {
            Log.i("txc", "respItem null...");
            return null;

        } else {
            respSimpleItem.setCommond(respItem.getCommand());
            respSimpleItem.setContent(respItem.getContent());
        }

        return respSimpleItem;
    }

    @Override
    public void asyncSenSCPItem(SCPSimpleItem scpSimpleItem, final SCPSimpleReceiveCallback callback, int arg, String tag) {
        SCPItem scpItem = new SCPItem();
        scpItem.setCommand(scpSimpleItem.getCommond());
        scpItem.setContent(scpSimpleItem.getContent());
        try {
            SBClient.ReceiveCallback receiveCallback = new SBClient.ReceiveCallback() {
                @Override
                public void onReceiveItem(final SCPItem respItem, int arg, Object tag) {
                    SCPSimpleItem respSimpleItem = new SCPSimpleItem();
                    // Unlike senSCPItem, a null response is delivered as an empty SCPSimpleItem
                    // rather than as null.
                    if (respItem == null) {
                        Log.i("xlftest", "respItem null...");
                    } else {
                        respSimpleItem.setCommond(respItem.getCommand());
                        respSimpleItem.setContent(respItem.getContent());
                    }
                    if (callback != null) {
                        // The tag is cast back to String because the AIDL callback takes a String,
                        // and the tag given to asyncSendReq was the caller's String.
                        callback.onReceiveItem(respSimpleItem, arg, (String) tag);
                    }
                }

                @Override
                public void onReceiveBSX(int status, String xml, int arg, Object tag) {

                }

                @Override
                public void onTimeout(int arg, Object tag) {
                    if (callback != null) {
                        callback.onTimeout(arg, (String) tag);
                    }
                }
            };
            // If sending throws, the error is only logged and neither callback method is invoked.
            client.asyncSendReq(scpItem, receiveCallback, arg, tag);
        } catch (Exception e) {
            Log.e("txc", "", e);
        }
    }

    @Override
    public void close() {
        // Guards against a null client; close() calls the client's close each time it is called.
        if (client != null) {
            client.close();
        }
    }
}

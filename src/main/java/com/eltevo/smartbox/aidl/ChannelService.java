/*
 * Channel contract: send XML synchronously for a reply string, or asynchronously to a
 * ChannelServiceCallback. Scheduling items go the same two ways, with a timeout and error text.
 * close shuts the socket.
 */
package com.eltevo.smartbox.aidl;

public interface ChannelService {

    String sendReqXml(String xmlContext);//同步发送xml内容

    void asyncSendReqXml(String xmlContext, ChannelServiceCallback callback);//异步发送xml内容

    void close();//关闭Socket连接

    SCPSimpleItem senSCPItem(SCPSimpleItem scpSimpleItem);//同步发送业务调度文件中的XML

    void asyncSenSCPItem(SCPSimpleItem scpSimpleItem, SCPSimpleReceiveCallback
            scpSimpleReceiveCallback, int timeout, String errorInfo);
}

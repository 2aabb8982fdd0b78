/*
 * Request service contract: a synchronous XML send with a timeout returns a CommonResponseXml, and
 * an asynchronous send runs under a caller-given request id. Replies are fetched through
 * getRespXml, applyReqId supplies int ids, channels are created by name and id, and scheduling
 * items can be sent.
 */
package com.eltevo.smartbox.aidl;

public interface CommonService {
    CommonResponseXml sendReqXml(String xmlContext, int timeout);//同步发送xml内容

    void asyncSendReqXml(int requestId, String xmlContext);//异步发送xml内容

    CommonResponseXml getRespXml();//业务层获取返回xml内容，无超时

    int applyReqId();

    ChannelService createChannelServiceImpl(String serviceName, int serviceId);

    SCPSimpleItem senSCPItem(SCPSimpleItem scpSimpleItem);//同步发送业务调度文件中的XML

    void asyncSenSCPItem(SCPSimpleItem scpSimpleItem, SCPSimpleReceiveCallback
            scpSimpleReceiveCallback, int timeout, String errorInfo);
}

/*
 * Builds a NotificationFrame for each client command, taking the command byte from
 * NotificationServiceConnection's constants and adding the fields that command carries. Frames are
 * only built here; a connection's send() puts them on the wire.
 */
package com.eltevo.smartbox.pushservice.connect;

/**
 * 请求类. 构造发往服务器的命令帧.
 */
public class Request {

    /**
     * 注册命令
     */
    public static final byte registerCommand = NotificationServiceConnection.MSG_REGISTER;

    /**
     * 收到消息所发送反馈命令
     */
    public static final byte afterReceiveCommand = NotificationServiceConnection.MSG_FEEDBACK;

    public static final byte pingCommand = NotificationServiceConnection.MSG_PING;
    /**
     * 登录
     */
    public static final byte login = NotificationServiceConnection.MSG_LOGIN;
    public static final byte cancelCommand = NotificationServiceConnection.MSG_CANCEL;


    /**
     * 注册推送服务.
     */
    public static NotificationFrame registerNotificationService(String deviceNums) {
        NotificationFrame frame = new NotificationFrame();
        frame.setCommand(registerCommand);
        // Register frames always carry id 9 and the given device string, with no token.
        frame.setId(9);
        frame.setMachineUUIDCollection(deviceNums);
        return frame;
    }

    /**
     * 注销推送服务
     */
    public static NotificationFrame cancelNotificationService(String deviceToken) {
        NotificationFrame frame = new NotificationFrame();
        frame.setCommand(cancelCommand);
        // Cancel frames always use id 1 together with the token being cancelled.
        frame.setId(1);
        frame.setDeviceToken(deviceToken);
        return frame;
    }

    /**
     * 服务端通知客户端消息已被取到，需要做消息反馈
     */
    public static NotificationFrame afterReceiveNotificationMessage(String deviceToken, int dataBaseId) {
        NotificationFrame frame = new NotificationFrame();
        frame.setCommand(afterReceiveCommand);
        // The feedback frame carries the given database id in its id field.
        frame.setId(dataBaseId);
        frame.setDeviceToken(deviceToken);
        return frame;
    }

    /**
     * 发送ping命令 用于连接状态检测
     */
    public static NotificationFrame ping(String deviceToken) {
        // The deviceToken argument is not used, so a ping frame carries only its command.
        NotificationFrame frame = new NotificationFrame();
        frame.setCommand(pingCommand);
        return frame;
    }

    /**
     * 发送登录命令
     */
    public static NotificationFrame login(String deviceToken) {
        NotificationFrame frame = new NotificationFrame();
        frame.setCommand(login);
        frame.setDeviceToken(deviceToken);
        return frame;
    }
}

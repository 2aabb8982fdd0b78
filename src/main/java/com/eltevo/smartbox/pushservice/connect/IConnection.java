package com.eltevo.smartbox.pushservice.connect;

/**
 * 连接接口对象.
 *某一类特殊的连接实现
 */
public interface IConnection {
    /**
     * 连接连接
     */
    void conn();

    /**
     * 连接连接
     * @param timeOut 连接的超时时间
     */
    void conn(int timeOut);

    /**
     * 关闭连接
     */
    void close();

    /**
     * 设置数据接受监听器
     */
    void setReceiveDataListener(IConnectionListener connListener);

    /**
     * 发送数据
     */
    void send(NotificationFrame frameData);

    /**
     * 连接对象监听.
     * 负责连接对象的状态数据
     */
    interface IConnectionListener {
        /**
         * 连接连接成功的动作
         */
        void connectSucessed();

        /**
         * 接受数据的回调
         *
         * @param data 接受到数据帧对象.
         */
        void onReceive(NotificationFrame data);

        /**
         * 当连接断开时的回调处理
         */
        void onDisconnect();

        /**
         * 在连接出现异常的情况下 自动进行数据重连的回调处理
         */
        void reconnect();

    }
}

/*
 * Maintains one TCP socket to the push server with a sender thread and a receiver thread, and
 * reports results to a single IConnectionListener. send() serializes a frame and queues its bytes,
 * and the sender thread waits on the queue and writes entries in order. The receiver thread reads
 * a one-byte command; for register and notification commands it also reads a four-byte length and
 * that many body bytes, then passes the decoded frame to the listener. Connect failures, I/O
 * errors on either thread and an unanswered ping all call the listener's reconnect(). close()
 * detaches the listener first, so shutting down does not take that path.
 */
package com.eltevo.smartbox.pushservice.connect;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 网络连接.处理网络连接
 */
public class NotificationServiceConnection implements IConnection {
    private static final String TAG = "service frame";
    /**
     * 注册命令
     */
    public static final byte MSG_REGISTER = 0x1;

    /**
     * 注销命令
     */
    public static final byte MSG_CANCEL = 0x2;

    /**
     * 反馈命令
     */
    public static final byte MSG_FEEDBACK = 0x3;

    /**
     * ping命令
     */
    public static final byte MSG_PING = 0x4;

    /**
     * 登录命令
     */
    public static final byte MSG_LOGIN = 0x5;
    /**
     * 请求通知命令
     */
    public static final byte MSG_NOTI = (byte) 0xAA;
    private Socket socket;
    private IConnectionListener connListener;
    private String host;
    private int port;

    private OutputStream outputStream;
    private InputStream inputStream;
    private SocketAddress remoteAddr;
    /**
     * Outgoing byte arrays, written in FIFO order by the sender thread; the queue's own monitor
     * also serves as the wait/notify signal between write() and sendData().
     */
    private LinkedBlockingQueue<byte[]> sendDataQueue = new LinkedBlockingQueue<>();
    private InputStreamReader streamReader;
    /**
     * Cleared when a ping is sent and set again when a ping reply arrives; CountDownThread reads
     * it to decide whether to reconnect.
     */
    private boolean isPingSucessed = true;
    private Thread sendDataThread;

    /**
     * 创建连接
     *
     * @param host 地址
     * @param port 端口
     */
    public NotificationServiceConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public void conn() {
        internalConn(0);
    }

    @Override
    public void conn(int timeOut) {
        internalConn(timeOut);
    }

    /**
     * A timeout of 0 (from conn()) connects with no limit; otherwise the connect blocks for at
     * most timeOut ms. An existing socket object is reused.
     */
    private void internalConn(int timeOut) {
        remoteAddr = new InetSocketAddress(host, port);
        try {
            if (socket == null) {
                socket = new Socket();
            }
            if (timeOut == 0) {
                socket.connect(remoteAddr);
            } else {
                socket.connect(remoteAddr, timeOut);
            }
            Log.i(TAG, "connect sucessed");
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            // The reader is created before either thread starts, so receiveData finds it set.
            this.streamReader = new InputStreamReader(inputStream);
            sendDataThread = new SendDataThread();
            sendDataThread.start();
            ReciveDataThread reciveDataThread = new ReciveDataThread();
            reciveDataThread.start();
            // Success is reported on the caller's thread after both threads start; a failure in
            // any step above reports reconnect() instead.
            if (connListener != null) {
                connListener.connectSucessed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "重连失败的原因：" + e.getMessage(), e);
            Log.i(TAG, "connect failed");
            if (connListener != null) {
                connListener.reconnect();
            }
        }
    }

    private class SendDataThread extends Thread {
        @Override
        public void run() {
            sendData();
        }
    }

    private class ReciveDataThread extends Thread {
        @Override
        public void run() {
            receiveData();
        }
    }

    /**
     * Polls under the queue lock and waits there when the queue is empty; write() offers and
     * notifies under the same lock, so a new entry cannot slip in between the poll and the wait.
     */
    private void sendData() {

        while (true) {
            try {
                byte[] buffer;
                synchronized (sendDataQueue) {
                    buffer = sendDataQueue.poll();
                    if (buffer == null) {
                        sendDataQueue.wait();
                        continue;
                    }
                }
                Log.i(TAG, "data that sented ");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < buffer.length; i++) {
                    sb.append(buffer[i]);
                }
                System.out.println("\u6748\u64b3\u56ad\u9428\u52ea\u4fca\u93ad\ue21b\u69f8="
                        + new String(buffer, "UTF-8"));
                System.out.println("\u6748\u64b3\u56ad\u9428\u52ea\u4fca\u93ad\ue21b\u69f82="
                        + sb.toString());
                // The write happens outside the lock, so a slow socket does not block send()
                // callers.
                outputStream.write(buffer);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                Log.i(TAG, "send data  2 exception");
                Log.e(TAG, "", e);
                if (connListener != null) {
                    connListener.reconnect();
                }
                return;
            }
        }

    }

    /**
     * Reads one frame per pass. Only register and notification commands are followed by a body;
     * login, cancel, feedback and ping are read as the command byte alone. Every frame, even one
     * with an unknown command, is passed to onReceive.
     */
    private void receiveData() {
        while (true) {
            {
                try {
                    if (streamReader != null) {
                        NotificationFrame frameData = new NotificationFrame();
                        System.out.println("start1");
                        InputStreamReader.DataReadBean dataReadBean = streamReader.readByLength(1);
                        byte[] commandBytes = dataReadBean.getSpeacialData();
                        System.out.println("start2");
                        frameData.setCommand(commandBytes[0]);
                        if (commandBytes[0] == MSG_REGISTER) {
                            Log.d(TAG, " receive data MSG_REGISTER操作" + commandBytes[0]);
                            saveFrameData(commandBytes, frameData);
                        } else if (commandBytes[0] == MSG_LOGIN) {
                            Log.d(TAG, " receive data MSG_LOGIN操作" + commandBytes[0]);
                        } else if (commandBytes[0] == MSG_CANCEL) {
                            Log.d(TAG, " receive data MSG_CANCEL操作" + commandBytes[0]);
                        } else if (commandBytes[0] == MSG_FEEDBACK) {
                            Log.d(TAG, " receive data MSG_FEEDBACK操作" + commandBytes[0]);
                        } else if (commandBytes[0] == MSG_PING) {
                            Log.d(TAG, " ping操作收到的数据：" + commandBytes[0]);
                            // A ping reply sets the flag that CountDownThread polls.
                            isPingSucessed = true;
                        } else if (commandBytes[0] == MSG_NOTI) {
                            Log.d(TAG, " receive data MSG_NOTI操作" + commandBytes[0]);
                            saveFrameData(commandBytes, frameData);
                        }
                        if (connListener != null) {
                            connListener.onReceive(frameData);
                        }
                        Log.d(TAG, "data have received " + commandBytes[0] + frameData.getAppCode());

                    }
                } catch (IOException e) {
                    String exceptionMessage = e.getMessage();
                    Log.e(TAG, "" + exceptionMessage);
                    if (connListener != null) {
                        connListener.reconnect();
                    }
                    break;
                } catch (NullPointerException e) {
                    String exceptionMessage = e.getMessage();
                    Log.e(TAG, "" + exceptionMessage);
                }
            }
        }
    }


    /**
     * The four length bytes that follow the command are reversed before conversion to int, then
     * that many body bytes are read. A negative length makes readByLength throw, which receiveData
     * handles as an I/O failure. Command, length and body are joined and passed to convert2Int as
     * one array.
     */
    private void saveFrameData(byte[] commandBytes, NotificationFrame frameData)
            throws IOException {
        InputStreamReader.DataReadBean lengthReadBean;
        lengthReadBean = streamReader.readByLength(4);
        byte[] frameLengthBytes = lengthReadBean.getSpeacialData();
        byte[] headBytes = NotificationFrame.UtilInt.byteMerger(commandBytes, frameLengthBytes);

        int frameLength = NotificationFrame.UtilInt.byteToInt(NotificationFrame.UtilInt.invertArray(frameLengthBytes), 0, 4);
        InputStreamReader.DataReadBean dataReadBean;
        dataReadBean = streamReader.readByLength(frameLength);
        byte[] data = dataReadBean.getSpeacialData();
        byte[] allData = NotificationFrame.UtilInt.byteMerger(headBytes, data);
        if (allData != null) {
            frameData.convert2Int(allData);
        }
    }


    @Override
    public void close() {
        Log.d(TAG, "connection close");
        // The listener is cleared before the streams close, so the threads, which fail once their
        // streams close, find no listener and do not request a reconnect.
        connListener = null;
        connectionClose();
    }

    /**
     * The receiver thread is not interrupted; closing the input stream makes its blocking read
     * fail and end the loop.
     */
    private void connectionClose() {
        if (sendDataThread != null) {
            sendDataThread.interrupt();
            sendDataThread = null;
        }
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReceiveDataListener(IConnectionListener connListener) {
        this.connListener = connListener;

    }

    @Override
    public void send(NotificationFrame frameData) {
        try {
            write(frameData.convert2Bytes());
            // Only pings start a watchdog: the flag is cleared, and CountDownThread checks it for
            // about six seconds.
            if (frameData.getCommand() == MSG_PING) {
                Log.i(TAG, "send ping");
                isPingSucessed = false;
                CountDownThread countDownThread = new CountDownThread();
                countDownThread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "write NotificationFrame data exception");
        }
    }

    /**
     * The queue has no set capacity, so offer does not block; notifyAll wakes the sender if it is
     * waiting.
     */
    private void write(byte[] buffer) {
        synchronized (sendDataQueue) {
            sendDataQueue.offer(buffer);
            sendDataQueue.notifyAll();
        }
    }

    /**
     * Ping watchdog: checks the flag up to 6 times and sleeps 1 s after each miss. If no reply has
     * set the flag by then and a listener is still attached, it requests a reconnect.
     */
    public class CountDownThread extends Thread {
        @Override
        public void run() {
            for (int i = 0; i < 6; i++) {
                Log.i(TAG, "isPingSucessed " + isPingSucessed);
                try {
                    if (isPingSucessed) {
                        break;
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.i(TAG, "notificationServiceConnection countDownThread catch " + e.getMessage());
                }
            }
            if (isPingSucessed || connListener == null) {

            } else {
                connListener.reconnect();
            }


        }
    }

}

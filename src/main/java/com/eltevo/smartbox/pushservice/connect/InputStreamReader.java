/*
 * Buffers a socket InputStream in a 4048-byte cache and hands out exact-length chunks from it,
 * keeping leftover bytes for the next call. readByLength copies from the cache and refills it
 * through read() whenever it is drained, until the requested count is gathered. The cache, its
 * fill count and the read position persist across calls, so consecutive frames can come from one
 * network read. The end of the stream raises EOFException.
 */
package com.eltevo.smartbox.pushservice.connect;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * inputsteam 读取工具
 */
public class InputStreamReader {
    private static final String TAG = "service frame";
    private InputStream inputStream;
    private byte[] cacheBuffer = new byte[4048];//InputStream输入流读取数据的缓存区域

    private int readCount = 0;//存储从InputStream输出流中实际读取的byte数组的实际长度

    private int currentPos = 0;

    private boolean isReaded = false;

    public InputStreamReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * A negative length is rejected, and length 0 returns an empty array on the first pass.
     * Example: with 10 bytes cached, position 8 and length 4, it copies 2, refills, then copies 2
     * more.
     */
    public DataReadBean readByLength(int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid data length: " + length);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, cacheBuffer.length));
        int bufferPos = 0;
        DataReadBean bean = new DataReadBean();
        while (!isReaded || readCount > 0) {
            // The bean records the size of the network read that the chunk finished in.
            bean.setReadCount(readCount);
            int minlength = Math.min((length - bufferPos), readCount - currentPos);
            buffer.write(cacheBuffer, currentPos, minlength);
            bufferPos += minlength;
            currentPos += minlength;
            if (bufferPos == length) {
                byte[] data = buffer.toByteArray();
                logBuffer(data);
                bean.setSpeacialData(data);
                break;
            }
            read();
        }
        return bean;
    }

    private void logBuffer(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            sb.append((int) buffer[i]);
        }
        Log.i(TAG, "cacheBuffer:" + sb);

    }

    private void read() throws IOException {
        // Refills only once every cached byte has been consumed, so unread bytes are never
        // overwritten.
        if (currentPos >= readCount) {
            currentPos = 0;
            readCount = inputStream.read(cacheBuffer,0,cacheBuffer.length);
            // -1 means the peer closed the stream; receiveData catches the EOFException as an
            // IOException and requests a reconnect.
            if (readCount < 0) {
                throw new EOFException("connection closed by the server");
            }
            Log.i(TAG, " readed partion data length:" + readCount+"数据"+new String(cacheBuffer));
            isReaded = true;
        }

    }


    /**
     * Result of readByLength: the requested bytes plus the size of the last network read.
     */
    public class DataReadBean {
        private byte[] speacialData;
        private int readCount;

        public byte[] getSpeacialData() {
            return speacialData;
        }

        public void setSpeacialData(byte[] speacialData) {
            this.speacialData = speacialData;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }
    }

}

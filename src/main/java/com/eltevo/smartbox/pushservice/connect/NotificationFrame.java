package com.eltevo.smartbox.pushservice.connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 推送数据帧. 线上格式:
 * 1 byte command, 4 bytes body length (least significant byte first), then the body:
 * id (4 bytes, same order), then deviceToken, machineUUIDCollection, appCode and payLoad, each as a
 * 4-byte length and its UTF-8 bytes (length 0 for none).
 * The client sends every frame this way; the server answers register (0x01) and sends
 * notifications (0xAA) this way, and answers everything else with the command byte alone.
 */
public class NotificationFrame {
    private byte command;
    private int id;
    private String deviceToken;
    private String machineUUIDCollection;
    private String appCode;
    private String payLoad;

    public byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMachineUUIDCollection(String machineUUIDCollection) {
        this.machineUUIDCollection = machineUUIDCollection;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getPayLoad() {
        return payLoad;
    }

    /**
     * 帧转为发送的字节
     */
    public byte[] convert2Bytes() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(littleEndian(id));
        for (String field : new String[]{deviceToken, machineUUIDCollection, appCode, payLoad}) {
            byte[] bytes = field == null ? new byte[0] : field.getBytes(StandardCharsets.UTF_8);
            body.write(littleEndian(bytes.length));
            body.write(bytes);
        }
        byte[] head = UtilInt.byteMerger(new byte[]{command}, littleEndian(body.size()));
        return UtilInt.byteMerger(head, body.toByteArray());
    }

    /**
     * 从收到的整帧(命令 + 长度 + 数据)取出各字段
     */
    public void convert2Int(byte[] wholeFrame) {
        ByteBuffer buffer = ByteBuffer.wrap(wholeFrame).order(ByteOrder.LITTLE_ENDIAN);
        command = buffer.get();
        buffer.getInt();
        id = buffer.getInt();
        deviceToken = readString(buffer);
        machineUUIDCollection = readString(buffer);
        appCode = readString(buffer);
        payLoad = readString(buffer);
    }

    private static String readString(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes.length == 0 ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] littleEndian(int value) {
        return UtilInt.invertArray(ByteBuffer.allocate(4).putInt(value).array());
    }

    /**
     * 字节工具
     */
    public static class UtilInt {
        public static byte[] byteMerger(byte[] first, byte[] second) {
            byte[] merged = new byte[first.length + second.length];
            System.arraycopy(first, 0, merged, 0, first.length);
            System.arraycopy(second, 0, merged, first.length, second.length);
            return merged;
        }

        /** A reversed copy: turns the wire's low-byte-first order into byteToInt's order. */
        public static byte[] invertArray(byte[] bytes) {
            byte[] inverted = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                inverted[i] = bytes[bytes.length - 1 - i];
            }
            return inverted;
        }

        /** Reads len bytes from off, most significant first. */
        public static int byteToInt(byte[] bytes, int off, int len) {
            int value = 0;
            for (int i = off; i < off + len; i++) {
                value = (value << 8) | (bytes[i] & 0xff);
            }
            return value;
        }
    }
}

/*
 * Running byte totals used by StreamSizeInterceptor; the fields are long, so int-sized chunks can
 * add up past the int range without overflowing.
 */
package com.eltevo.framework.io;

public class StreamSizeSecretary {
    private long inputStreamSize = 0;
    private long outputStreamSize = 0;

    public long getInputStreamSize() {
        return inputStreamSize;
    }

    public long getOutputStreamSize() {
        return outputStreamSize;
    }

    public void writeInputStreamAddSize(int len) {
        inputStreamSize += len;
    }

    public void writeOutputStreamAddSize(int len) {
        outputStreamSize += len;
    }
}

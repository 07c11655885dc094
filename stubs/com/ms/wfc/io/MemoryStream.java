/*
 * Stand-in for WFC's com.ms.wfc.io.MemoryStream: a growable byte buffer with a position.
 */
package com.ms.wfc.io;

import java.util.Arrays;

public class MemoryStream extends DataStream {
    private byte[] buffer = new byte[64];
    private int length, position;

    public long getLength() {
        return length;
    }

    public void setLength(long newLength) {
        length = (int) newLength;
        ensure(length);
        position = Math.min(position, length);
    }

    public void setPosition(long newPosition) {
        position = (int) newPosition;
    }

    protected byte[] readBytes(int count) {
        if (position + count > length)
            throw new IllegalStateException("End of stream");
        byte[] b = Arrays.copyOfRange(buffer, position, position + count);
        position += count;
        return b;
    }

    protected void writeBytes(byte[] bytes) {
        ensure(position + bytes.length);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
        length = Math.max(length, position);
    }

    private void ensure(int size) {
        if (size > buffer.length)
            buffer = Arrays.copyOf(buffer, Math.max(size, 2 * buffer.length));
    }
}

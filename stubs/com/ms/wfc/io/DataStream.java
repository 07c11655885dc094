/*
 * Stand-in for WFC's com.ms.wfc.io.DataStream: reads and writes ANSI text (the Russian Windows
 * code page, windows-1251) and little-endian ints over the bytes a subclass holds.
 */
package com.ms.wfc.io;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public abstract class DataStream {
    private static final Charset ANSI = Charset.forName("windows-1251");

    protected abstract byte[] readBytes(int count);

    protected abstract void writeBytes(byte[] bytes);

    public abstract long getLength();

    public String readStringCharsAnsi(int count) {
        return new String(readBytes(count), ANSI);
    }

    public void writeStringCharsAnsi(String s) {
        writeBytes(s.getBytes(ANSI));
    }

    public int[] readInts(int count) {
        int[] values = new int[count];
        ByteBuffer.wrap(readBytes(4 * count)).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(values);
        return values;
    }

    public void writeInt(int value) {
        writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
    }
}

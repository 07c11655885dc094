/*
 * Stand-in for WFC's com.ms.wfc.io.File: a disk file as a DataStream. Mode 2 creates the file (or
 * empties it) for writing; openRead opens an existing one.
 */
package com.ms.wfc.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

public class File extends DataStream {
    private static final int CREATE = 2, OPEN = 3;
    private final RandomAccessFile file;

    public File(String name, int mode) {
        try {
            file = new RandomAccessFile(name, mode == CREATE ? "rw" : "r");
            if (mode == CREATE)
                file.setLength(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean exists(String name) {
        return new java.io.File(name).exists();
    }

    public static File openRead(String name) {
        return new File(name, OPEN);
    }

    public long getLength() {
        try {
            return file.length();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected byte[] readBytes(int count) {
        byte[] b = new byte[count];
        try {
            file.readFully(b);
        } catch (EOFException e) {
            throw new IllegalStateException("End of file", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b;
    }

    protected void writeBytes(byte[] bytes) {
        try {
            file.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

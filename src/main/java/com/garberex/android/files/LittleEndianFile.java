/*
 * Extends RandomAccessFile with little-endian writes: each method reverses the byte order before
 * the inherited big-endian write, so writeLeInt(0x01020304) writes 04 03 02 01.
 */
package com.garberex.android.files;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Utility class to facilitate writing little-endian integers, etc.
  */
public final class LittleEndianFile extends RandomAccessFile {

    /** Initialize */
    public LittleEndianFile(String path, String mode) throws FileNotFoundException {
        super(path, mode);
    }


    public final void writeLeInt(int n) throws IOException {
        writeInt(Integer.reverseBytes(n));
    }


    public final void writeLeUnsignedShort(int n) throws IOException {
        // Only the low 16 bits are kept, e.g. 0x12345 is written as 45 23.
        writeShort(Short.reverseBytes((short) (n & 0xffff)));
    }

}

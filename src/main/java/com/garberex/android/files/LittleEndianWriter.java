package com.garberex.android.files;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/** Utility class to facilitate writing little-endian integers, strings, etc.
  */
public final class LittleEndianWriter extends DataOutputStream {

    /// Initialize
    public LittleEndianWriter(OutputStream out)
    {
        super(out);
    }


    /// A little-endian replacement for writeInt
    public final void writeLeInt(int n) throws IOException {
        // DataOutputStream writes big-endian; reversing first makes 5 come out as 05 00 00 00.
        writeInt(Integer.reverseBytes(n));
    }

    /** Writes an intel style string, LE -word sized length and content is not aligned. */
    public final void writeLeString(String s) throws IOException {
        // The length is the count of bytes in the default charset, so a non-ASCII string is
        // written whole.
        byte[] bytes=s.getBytes();
        writeLeInt(bytes.length);
        write(bytes);
    }


    /// A little-endian replacement for writeShort
    public final void writeLeShort(short n) throws IOException {
        writeShort(Short.reverseBytes(n));
    }


    /// Write a leading byte followed by the string zero-padded to 31 bytes.
    public final void writeFixedString(String s) throws IOException {
        // This leading byte is the one readFixedString skips.
        writeByte(32);

        // copyOf truncates longer strings to 31 bytes and pads shorter ones with zeros; a string
        // of exactly 31 bytes has no terminator.
        write(Arrays.copyOf(s.getBytes(),31),0,31);
    }
}

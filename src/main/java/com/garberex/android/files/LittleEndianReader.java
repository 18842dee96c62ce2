package com.garberex.android.files;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Utility class to facility reading little-endian integers, strings, etc.
 */
public final class LittleEndianReader extends DataInputStream {

    /** Initialize */
    public LittleEndianReader(InputStream in) {
        super(in);
    }


    /** Reads an intel style string that is ASCII, LE -word sized length and content is not aligned. */
    public final String readString() throws IOException {
        // DataInputStream reads big-endian, so the bytes are swapped; on-disk bytes 05 00 00 00
        // give a length of 5.
        int len = Integer.reverseBytes(readInt());
        if (len < 0)
            throw new IOException("Invalid string length: " + len);
        // The buffer is capped at 8192 bytes, so a huge length field can't force one huge
        // allocation before any content is read.
        int chunk = Math.min(len, 8192);
        ByteArrayOutputStream content = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int remaining = len;
        // A stream that ends early stops the loop, and the string holds only the bytes actually
        // read, with no error.
        while (remaining > 0) {
            int n = read(buf, 0, Math.min(remaining, buf.length));
            if (n < 0)
                break;
            content.write(buf, 0, n);
            remaining -= n;
        }
        // Bytes are decoded with the platform default charset.
        return  new String(content.toByteArray());
    }



   /** Reads a 0-terminated string from a 31 byte buffer; without terminator the length is len-1. */
    public final String readFixedString(int len) throws IOException {
        // The leading byte is read and thrown away; the writer puts 32 there.
        readByte();             // skip leading byte
        --len;
        int offs=0;

        byte[] b = new byte[31];
        // All 31 bytes are read, however few a single read of the stream returns.
        readFully(b,0,b.length);
        // The length is the index of the first zero byte, or len-1 when none of the 31 bytes is
        // zero, so len-1 must not exceed 31.
        for (int i=0;i<b.length;++i) {
            if (b[i]==0) {
                offs=i;
                break;
            } else offs=len;
        }
        return new String(b,0,offs);
    }
}

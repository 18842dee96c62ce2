/*
 * Checks a little-endian writer, reader and random-access file against each other by writing
 * values to a byte stream or temporary file and reading them back with the reader. readInt and
 * readShort are compared only after Integer.reverseBytes or Short.reverseBytes, so the tests pin
 * down two things: the reader gives the raw bytes in big-endian order, and the writer and file put
 * the low byte first. A fixed string fills a 32-byte field, and the reader must collect the whole
 * field even from a stream that returns only a few bytes per call.
 */
package com.garberex.android.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class LittleEndianTest {

    @Test
    public void writtenValuesReadBack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LittleEndianWriter writer = new LittleEndianWriter(bytes);
        // The value 5 is stored as 05 00 00 00, low byte first, as the check on the first four
        // bytes shows.
        writer.writeLeInt(5);
        writer.writeLeString("Piano");
        writer.writeFixedString("Organ");
        writer.writeFixedString("a name longer than thirty-one bytes");
        writer.flush();
        byte[] data = bytes.toByteArray();
        assertArrayEquals(new byte[] {5, 0, 0, 0}, java.util.Arrays.copyOf(data, 4));

        LittleEndianReader reader = new LittleEndianReader(new ByteArrayInputStream(data));
        assertEquals(5, Integer.reverseBytes(reader.readInt()));
        assertEquals("Piano", reader.readString());
        assertEquals("Organ", reader.readFixedString(32));
        // The field is 32 bytes long, but only the first 31 characters of the longer name come
        // back.
        assertEquals("a name longer than thirty-one b", reader.readFixedString(32));
    }

    @Test
    public void fileWritesLittleEndianAndKeepsLow16Bits() throws IOException {
        java.io.File f = java.io.File.createTempFile("lefile", ".bin");
        f.deleteOnExit();
        LittleEndianFile file = new LittleEndianFile(f.getPath(), "rw");
        file.writeLeInt(0x01020304);
        file.writeLeUnsignedShort(0x12345);
        file.seek(0);
        // The file so far holds 04 03 02 01 45 23, since 0x12345 keeps only its low 16 bits; after
        // seek(0) this write replaces the first two bytes, giving fe ff 02 01 45 23, so the first
        // int reads back as 0x0102fffe.
        file.writeLeUnsignedShort(0xfffe);
        file.close();
        LittleEndianReader reader = new LittleEndianReader(new java.io.FileInputStream(f));
        assertEquals(0x0102fffe, Integer.reverseBytes(reader.readInt()));
        assertEquals(0x2345, Short.reverseBytes(reader.readShort()));
        reader.close();
    }

    @Test
    public void fixedStringIsReadWholeFromAStreamGivingFewBytesAtATime() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        LittleEndianWriter writer = new LittleEndianWriter(bytes);
        writer.writeFixedString("Grand Piano");
        writer.writeLeInt(7);
        LittleEndianReader reader = new LittleEndianReader(new java.io.FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            // Each read returns at most 4 bytes, so the 32-byte field needs at least 8 calls; if
            // readFixedString stopped after one call, the int 7 would be read from the middle of
            // the field.
            @Override public int read(byte[] b, int off, int len) throws IOException { return super.read(b, off, Math.min(len, 4)); }
        });
        assertEquals("Grand Piano", reader.readFixedString(32));
        assertEquals(7, Integer.reverseBytes(reader.readInt()));
    }

    @Test(expected = IOException.class)
    public void negativeStringLengthIsRefused() throws IOException {
        // Four 0xff bytes make -1 in either byte order, so the length is negative whichever way it
        // is read.
        new LittleEndianReader(new ByteArrayInputStream(new byte[] {-1, -1, -1, -1})).readString();
    }
}

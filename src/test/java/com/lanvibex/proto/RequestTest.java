/*
 * Checks the Request message against bytes written by the protobuf library itself: a hand-built
 * message is parsed, written back and compared byte for byte. wire builds that message with the
 * unknown field 12 either between the known fields or after them, since writing puts it after
 * them. A second round trip must give the same bytes, and getSerializedSize must match their
 * length. Input cut short must make the parse throw, with a message naming truncation.
 */
package com.lanvibex.proto;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.lanvibex.b.f;
import com.lanvibex.b.j;
import com.lanvibex.b.m;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class RequestTest {
  private static Request parse(byte[] data) {
    return Request.PARSER.a(new m(CodedInputStream.newInstance(data)), null);
  }

  private static byte[] write(Request request) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    f out = f.a(bytes);
    request.writeTo(out);
    out.a();
    return bytes.toByteArray();
  }

  /** Fields 1, 3, 10, 39, 44, 48 x2, 51 and 53 as protobuf writes them; unknown field 12 after 10 or last. */
  private static byte[] wire(boolean unknownLast) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeInt64(1, 1234567890123L);
    out.writeString(3, "name");
    // An explicit zero, which the parsed message must keep and write back for the comparison with
    // wire(true) to hold.
    out.writeInt32(10, 0);
    if (!unknownLast) out.writeInt32(12, 7);
    out.writeBytes(39, ByteString.copyFrom(new byte[] {1, 2, 3}));
    out.writeBool(44, true);
    out.writeString(48, "a");
    out.writeString(48, "b");
    out.writeFloat(51, 0.5F);
    out.writeBool(53, false);
    if (unknownLast) out.writeInt32(12, 7);
    out.flush();
    return bytes.toByteArray();
  }

  @Test
  public void requestWithFieldsSetSerialisesAndParsesBackEqual() throws IOException {
    Request request = parse(wire(false));
    assertEquals(1234567890123L, request.getTimestamp());
    assertTrue(request.hasName() && request.hasCount() && request.hasPinned());
    assertFalse(request.hasLimit() || request.hasScale());
    assertEquals(0.5F, request.getRatio(), 0F);
    byte[] written = write(request);
    // Set fields come back in field order, zero values included, the kept unknown field last.
    assertArrayEquals(wire(true), written);
    assertEquals(written.length, request.getSerializedSize());
    // Parsing the written bytes and writing them again gives the same bytes.
    assertArrayEquals(written, write(parse(written)));
  }

  @Test
  public void truncatedInputThrowsParserError() throws IOException {
    byte[] data = wire(false);
    try {
      // Field 1 takes 7 bytes (a tag byte and 6 varint bytes, since 1234567890123 needs 41 bits),
      // and field 3 takes 6 (tag, length and the 4 letters), so 12 bytes end one byte inside the
      // string.
      parse(Arrays.copyOf(data, 12));
      fail();
    } catch (j e) {
      assertTrue(e.getMessage().contains("truncated"));
    }
  }
}

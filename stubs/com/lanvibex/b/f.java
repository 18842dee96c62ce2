// Stand-in: adapter for the renamed protobuf-lite runtime; f holds a com.google.protobuf.CodedOutputStream.
package com.lanvibex.b;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class f {
  final CodedOutputStream out;

  private f(CodedOutputStream out) {
    this.out = out;
  }

  /** newInstance */
  public static f a(OutputStream output) {
    return new f(CodedOutputStream.newInstance(output));
  }

  /** flush */
  public void a() throws IOException {
    out.flush();
  }

  public void a(int field, long value) throws IOException {
    out.writeInt64(field, value);
  }

  public void a(int field, int value) throws IOException {
    out.writeInt32(field, value);
  }

  public void a(int field, g value) throws IOException {
    out.writeBytes(field, value.bytes);
  }

  public void a(int field, boolean value) throws IOException {
    out.writeBool(field, value);
  }

  public void a(int field, float value) throws IOException {
    out.writeFloat(field, value);
  }

  /** writeRawBytes */
  public void c(g value) throws IOException {
    out.writeRawBytes(value.bytes);
  }

  /** computeInt64Size */
  public static int b(int field, long value) {
    return CodedOutputStream.computeInt64Size(field, value);
  }

  /** computeInt32Size */
  public static int c(int field, int value) {
    return CodedOutputStream.computeInt32Size(field, value);
  }

  /** computeBytesSize */
  public static int b(int field, g value) {
    return CodedOutputStream.computeBytesSize(field, value.bytes);
  }

  /** computeBytesSizeNoTag */
  public static int b(g value) {
    return CodedOutputStream.computeBytesSizeNoTag(value.bytes);
  }

  /** computeBoolSize: the size does not depend on the value. */
  public static int b(int field) {
    return CodedOutputStream.computeBoolSize(field, false);
  }

  /** computeFloatSize: the size does not depend on the value. */
  public static int a(int field) {
    return CodedOutputStream.computeFloatSize(field, 0F);
  }
}

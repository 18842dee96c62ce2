// Stand-in: adapter for the renamed protobuf-lite runtime; m holds a com.google.protobuf.CodedInputStream.
package com.lanvibex.b;

import com.google.protobuf.CodedInputStream;
import java.io.IOException;

public final class m {
  private final CodedInputStream in;

  public m(CodedInputStream in) {
    this.in = in;
  }

  /** readTag */
  public int a() throws IOException {
    return in.readTag();
  }

  /** readFloat */
  public float b() throws IOException {
    return in.readFloat();
  }

  /** readInt64 */
  public long c() throws IOException {
    return in.readInt64();
  }

  /** readInt32 */
  public int d() throws IOException {
    return in.readInt32();
  }

  /** readBool */
  public boolean e() throws IOException {
    return in.readBool();
  }

  /** readBytes */
  public g f() throws IOException {
    return new g(in.readBytes());
  }

  /** skipField, copying the skipped field to output */
  public boolean a(int tag, f output) throws IOException {
    return in.skipField(tag, output.out);
  }
}

// Stand-in: adapter for the renamed protobuf-lite runtime; g holds a com.google.protobuf.ByteString.
package com.lanvibex.b;

import com.google.protobuf.ByteString;

public final class g {
  /** EMPTY */
  public static final g a = new g(ByteString.EMPTY);

  final ByteString bytes;

  public g(ByteString bytes) {
    this.bytes = bytes;
  }

  /** copyFromUtf8 */
  public static g a(String text) {
    return new g(ByteString.copyFromUtf8(text));
  }

  /** newOutput */
  public static l g() {
    return new l(ByteString.newOutput());
  }

  /** size */
  public int a() {
    return bytes.size();
  }

  /** concat */
  public g a(g other) {
    return new g(bytes.concat(other.bytes));
  }
}

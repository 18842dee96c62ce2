// Stand-in: adapter for the renamed protobuf-lite runtime; l holds a com.google.protobuf.ByteString.Output.
package com.lanvibex.b;

import com.google.protobuf.ByteString;
import java.io.OutputStream;

public final class l extends OutputStream {
  private final ByteString.Output out;

  l(ByteString.Output out) {
    this.out = out;
  }

  @Override public void write(int b) {
    out.write(b);
  }

  @Override public void write(byte[] b, int off, int len) {
    out.write(b, off, len);
  }

  /** toByteString */
  public g a() {
    return new g(out.toByteString());
  }
}

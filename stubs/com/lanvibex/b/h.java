// Stand-in: adapter for the renamed protobuf-lite runtime; h is com.google.protobuf.GeneratedMessageLite.
package com.lanvibex.b;

public abstract class h {
  protected h() {
  }

  /** GeneratedMessageLite(Builder): the builder is not needed by the base class. */
  protected h(byte ignored) {
  }
}

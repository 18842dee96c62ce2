// Stand-in: adapter for the renamed protobuf-lite runtime; j is com.google.protobuf.InvalidProtocolBufferException,
// unchecked here because the renamed generated code throws it without declaring it.
package com.lanvibex.b;

public class j extends RuntimeException {
  private h unfinishedMessage;

  public j(String description) {
    super(description);
  }

  /** setUnfinishedMessage */
  public j a(h unfinishedMessage) {
    this.unfinishedMessage = unfinishedMessage;
    return this;
  }
}

// Stand-in: adapter for the renamed protobuf-lite runtime; t is com.google.protobuf.LazyStringArrayList.
package com.lanvibex.b;

import com.google.protobuf.LazyStringArrayList;

public final class t extends u {
  /** EMPTY */
  public static final t a = new t(LazyStringArrayList.EMPTY);

  public t() {
    super(new LazyStringArrayList());
  }

  private t(com.google.protobuf.LazyStringList list) {
    super(list);
  }
}

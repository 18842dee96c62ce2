// Stand-in: adapter for the renamed protobuf-lite runtime; u holds a com.google.protobuf.LazyStringList.
package com.lanvibex.b;

import com.google.protobuf.LazyStringList;

public class u {
  final LazyStringList list;

  u(LazyStringList list) {
    this.list = list;
  }

  /** add(ByteString) */
  public void a(g element) {
    list.add(element.bytes);
  }

  /** getUnmodifiableView */
  public u b() {
    return new u(list.getUnmodifiableView());
  }

  /** getByteString */
  public g a(int index) {
    return new g(list.getByteString(index));
  }

  public int size() {
    return list.size();
  }
}

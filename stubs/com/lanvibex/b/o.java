// Stand-in: adapter for the renamed protobuf-lite runtime; o holds a com.google.protobuf.ExtensionRegistryLite.
package com.lanvibex.b;

import com.google.protobuf.ExtensionRegistryLite;

public final class o {
  final ExtensionRegistryLite registry;

  public o(ExtensionRegistryLite registry) {
    this.registry = registry;
  }
}

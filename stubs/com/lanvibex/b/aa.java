// Stand-in: adapter for the renamed protobuf-lite runtime; aa is com.google.protobuf.Parser.
package com.lanvibex.b;

public interface aa<T> {
  /** parsePartialFrom(CodedInputStream, ExtensionRegistryLite) */
  T a(m input, o extensionRegistry);
}

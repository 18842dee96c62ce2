// Stand-in: adapter for the renamed protobuf-lite runtime; y is com.google.protobuf.MessageLite.Builder.
package com.lanvibex.b;

public interface y {
}

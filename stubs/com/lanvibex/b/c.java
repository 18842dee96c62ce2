// Stand-in: adapter for the renamed protobuf-lite runtime; c is com.google.protobuf.AbstractParser.
package com.lanvibex.b;

public abstract class c<T> implements aa<T> {
}

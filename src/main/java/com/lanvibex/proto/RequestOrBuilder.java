package com.lanvibex.proto;

/**
 * Read side shared by Request and its builder.
 */
public interface RequestOrBuilder {
}

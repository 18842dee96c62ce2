/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.lanvibex.proto;

public final class Envelope {
}

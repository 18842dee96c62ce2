package com.lanvibex.proto;

import com.lanvibex.b.g;
import com.lanvibex.b.y;

/**
 * Builder for Request. It keeps the unknown fields merged in from other messages.
 */
public final class RequestBuilder implements y, RequestOrBuilder {
  private g unknownFields = g.a;

  /**
   * Private, so builders come only from create().
   */
  private RequestBuilder() {
  }

  static RequestBuilder create() {
    return new RequestBuilder();
  }

  /**
   * Merges other into this builder; its unknown fields are appended to those already held.
   */
  public RequestBuilder mergeFrom(Request other) {
    // Merging the default instance is skipped by an identity check, and this is returned
    // unchanged.
    if (other == Request.getDefaultInstance()) return this;
    unknownFields = unknownFields.a(other.unknownFields);
    return this;
  }

  g getUnknownFields() {
    return unknownFields;
  }
}

/*
 * Holds one record of about fifty optional fields, read from and written in the protocol buffer
 * wire format, where each field is keyed by its field number and tracked by a presence bit. The
 * parsing constructor, reached through PARSER, reads tags from an m input, stores each known
 * field, sets its bit in bitField0_ or bitField1_, and collects any tag it does not handle into
 * unknownFields. writeTo and getSerializedSize walk the same bits in the same field order, so the
 * cached size matches the bytes written. A text field holds either a String (the "" default) or a
 * g read from input, and get*Bytes stores the g form back on first use. Builders come from
 * RequestBuilder through newBuilder, newBuilderFrom and toBuilder.
 */
package com.lanvibex.proto;

import com.lanvibex.b.aa;
import com.lanvibex.b.c;
import com.lanvibex.b.f;
import com.lanvibex.b.g;
import com.lanvibex.b.h;
import com.lanvibex.b.m;
import com.lanvibex.b.o;
import com.lanvibex.b.t;
import com.lanvibex.b.u;
import com.lanvibex.b.y;

/**
 * unknownFields is final, and each constructor sets it exactly once, either directly or through
 * the constructor it delegates to.
 */
public final class Request extends h implements RequestOrBuilder {
  /**
   * Builds through the package constructor. The o registry argument is not used, and (byte) 0 only
   * selects the overload that leads to the private parsing constructor.
   */
  public static aa<Request> PARSER =
      new c<Request>() {
    @Override
    public Request a(m input,
        o extensionRegistry) {
      return new Request(input, (byte) 0);
    }
  };
  /**
   * Shared instance with every field at its default and no presence bit set.
   */
  private static final Request DEFAULT_INSTANCE;
  static {
    // The no-argument constructor leaves fields at Java defaults, so initFields must run right
    // after it for the instance to hold "" and the other declared defaults.
    DEFAULT_INSTANCE = new Request();
    DEFAULT_INSTANCE.initFields();
  }
  /**
   * Cache for isInitialized(). -1 means not computed, 1 means true; 0 is read but never stored.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize(). -1 means not computed. It is never cleared, so fields must not
   * change once the size has been taken.
   */
  private int memoizedSerializedSize = -1;
  /**
   * Holds the data of tags this class has no case for. It is passed to output.c as the last step
   * of writeTo.
   */
  final g unknownFields;
  /**
   * Holds presence bits for the first 32 optional fields, in declaration order: 0x1 is timestamp
   * (field 1), 0x2 is secondTimestamp, and so on up to 0x80000000 for flags (field 37). A set bit
   * means the field was read, even if its value equals the default.
   */
  int bitField0_;
  long timestamp_;
  long secondTimestamp_;
  /**
   * Holds a String or a g. getNameBytes converts a String once and writes the g back here; every
   * other Object text field below works the same way.
   */
  Object name_;
  Object text_;
  Object author_;
  Object label_;
  Object summary_;
  Object url_;
  Object imageUrl_;
  int count_;
  int limit_;
  Object content_;
  Object description_;
  Object category_;
  Object tag_;
  Object token_;
  Object key_;
  Object value_;
  int size_;
  Object path_;
  int width_;
  int height_;
  long duration_;
  int depth_;
  int quality_;
  int rank_;
  int score_;
  int level_;
  int offset_;
  int index_;
  Object note_;
  int flags_;
  /**
   * Continues the presence bits from bitField0_. 0x1 is hint (field 38), up to 0x4000 for pinned
   * (field 53); items_ has no bit.
   */
  int bitField1_;
  Object hint_;
  g bodyHash_;
  g bodyDigest_;
  int retries_;
  int attempts_;
  long deadline_;
  boolean enabled_;
  Object extra_;
  boolean active_;
  Object owner_;
  /**
   * Holds repeated field 48, which starts as the t.a list set by initFields and gains one element
   * per tag 386 while parsing. Whether it is empty, not a presence bit, decides if anything is
   * written for it.
   */
  u items_;
  long created_;
  boolean visible_;
  float ratio_;
  float scale_;
  boolean pinned_;

  /**
   * Called only by the static block for DEFAULT_INSTANCE.
   */
  private Request() {
    this.unknownFields = g.a;
  }
  
  /**
   * Reads tags until tag 0 or until an unhandled tag cannot be kept. A tag is the field number
   * times 8 plus the wire type, so case 26 is field 3 (name) with wire type 2, and case 8 is field
   * 1 with wire type 0.
   */
  private Request(m input) {
    // Defaults must be in place before reading, so that fields absent from the input hold "" or 0
    // rather than Java nulls.
    initFields();
    com.lanvibex.b.l unknownFields = com.lanvibex.b.g.g();
    com.lanvibex.b.f unknownFieldsCodedOutput =
        com.lanvibex.b.f.a(unknownFields);
    // This flag word is local to one parse. Its bit 0x400 records that items_ has been replaced by
    // a new t list, and it is unrelated to the 0x400 bit of bitField0_ read by hasLimit.
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        // A result of 0 is handled by case 0 and ends the loop.
        int tag = input.a();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Java matches cases by value, so placing default before case 8 changes nothing. Any tag
          // without its own case comes here and is handed to input.a together with the
          // unknown-field output, and a false result stops the loop.
          default: {
            if (!input.a(tag, unknownFieldsCodedOutput)) {
              done = true;
            }
            break;
          }
          case 8: {
            bitField0_ |= 0x00000001;
            timestamp_ = input.c();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            secondTimestamp_ = input.c();
            break;
          }
          case 26: {
            // The value from input.f() is stored directly, so no String is built while parsing.
            g bs = input.f();
            bitField0_ |= 0x00000004;
            name_ = bs;
            break;
          }
          case 34: {
            g bs = input.f();
            bitField0_ |= 0x00000008;
            text_ = bs;
            break;
          }
          case 42: {
            g bs = input.f();
            bitField0_ |= 0x00000010;
            author_ = bs;
            break;
          }
          case 50: {
            g bs = input.f();
            bitField0_ |= 0x00000020;
            label_ = bs;
            break;
          }
          case 58: {
            g bs = input.f();
            bitField0_ |= 0x00000040;
            summary_ = bs;
            break;
          }
          case 66: {
            g bs = input.f();
            bitField0_ |= 0x00000080;
            url_ = bs;
            break;
          }
          case 74: {
            g bs = input.f();
            bitField0_ |= 0x00000100;
            imageUrl_ = bs;
            break;
          }
          // Case 80 is field 10 with wire type 0 (10 × 8 + 0 = 80), and int fields like this one
          // are read with input.d().
          case 80: {
            bitField0_ |= 0x00000200;
            count_ = input.d();
            break;
          }
          case 88: {
            bitField0_ |= 0x00000400;
            limit_ = input.d();
            break;
          }
          case 106: {
            g bs = input.f();
            bitField0_ |= 0x00000800;
            content_ = bs;
            break;
          }
          case 114: {
            g bs = input.f();
            bitField0_ |= 0x00001000;
            description_ = bs;
            break;
          }
          case 122: {
            g bs = input.f();
            bitField0_ |= 0x00002000;
            category_ = bs;
            break;
          }
          case 130: {
            g bs = input.f();
            bitField0_ |= 0x00004000;
            tag_ = bs;
            break;
          }
          // Case 162 = 20 × 8 + 2 is field 20. It takes bit 0x8000, the next bit after tag_,
          // because bits follow declaration order rather than field number.
          case 162: {
            g bs = input.f();
            bitField0_ |= 0x00008000;
            token_ = bs;
            break;
          }
          case 170: {
            g bs = input.f();
            bitField0_ |= 0x00010000;
            key_ = bs;
            break;
          }
          case 178: {
            g bs = input.f();
            bitField0_ |= 0x00020000;
            value_ = bs;
            break;
          }
          case 184: {
            // Long fields use input.c(); 224 = 28 × 8 + 0 is field 28.
            bitField0_ |= 0x00040000;
            size_ = input.d();
            break;
          }
          case 202: {
            g bs = input.f();
            bitField0_ |= 0x00080000;
            path_ = bs;
            break;
          }
          case 208: {
            bitField0_ |= 0x00100000;
            width_ = input.d();
            break;
          }
          case 216: {
            bitField0_ |= 0x00200000;
            height_ = input.d();
            break;
          }
          case 224: {
            bitField0_ |= 0x00400000;
            duration_ = input.c();
            break;
          }
          case 232: {
            bitField0_ |= 0x00800000;
            depth_ = input.d();
            break;
          }
          case 240: {
            bitField0_ |= 0x01000000;
            quality_ = input.d();
            break;
          }
          case 248: {
            bitField0_ |= 0x02000000;
            rank_ = input.d();
            break;
          }
          case 256: {
            bitField0_ |= 0x04000000;
            score_ = input.d();
            break;
          }
          case 264: {
            bitField0_ |= 0x08000000;
            level_ = input.d();
            break;
          }
          case 272: {
            bitField0_ |= 0x10000000;
            offset_ = input.d();
            break;
          }
          case 280: {
            bitField0_ |= 0x20000000;
            index_ = input.d();
            break;
          }
          case 290: {
            g bs = input.f();
            bitField0_ |= 0x40000000;
            note_ = bs;
            break;
          }
          case 296: {
            // Setting the top bit makes bitField0_ negative. The has-checks still work because
            // they compare the masked value with the same int constant.
            bitField0_ |= 0x80000000;
            flags_ = input.d();
            break;
          }
          case 306: {
            g bs = input.f();
            bitField1_ |= 0x00000001;
            hint_ = bs;
            break;
          }
          // Field 39 keeps the g from input.f() as is; unlike the text fields it has no String
          // form.
          case 314: {
            bitField1_ |= 0x00000002;
            bodyHash_ = input.f();
            break;
          }
          case 322: {
            bitField1_ |= 0x00000004;
            bodyDigest_ = input.f();
            break;
          }
          case 328: {
            bitField1_ |= 0x00000008;
            retries_ = input.d();
            break;
          }
          case 336: {
            bitField1_ |= 0x00000010;
            attempts_ = input.d();
            break;
          }
          case 344: {
            bitField1_ |= 0x00000020;
            deadline_ = input.c();
            break;
          }
          // Boolean fields are read with input.e(); 352 = 44 × 8 + 0.
          case 352: {
            bitField1_ |= 0x00000040;
            enabled_ = input.e();
            break;
          }
          case 362: {
            g bs = input.f();
            bitField1_ |= 0x00000080;
            extra_ = bs;
            break;
          }
          case 368: {
            bitField1_ |= 0x00000100;
            active_ = input.e();
            break;
          }
          case 378: {
            g bs = input.f();
            bitField1_ |= 0x00000200;
            owner_ = bs;
            break;
          }
          // Tag 386 is field 48 with wire type 2 (48 × 8 + 2). The first occurrence swaps the t.a
          // list for a new t and records that in mutable_bitField0_, so later occurrences append
          // to the same list, one element each.
          case 386: {
            g bs = input.f();
            if (!((mutable_bitField0_ & 0x00000400) == 0x00000400)) {
              items_ = new t();
              mutable_bitField0_ |= 0x00000400;
            }
            items_.a(bs);
            break;
          }
          case 392: {
            bitField1_ |= 0x00000400;
            created_ = input.c();
            break;
          }
          case 400: {
            bitField1_ |= 0x00000800;
            visible_ = input.e();
            break;
          }
          // 413 = 51 × 8 + 5, and wire type 5 is the fixed 32-bit encoding, read here into a float
          // with input.b().
          case 413: {
            bitField1_ |= 0x00001000;
            ratio_ = input.b();
            break;
          }
          case 421: {
            bitField1_ |= 0x00002000;
            scale_ = input.b();
            break;
          }
          case 424: {
            bitField1_ |= 0x00004000;
            pinned_ = input.e();
            break;
          }
        }
      }
    } catch (com.lanvibex.b.j e) {
      // this is handed over while still being built. The finally block below still runs before the
      // exception leaves, so the object ends with items_ and unknownFields set.
      throw e.a(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is rewrapped as a j built from its message and is given this in the
      // same way.
      throw new com.lanvibex.b.j(
          e.getMessage()).a(this);
    } finally {
      // Runs on success and on failure. Only a list created during this parse goes through
      // items_.b(); the t.a list from initFields is never passed to it.
      if (((mutable_bitField0_ & 0x00000400) == 0x00000400)) {
        items_ = items_.b();
      }
      try {
        // Any IOException from this call is caught with no action, and the inner finally still
        // assigns the final unknownFields field.
        unknownFieldsCodedOutput.a();
      } catch (java.io.IOException e) {
      } finally {
        this.unknownFields = unknownFields.a();
      }
    }
  }

  /**
   * Package-visible route to the private parsing constructor, used by PARSER; the byte argument
   * only picks this overload.
   */
  Request(m input, byte ignored) {
    this(input);
  }

  /**
   * Takes unknownFields from the builder and calls the superclass constructor that accepts a byte.
   */
  private Request(RequestBuilder builder) {
    super((byte) 0);
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * Package-visible route to the builder constructor; the byte argument only selects the overload.
   */
  Request(RequestBuilder builder, byte ignored) {
    this(builder);
  }

  /**
   * Starts from RequestBuilder.create() and merges prototype into it.
   */
  public static RequestBuilder newBuilderFrom(Request prototype) {
    return RequestBuilder.create().mergeFrom(prototype);
  }
  public static RequestBuilder newBuilder() { return RequestBuilder.create(); }
  /**
   * A String is converted with g.a and written back to name_, so later calls from writeTo and
   * getSerializedSize reuse the g; a stored g is returned unchanged.
   */
  private g getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      name_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  /**
   * Same convert-and-store step as getNameBytes, for text_ (field 4).
   */
  private g getTextBytes() {
    Object ref = text_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      text_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getAuthorBytes() {
    Object ref = author_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      author_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getLabelBytes() {
    Object ref = label_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      label_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getSummaryBytes() {
    Object ref = summary_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      summary_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getUrlBytes() {
    Object ref = url_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      url_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getImageUrlBytes() {
    Object ref = imageUrl_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      imageUrl_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getContentBytes() {
    Object ref = content_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      content_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getDescriptionBytes() {
    Object ref = description_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      description_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getCategoryBytes() {
    Object ref = category_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      category_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getTagBytes() {
    Object ref = tag_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      tag_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getTokenBytes() {
    Object ref = token_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      token_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getKeyBytes() {
    Object ref = key_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      key_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getValueBytes() {
    Object ref = value_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      value_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  /**
   * Same pattern for path_ (field 25).
   */
  private g getPathBytes() {
    Object ref = path_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      path_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getNoteBytes() {
    Object ref = note_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      note_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getHintBytes() {
    Object ref = hint_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      hint_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  private g getExtraBytes() {
    Object ref = extra_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      extra_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  /**
   * Same pattern for owner_ (field 47), the last text field before items.
   */
  private g getOwnerBytes() {
    Object ref = owner_;
    if (ref instanceof String) {
      g b =
          g.a((String) ref);
      owner_ = b;
      return b;
    } else {
      return (g) ref;
    }
  }

  /**
   * Sets every field to its default: 0 or 0L for numbers, 0F for floats, false for booleans, ""
   * for text, g.a for the two byte fields and t.a for items. Presence bits are not touched, so
   * each field reads as absent until its bit is set.
   */
  private void initFields() {
    timestamp_ = 0L;
    secondTimestamp_ = 0L;
    name_ = "";
    text_ = "";
    author_ = "";
    label_ = "";
    summary_ = "";
    url_ = "";
    imageUrl_ = "";
    count_ = 0;
    limit_ = 0;
    content_ = "";
    description_ = "";
    category_ = "";
    tag_ = "";
    token_ = "";
    key_ = "";
    value_ = "";
    size_ = 0;
    path_ = "";
    width_ = 0;
    height_ = 0;
    duration_ = 0L;
    depth_ = 0;
    quality_ = 0;
    rank_ = 0;
    score_ = 0;
    level_ = 0;
    offset_ = 0;
    index_ = 0;
    note_ = "";
    flags_ = 0;
    hint_ = "";
    bodyHash_ = com.lanvibex.b.g.a;
    bodyDigest_ = com.lanvibex.b.g.a;
    retries_ = 0;
    attempts_ = 0;
    deadline_ = 0L;
    enabled_ = false;
    extra_ = "";
    active_ = false;
    owner_ = "";
    items_ = t.a;
    created_ = 0L;
    visible_ = false;
    ratio_ = 0F;
    scale_ = 0F;
    pinned_ = false;
  }

  /**
   * Returns the same object on every call.
   */
  public static Request getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  /**
   * Bit 0x1 of bitField0_; when it is clear, getTimestamp returns the 0L set by initFields.
   */
  public boolean hasTimestamp() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public long getTimestamp() {
    return timestamp_;
  }

  public boolean hasSecondTimestamp() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public long getSecondTimestamp() {
    return secondTimestamp_;
  }

  public boolean hasName() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public boolean hasText() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public boolean hasAuthor() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public boolean hasLabel() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  public boolean hasSummary() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }

  public boolean hasUrl() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }

  public boolean hasImageUrl() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }

  /**
   * Bit 0x200 is 1 << 9, the tenth field in declaration order, set when tag 80 is read.
   */
  public boolean hasCount() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public int getCount() {
    return count_;
  }

  /**
   * Bit 0x400 of bitField0_, set by tag 88 (field 11).
   */
  public boolean hasLimit() {
    return ((bitField0_ & 0x00000400) == 0x00000400);
  }
  public int getLimit() {
    return limit_;
  }

  public boolean hasContent() {
    return ((bitField0_ & 0x00000800) == 0x00000800);
  }

  public boolean hasDescription() {
    return ((bitField0_ & 0x00001000) == 0x00001000);
  }

  public boolean hasCategory() {
    return ((bitField0_ & 0x00002000) == 0x00002000);
  }

  public boolean hasTag() {
    return ((bitField0_ & 0x00004000) == 0x00004000);
  }

  public boolean hasToken() {
    return ((bitField0_ & 0x00008000) == 0x00008000);
  }

  public boolean hasKey() {
    return ((bitField0_ & 0x00010000) == 0x00010000);
  }

  public boolean hasValue() {
    return ((bitField0_ & 0x00020000) == 0x00020000);
  }

  /**
   * size is the 19th field in declaration order, so its bit is 1 << 18 = 0x40000, although its
   * field number is 23.
   */
  public boolean hasSize() {
    return ((bitField0_ & 0x00040000) == 0x00040000);
  }
  public int getSize() {
    return size_;
  }

  public boolean hasPath() {
    return ((bitField0_ & 0x00080000) == 0x00080000);
  }

  public boolean hasWidth() {
    return ((bitField0_ & 0x00100000) == 0x00100000);
  }
  public int getWidth() {
    return width_;
  }

  public boolean hasHeight() {
    return ((bitField0_ & 0x00200000) == 0x00200000);
  }
  public int getHeight() {
    return height_;
  }

  public boolean hasDuration() {
    return ((bitField0_ & 0x00400000) == 0x00400000);
  }
  public long getDuration() {
    return duration_;
  }

  public boolean hasDepth() {
    return ((bitField0_ & 0x00800000) == 0x00800000);
  }
  public int getDepth() {
    return depth_;
  }

  public boolean hasQuality() {
    return ((bitField0_ & 0x01000000) == 0x01000000);
  }
  public int getQuality() {
    return quality_;
  }

  public boolean hasRank() {
    return ((bitField0_ & 0x02000000) == 0x02000000);
  }
  public int getRank() {
    return rank_;
  }

  public boolean hasScore() {
    return ((bitField0_ & 0x04000000) == 0x04000000);
  }
  public int getScore() {
    return score_;
  }

  public boolean hasLevel() {
    return ((bitField0_ & 0x08000000) == 0x08000000);
  }
  public int getLevel() {
    return level_;
  }

  public boolean hasOffset() {
    return ((bitField0_ & 0x10000000) == 0x10000000);
  }
  public int getOffset() {
    return offset_;
  }

  public boolean hasIndex() {
    return ((bitField0_ & 0x20000000) == 0x20000000);
  }
  public int getIndex() {
    return index_;
  }

  /**
   * Bit 0x40000000 is 1 << 30, for field 36.
   */
  public boolean hasNote() {
    return ((bitField0_ & 0x40000000) == 0x40000000);
  }
  /**
   * Writes each field whose presence bit is set, in ascending field-number order. items (48) sits
   * between owner (47) and created (49), and unknownFields is written last.
   */
  public void writeTo(f output)
                      throws java.io.IOException {
    // The returned value is discarded. The call fills the size cache and, through the get*Bytes
    // methods, replaces String text fields with their g form.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, timestamp_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, secondTimestamp_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, getNameBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.a(4, getTextBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.a(5, getAuthorBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.a(6, getLabelBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, getSummaryBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, getUrlBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.a(9, getImageUrlBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.a(10, count_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.a(11, limit_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.a(13, getContentBytes());
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.a(14, getDescriptionBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      output.a(15, getCategoryBytes());
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      output.a(16, getTagBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      output.a(20, getTokenBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      output.a(21, getKeyBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      output.a(22, getValueBytes());
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      output.a(23, size_);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      output.a(25, getPathBytes());
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      output.a(26, width_);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      output.a(27, height_);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      output.a(28, duration_);
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      output.a(29, depth_);
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      output.a(30, quality_);
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      output.a(31, rank_);
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      output.a(32, score_);
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      output.a(33, level_);
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      output.a(34, offset_);
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      output.a(35, index_);
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      output.a(36, getNoteBytes());
    }
    // Works on the sign bit: when flags is present, bitField0_ & 0x80000000 yields the same
    // negative int as the constant.
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      output.a(37, flags_);
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.a(38, getHintBytes());
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      output.a(39, bodyHash_);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.a(40, bodyDigest_);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.a(41, retries_);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.a(42, attempts_);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      output.a(43, deadline_);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      output.a(44, enabled_);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      output.a(45, getExtraBytes());
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      output.a(46, active_);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      output.a(47, getOwnerBytes());
    }
    // Writes every element with no presence check, so an empty list writes nothing.
    for (int i = 0; i < items_.size(); i++) {
      output.a(48, items_.a(i));
    }
    if (((bitField1_ & 0x00000400) == 0x00000400)) {
      output.a(49, created_);
    }
    if (((bitField1_ & 0x00000800) == 0x00000800)) {
      output.a(50, visible_);
    }
    if (((bitField1_ & 0x00001000) == 0x00001000)) {
      output.a(51, ratio_);
    }
    if (((bitField1_ & 0x00002000) == 0x00002000)) {
      output.a(52, scale_);
    }
    if (((bitField1_ & 0x00004000) == 0x00004000)) {
      output.a(53, pinned_);
    }
    // Unknown fields go out after all known fields.
    output.c(unknownFields);
  }

  /**
   * Tests the highest bit of bitField0_; the sign-bit comparison in writeTo applies here too.
   */
  public boolean hasFlags() {
    return ((bitField0_ & 0x80000000) == 0x80000000);
  }
  public int getFlags() {
    return flags_;
  }

  /**
   * First bit of bitField1_, for field 38.
   */
  public boolean hasHint() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }

  public boolean hasBodyHash() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  /**
   * Returns g.a from initFields when field 39 was never read.
   */
  public g getBodyHash() {
    return bodyHash_;
  }

  public boolean hasBodyDigest() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public g getBodyDigest() {
    return bodyDigest_;
  }

  public boolean hasRetries() {
    return ((bitField1_ & 0x00000008) == 0x00000008);
  }
  public int getRetries() {
    return retries_;
  }

  public boolean hasAttempts() {
    return ((bitField1_ & 0x00000010) == 0x00000010);
  }
  public int getAttempts() {
    return attempts_;
  }

  public boolean hasDeadline() {
    return ((bitField1_ & 0x00000020) == 0x00000020);
  }
  public long getDeadline() {
    return deadline_;
  }

  /**
   * Tests field 44, set from tag 352.
   */
  public boolean hasEnabled() {
    return ((bitField1_ & 0x00000040) == 0x00000040);
  }
  public boolean getEnabled() {
    return enabled_;
  }

  public boolean hasExtra() {
    return ((bitField1_ & 0x00000080) == 0x00000080);
  }

  public boolean hasActive() {
    return ((bitField1_ & 0x00000100) == 0x00000100);
  }
  public boolean getActive() {
    return active_;
  }

  public boolean hasOwner() {
    return ((bitField1_ & 0x00000200) == 0x00000200);
  }

  public boolean hasCreated() {
    return ((bitField1_ & 0x00000400) == 0x00000400);
  }
  public long getCreated() {
    return created_;
  }

  public boolean hasVisible() {
    return ((bitField1_ & 0x00000800) == 0x00000800);
  }
  public boolean getVisible() {
    return visible_;
  }

  public boolean hasRatio() {
    return ((bitField1_ & 0x00001000) == 0x00001000);
  }
  /**
   * Returns 0F when field 51 is absent.
   */
  public float getRatio() {
    return ratio_;
  }

  /**
   * Returns 0F unless field 52 was read; hasScale below tests bit 0x2000 of bitField1_.
   */
  public float getScale() {
    return scale_;
  }

  public boolean hasPinned() {
    return ((bitField1_ & 0x00004000) == 0x00004000);
  }
  public boolean getPinned() {
    return pinned_;
  }

  /**
   * Returns a new builder merged from this message; d() returns the same result typed as y.
   */
  public RequestBuilder toBuilder() { return RequestBuilder.create().mergeFrom(this); }
  public boolean hasScale() {
    return ((bitField1_ & 0x00002000) == 0x00002000);
  }

  /**
   * The size is computed once and cached. It must follow the same fields and presence bits as
   * writeTo(f), or the cached size will not match what is written.
   */
  public int getSerializedSize() {
    // Any value other than -1 is returned as is, so later field changes are not reflected.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each block mirrors the matching check in writeTo: f.c is called for int fields and f.b for
    // long and g fields.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += f.b(1, timestamp_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += f.b(2, secondTimestamp_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      // getNameBytes may store the g form into name_, so computing the size can change how a text
      // field is held, though not its value.
      size += f.b(3, getNameBytes());
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += f.b(4, getTextBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += f.b(5, getAuthorBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += f.b(6, getLabelBytes());
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += f.b(7, getSummaryBytes());
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += f.b(8, getUrlBytes());
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += f.b(9, getImageUrlBytes());
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += f.c(10, count_);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += f.c(11, limit_);
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += f.b(13, getContentBytes());
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += f.b(14, getDescriptionBytes());
    }
    if (((bitField0_ & 0x00002000) == 0x00002000)) {
      size += f.b(15, getCategoryBytes());
    }
    if (((bitField0_ & 0x00004000) == 0x00004000)) {
      size += f.b(16, getTagBytes());
    }
    if (((bitField0_ & 0x00008000) == 0x00008000)) {
      size += f.b(20, getTokenBytes());
    }
    if (((bitField0_ & 0x00010000) == 0x00010000)) {
      size += f.b(21, getKeyBytes());
    }
    if (((bitField0_ & 0x00020000) == 0x00020000)) {
      size += f.b(22, getValueBytes());
    }
    if (((bitField0_ & 0x00040000) == 0x00040000)) {
      size += f.c(23, size_);
    }
    if (((bitField0_ & 0x00080000) == 0x00080000)) {
      size += f.b(25, getPathBytes());
    }
    if (((bitField0_ & 0x00100000) == 0x00100000)) {
      size += f.c(26, width_);
    }
    if (((bitField0_ & 0x00200000) == 0x00200000)) {
      size += f.c(27, height_);
    }
    if (((bitField0_ & 0x00400000) == 0x00400000)) {
      size += f.b(28, duration_);
    }
    if (((bitField0_ & 0x00800000) == 0x00800000)) {
      size += f.c(29, depth_);
    }
    if (((bitField0_ & 0x01000000) == 0x01000000)) {
      size += f.c(30, quality_);
    }
    if (((bitField0_ & 0x02000000) == 0x02000000)) {
      size += f.c(31, rank_);
    }
    if (((bitField0_ & 0x04000000) == 0x04000000)) {
      size += f.c(32, score_);
    }
    if (((bitField0_ & 0x08000000) == 0x08000000)) {
      size += f.c(33, level_);
    }
    if (((bitField0_ & 0x10000000) == 0x10000000)) {
      size += f.c(34, offset_);
    }
    if (((bitField0_ & 0x20000000) == 0x20000000)) {
      size += f.c(35, index_);
    }
    if (((bitField0_ & 0x40000000) == 0x40000000)) {
      size += f.b(36, getNoteBytes());
    }
    if (((bitField0_ & 0x80000000) == 0x80000000)) {
      size += f.c(37, flags_);
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += f.b(38, getHintBytes());
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += f.b(39, bodyHash_);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      size += f.b(40, bodyDigest_);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += f.c(41, retries_);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += f.c(42, attempts_);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      size += f.b(43, deadline_);
    }
    if (((bitField1_ & 0x00000040) == 0x00000040)) {
      // Boolean fields pass only the field number, so their counted size is the same for true and
      // false.
      size += f.b(44);
    }
    if (((bitField1_ & 0x00000080) == 0x00000080)) {
      size += f.b(45, getExtraBytes());
    }
    if (((bitField1_ & 0x00000100) == 0x00000100)) {
      size += f.b(46);
    }
    if (((bitField1_ & 0x00000200) == 0x00000200)) {
      size += f.b(47, getOwnerBytes());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < items_.size(); i++) {
        // Sums the item sizes without tags. Tag 386 is above 127, which is why each item adds two
        // tag bytes next; for example, three items add 3 × 2 = 6 bytes on top of dataSize.
        dataSize += f.b(items_.a(i));
      }
      size += dataSize;
      // every item of field 48 carries a two-byte tag
      size += 2 * items_.size();
    }
    if (((bitField1_ & 0x00000400) == 0x00000400)) {
      size += f.b(49, created_);
    }
    if (((bitField1_ & 0x00000800) == 0x00000800)) {
      size += f.b(50);
    }
    if (((bitField1_ & 0x00001000) == 0x00001000)) {
      // Float fields are sized from the field number alone, matching their fixed 32-bit wire type.
      size += f.a(51);
    }
    if (((bitField1_ & 0x00002000) == 0x00002000)) {
      size += f.a(52);
    }
    if (((bitField1_ & 0x00004000) == 0x00004000)) {
      size += f.b(53);
    }
    // Pairs with output.c(unknownFields) at the end of writeTo.
    size += unknownFields.a();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Returns toBuilder() typed as y.
   */
  public y d() {
    return toBuilder();
  }

  /**
   * No field is checked here, so the first call stores 1 and returns true, and later calls return
   * true from the cache; the false branch is taken only if 0 is stored elsewhere.
   */
  public boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }}

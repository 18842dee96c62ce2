package com.garberex.android.music3;

import java.util.ArrayList;

/**
 * Three optional headers plus a list; reset clears all of them together.
 */
final class SignalSet {
  TrackHeader first;
  TrackHeader second;
  TrackHeader third;
  ArrayList<TrackHeader> items;

  public SignalSet() {
    items = new ArrayList<TrackHeader>();
  }

  public final void reset() {
    items.clear();
    first = null;
    second = null;
    third = null;
  }
}

/*
 * Holds three track header references and a queue of headers; reset empties the queue and clears
 * all three references.
 */
package com.garberex.android.music3;

import java.util.ArrayList;

final class SignalSet {
  TrackHeader current;
  TrackHeader pending;
  TrackHeader fallback;
  ArrayList<TrackHeader> queue;

  public SignalSet() {
    queue = new ArrayList<TrackHeader>();
  }

  public final void reset() {
    queue.clear();
    current = null;
    pending = null;
    fallback = null;
  }
}

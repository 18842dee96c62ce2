/*
 * Holds registered callbacks and passes each to a Listener; broadcast iterates a copy, so
 * callbacks added during a broadcast wait for the next.
 */
package com.garberex.android.files;

import java.util.ArrayList;
import java.util.List;

final class Broadcaster<T> {

   private List<T> listeners = new ArrayList<T>();

   public final void broadcast(Listener<T> listener) {
      final List<T> copy = new ArrayList<T>(listeners);
      for (T callback : copy) {
         listener.onItem(callback);
      }
   }

   public final void add(T callback) {
      listeners.add(callback);
   }

}

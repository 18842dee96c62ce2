/*
 * Visitor that Broadcaster calls once for each registered callback.
 */
package com.garberex.android.files;

public interface Listener<T> {
   public void onItem(T callback);
}

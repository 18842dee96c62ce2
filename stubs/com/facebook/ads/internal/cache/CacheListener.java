// Stand-in: the ad SDK's cache callback interface.
package com.facebook.ads.internal.cache;

public interface CacheListener {
  void onCompleted();

  void onFailed();
}

// Stand-in: the ad SDK's video cache, a small working replacement built on ImageCache's copy into
// the app's cache folder. Nothing in the app hands it a url.
package com.facebook.ads.internal.cache;

import android.content.Context;

import java.io.File;

public class VideoCache {
  private static VideoCache instance;
  private final ImageCache files;

  private VideoCache(File dir) {
    files = new ImageCache(dir);
  }

  public static synchronized VideoCache getInstance(Context context) {
    if (instance == null) {
      instance = new VideoCache(new File(context.getCacheDir(), "videos"));
    }
    return instance;
  }

  public void downloadVideo(String url) {
    files.downloadImage(url);
  }

  /** The cached copy's path, or null when the url has not been downloaded. */
  public String getCachedPath(String url) {
    File file = files.fileFor(url);
    return file.exists() ? file.getPath() : null;
  }
}

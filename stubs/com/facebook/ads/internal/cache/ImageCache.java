// Stand-in: the ad SDK's image cache, a small working replacement. It copies what the url names
// into the app's cache folder; a failed copy throws. Nothing in the app hands it a url.
package com.facebook.ads.internal.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImageCache {
  private static ImageCache instance;
  private final File dir;

  ImageCache(File dir) {
    this.dir = dir;
  }

  public static synchronized ImageCache getInstance(Context context) {
    if (instance == null) {
      instance = new ImageCache(new File(context.getCacheDir(), "images"));
    }
    return instance;
  }

  File fileFor(String url) {
    return new File(dir, Integer.toHexString(url.hashCode()));
  }

  public void downloadImage(String url) {
    File file = fileFor(url);
    file.getParentFile().mkdirs();
    try (InputStream in = new URL(url).openStream()) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}

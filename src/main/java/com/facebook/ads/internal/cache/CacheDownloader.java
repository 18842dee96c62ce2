/*
 * Queues image and video downloads, then runs each queued batch in parallel and reports the
 * outcome to an optional listener. Callers add URLs with addImage or addVideo, then call
 * startDownloads, which snapshots the pending list and clears it. A background thread submits
 * every task to a shared pool and waits for all of them. The listener is called through a Handler,
 * so it runs on the thread that built this downloader.
 */
package com.facebook.ads.internal.cache;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloader that coordinates the image and video caches.
 */
public class CacheDownloader {
  private static final String TAG = CacheDownloader.class.getSimpleName();

  /**
   * Because this executor has one thread and each batch waits inside it, a second startDownloads
   * call waits until the first batch has finished.
   */
  private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
  /**
   * Shared by all instances, so at most five downloads run at once across the whole process.
   */
  private static final ExecutorService downloadPool = Executors.newFixedThreadPool(5);

  private final List<Callable<Boolean>> pendingTasks;
  private final ImageCache imageCache;
  private final VideoCache videoCache;
  private final Handler handler = new Handler();

  public CacheDownloader(Context context) {
    imageCache = ImageCache.getInstance(context);
    videoCache = VideoCache.getInstance(context);
    pendingTasks = new ArrayList<>();
  }

  public void startDownloads(@Nullable final CacheListener listener) {
    // Make a copy so as to not be affected by the pending tasks getting cleared out.
    final ArrayList<Callable<Boolean>> tasks = new ArrayList<>(pendingTasks);
    singleExecutor.execute(new Runnable() {
      @Override
      public void run() {
        List<Future<?>> futures = new ArrayList<>(tasks.size());
        for (Callable<Boolean> task : tasks) {
          futures.add(downloadPool.submit(task));
        }

        try {
          for (Future<?> f : futures) {
            // The first task that throws ends the wait and reports onFailed; the remaining tasks
            // keep running in the pool but are no longer awaited.
            f.get();
          }
        } catch (InterruptedException  | ExecutionException e) {
          Log.e(TAG, "Exception while executing cache downloads.", e);
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (listener != null) {
                listener.onFailed();
              }
            }
          });
          return;
        }

        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onCompleted();
            }
          }
        });
      }
    });
    // Runs right after scheduling, on the caller's thread; the batch already holds its own copy.
    pendingTasks.clear();
  }

  public void addImage(String url) {
    pendingTasks.add(new ImageDownloadTask(url));
  }

  public void addVideo(String url) {
    pendingTasks.add(new VideoDownloadTask(url));
  }

  public String getVideoPath(String url) {
    return videoCache.getCachedPath(url);
  }

  private class VideoDownloadTask implements Callable<Boolean> {
    private final String url;

    public VideoDownloadTask(String url) {
      this.url = url;
    }

    /**
     * The result is always true, so a failure is detected only when downloadVideo throws.
     */
    public Boolean call() {
      videoCache.downloadVideo(url);
      return true;
    }
  }

  private class ImageDownloadTask implements Callable<Boolean> {
    private final String url;

    public ImageDownloadTask(String url) {
      this.url = url;
    }

    public Boolean call() {
      imageCache.downloadImage(url);
      return true;
    }
  }
}

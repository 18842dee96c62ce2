/*
 * Robolectric tests of the cache downloader's batches. Local file URIs are queued as images or
 * videos, startDownloads runs them, and a listener reports completion or failure. The run helper
 * waits for that report while draining the main looper, and both callbacks are expected to arrive
 * on that looper.
 */
package com.facebook.ads.internal.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDownloaderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private final CacheDownloader downloader = new CacheDownloader(RuntimeEnvironment.getApplication());

  /** Starts the queued batch and returns its report, tagged with whether it ran on the main looper. */
  private String run() throws InterruptedException {
    // One-element array, so that the anonymous listener can hand its report back to the enclosing
    // method.
    final String[] report = new String[1];
    downloader.startDownloads(new CacheListener() {
      @Override public void onCompleted() {
        report[0] = "completed on main " + (Looper.myLooper() == Looper.getMainLooper());
      }

      @Override public void onFailed() {
        report[0] = "failed on main " + (Looper.myLooper() == Looper.getMainLooper());
      }
    });
    // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the paused main
    // looper so that posted callbacks run. A null return means no callback came in time.
    for (int i = 0; i < 500 && report[0] == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return report[0];
  }

  private String url(String name, boolean create) throws Exception {
    File file = new File(tmp.getRoot(), name);
    // Writes three bytes, the length the video test expects in the cache.
    if (create) Files.write(file.toPath(), new byte[] {1, 2, 3});
    return file.toURI().toString();
  }

  @Test
  public void batchReportsCompletionOnHandlerThread() throws Exception {
    String video = url("v.mp4", true);
    downloader.addImage(url("i.png", true));
    downloader.addVideo(video);
    assertEquals("completed on main true", run());
    // The cached copy of the video holds the source's three bytes.
    assertEquals(3, new File(downloader.getVideoPath(video)).length());
  }

  @Test
  public void taskThatThrowsFailsItsBatchOnlyAndTheQueueIsCleared() throws Exception {
    downloader.addImage(url("i.png", true));
    downloader.addImage(url("missing.png", false));
    // The missing file fails the first batch. The second run then starts with an empty queue and
    // completes, which shows that the failed batch's tasks were dropped.
    assertEquals("failed on main true", run());
    assertEquals("completed on main true", run());
  }
}

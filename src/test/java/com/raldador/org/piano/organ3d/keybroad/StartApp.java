/*
 * Launches SplashActivity, advances the main looper a second so the splash can start its next
 * activity, and then builds MainActivity from that intent. It then draws MainActivity's decor view
 * into an ARGB bitmap, writes it as a PNG and prints the file's absolute path.
 */
package com.raldador.org.piano.organ3d.keybroad;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garberex.android.music3.HostAudioManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app under Robolectric, from the splash to the main
 * screen, and writes a PNG screenshot of MainActivity, printing its path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostAudioManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Without idling, getNextStartedActivity would still be empty when MainActivity is built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ActivityController<MainActivity> main = Robolectric
				.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View screen = main.get().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which setup gives it.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The system property "screenshot" overrides the path; the relative default resolves
		// against the working directory.
		File file = new File(System.getProperty("screenshot", "target/screenshot/main.png")).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 does not change the output.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of MainActivity: " + file);
		main.destroy();
	}
}

/*
 * Static helpers over the Android and Java runtime for parsing, bit packing, random values, memory
 * queries, device identifiers, permissions, toasts, dialogs, vibration, locale, sound pools and
 * the finalizer watchdog. UI helpers post their work through runOnUiThread, so they can be called
 * from any thread. getDeviceId2 calls checkPermission without requesting anything. getFreeMemory
 * runs collectGarbage, which spins in waitMillis for 250 ms before measuring. randomString builds
 * on randomInt, and unpackBits reverses packBits over the same bit positions.
 */
package com.garberex.android.tools3;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/** This class contains some helper functions for working with Android API. */
public final class AndroidUtils {
	public static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Any char that is not a decimal digit yields 1, e.g. '7' gives 7 but 'x' or '-' gives 1.
	 */
	public static int parseDigit(char digit) {
		try { return Integer.parseInt(new StringBuilder().append(digit).toString()); } catch (NumberFormatException ex) { }
		return 1;
	}

	/**
	 * If min exceeds max, min wins, e.g. clamp(5, 10, 3) gives min(5,3)=3 and then max(3,10)=10.
	 */
	public static int clamp(int value, int min, int max) {
		return Math.max(Math.min(value, max), min);
	}

	/**
	 * With minusOne the result is in 0..range-1; without it, 1..range-1, e.g. range 9 yields 1 to
	 * 8, so 0 never comes out.
	 */
	public static int randomInt(int range, boolean minusOne) {
		return minusOne ? (int)(Math.random() * range) : ((int)(Math.random() * (range - 1)) + 1);
	}

	public static int parseIntOr(String num, int defaultValue) {
		try { return Integer.parseInt(num); } catch (NumberFormatException ex) { }
		return defaultValue;
	}

	/**
	 * Entry j sets bit j, e.g. {true,false,true} gives 5; int shifts use j mod 32, so only the
	 * first 32 entries map to distinct bits.
	 */
	public static int packBits(boolean[] bits) {
		int val = 0;
		for (int j = 0; j < bits.length; j++) {
			if (bits[j]) {
				val += (1 << j);
			}
		}
		return val;
	}

	/**
	 * Heap still obtainable, i.e. the max heap minus what is in use now, measured after a forced
	 * collection that blocks for at least 250 ms.
	 */
	public static long getFreeMemory() {
		collectGarbage();
		return Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
	}

	@TargetApi(26)
	public static String getDeviceId2(final Activity activity) {
		String id = null;
		// The permission is only checked, never requested, so without it the telephony lookup is
		// skipped.
		if (checkPermission(activity, Manifest.permission.READ_PHONE_STATE, false, "")) {
			try {
				if (Build.VERSION.SDK_INT >= 26) {
					id = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getMeid();
				} else {
					id = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				}
			} catch (Exception ex) {
				id = "";
			}
		}
		if (id == null || id.isEmpty()) {
			try {
				if(Build.VERSION.SDK_INT >= 26 && checkPermission(activity, Manifest.permission.READ_PHONE_STATE, false, "")) {
					// Serials are doubled, so a device reporting "unknown" yields
					// "unknownunknown", which the next check treats as no id.
					id = Build.getSerial() + Build.getSerial();
				} else {
					id = Build.SERIAL + Build.SERIAL;
				}
			} catch (Exception ex) { ; }
		}
		if (id == null || id.isEmpty() || id.equals("unknownunknown")) {
			// The random id is not stored, so each call that reaches here returns a different
			// value; the trailing zeros keep it at least 15 chars.
			id = "RND" + randomInt(Integer.MAX_VALUE, true) + randomInt(Integer.MAX_VALUE, true) + "0000000000" ;
		}
		// Every result is cut to at most 15 characters.
		return (id.length() > 15) ? id.substring(0, 15) : id;
	}

	public static void waitMillis(int millis) {
		long start = System.currentTimeMillis();
		long end = start + millis;
		// Spins on the wall clock, keeping the calling thread busy for the whole wait.
		while (System.currentTimeMillis() < end) { ; }
	}

	public static void unpackBits(int val, boolean[] bits) {
		for (int j = 0; j < bits.length; j++) {
			bits[j] = ((val & (1 << j)) != 0);
		}
	}

	public static void showDialog(final Activity activity, String message) {
		showAlert(activity, "", message, 0);
	}

	//duration: Toast.LENGTH_LONG or Toast.LENGTH_SHORT
	public static void showToast(final Activity activity, final String message, final int duration) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				Toast.makeText(activity.getApplicationContext(), message, duration).show();
			}
		});
	}

	public static void showAlert(final Activity activity, final String title, final String message, final int icon) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
				// Empty title or message and icon 0 are left off the dialog; the OK button has no
				// listener, so it only dismisses.
				if (title != "") {
					dlg.setTitle(title);
				}
				if (message != "") {
					dlg.setMessage(message);
				}
				if (icon != 0) {
					dlg.setIcon(icon);
				}
				dlg.setPositiveButton(activity.getString(android.R.string.ok), null);
				dlg.show();
			}
		});
	}

	@TargetApi(26)
	public static void vibrate(Vibrator vibrator, int msec) {
		if (Build.VERSION.SDK_INT >= 26) {
			vibrator.vibrate(VibrationEffect.createOneShot(msec, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			vibrator.vibrate(msec);
		}
	}

	// Request for permissions if we are running on Android versions 6 and above!
	@TargetApi(23)
	public static boolean checkPermission(final Activity activity, final String permission, boolean requestIfNeeded, String requestReason) {
		if (Build.VERSION.SDK_INT >= 23) {
			// false is returned whenever the permission is not yet granted, even after a request;
			// the user's answer arrives later through the activity's permission callback with
			// request code 1.
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				if (requestIfNeeded) {
					if (requestReason != null && requestReason.isEmpty() == false) {
						// With a reason the dialog cannot be cancelled, and the system request is
						// made only after its button is tapped.
						new AlertDialog.Builder(activity).setCancelable(false)
							.setTitle(activity.getString(R.string.dialog_permission)).setMessage(requestReason).setIcon(R.drawable.ic_ok)
							.setPositiveButton(activity.getString(R.string.dialog_show_me), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									activity.requestPermissions(new String[] { permission }, 1);
								}
							}).show();
					} else {
						activity.requestPermissions(new String[] { permission }, 1);
					}
				}
				return false;
			} else {
				return true;
			}
		} else {
			return true; // for previous Android versions, the permission was automatically granted during the installation
		}
	}

	public static boolean isNetworkConnected(Context context) {
		try {
			NetworkInfo net = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return ((net != null) && (net.isConnected() == true));
		} catch (Exception ex) {
			return false;
		}
	}

	// check if an application is installed on the device
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean found = true;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}

	public static long getMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mem);
		return mem.availMem;
	}

	@TargetApi(24)
	public static String getLanguage2(Activity activity) {
		return (Build.VERSION.SDK_INT >= 24) ? activity.getResources().getConfiguration().getLocales().get(0).getLanguage() : activity.getResources().getConfiguration().locale.getLanguage();
	}

	public static void showShortToast(Activity activity, String message) {
		showToast(activity, message, Toast.LENGTH_SHORT);
	}

	@TargetApi(16)
	public static long getTotalMemory(Context context) {
		long total;
		// Below API 16 the total is reported as 0.
		if (Build.VERSION.SDK_INT >= 16) {
			ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
			((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mem);
			total = mem.totalMem;
		} else {
			total = 0;
		}
		return total;
	}

	public static void collectGarbage() {
		// Finalization and two collection requests run before a fixed 250 ms pause, so callers
		// block for at least that long.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		waitMillis(250);
	}

	@TargetApi(24)
	public static void setLocale(Activity activity, String languageCode) {
		// An empty code keeps the language of the current configuration.
		if (languageCode.isEmpty() == true) { languageCode = getLanguage2(activity); }

		Locale locale = new Locale(languageCode);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		// On API 24 and up only the default locale is changed and the configuration passed on
		// stays empty; below that, the locale goes into the configuration.
		if (Build.VERSION.SDK_INT >= 24)
			Locale.setDefault(locale);
		else
			config.locale = locale;
		activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
		// Forces the options menu to be rebuilt so its strings reload under the new locale.
		activity.invalidateOptionsMenu();
	}

	public static String randomString() {
		String gen = "";
		for (int j = 0; j < 16; j++) {
			// Each char is a digit from 1 to 8, giving 16 chars.
			gen += AndroidUtils.randomInt(9, false);
		}
		return gen;
	}

	@TargetApi(21)
	public static SoundPool createSoundPool() {
		SoundPool player = null;

		// legacy constructor first, the builder only as a fallback
		try {
			// The legacy constructor allows up to 9 streams; the builder is used only if it
			// throws, and null comes back if both fail.
			player = new SoundPool(9, AudioManager.STREAM_MUSIC, 0);
		} catch (Exception ex) { ; }

		if (player == null && Build.VERSION.SDK_INT >= 21) {
			try {
				AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
				player = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
			} catch (Exception ex) { ; }
		}

		return player;
	}

	public static void stopFinalizerWatchdog() {
		try {
			// Looks up the runtime's finalizer watchdog singleton by reflection and calls the stop
			// method declared on its superclass; any Throwable is swallowed, so on runtimes
			// without these members nothing happens.
			Class cDaemonWatchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
			Method m = cDaemonWatchdog.getSuperclass().getDeclaredMethod("stop");
			m.setAccessible(true);
			Field f2 = cDaemonWatchdog.getDeclaredField("INSTANCE");
			f2.setAccessible(true);
			Object instance = f2.get(null);
			m.invoke(instance);
		} catch (Throwable t) { ; }
	}

}

/*
 * Shows a splash layout with the app's version name, then after one second starts MainActivity and
 * finishes itself. The Handler is static and so is shared across instances, which is why onDestroy
 * clears all of its pending posts.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class SplashActivity extends Activity {

	private static final Handler handler = new Handler();

	@Override
	protected
	void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		try {
			final TextView version = (TextView) findViewById(R.id.splash_version);
			final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version.setText(packageInfo.versionName);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 1000);
	}

	@Override
	protected
	void onDestroy() {
		// Leaving the splash within the second does not open MainActivity afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}

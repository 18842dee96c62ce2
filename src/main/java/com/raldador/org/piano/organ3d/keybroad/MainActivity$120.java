package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Launches the picker only once the required permissions are granted.
 */
final class MainActivity$120 implements View.OnClickListener
{
	final MainActivity activity;

	MainActivity$120(MainActivity mainActivity)
	{
		this.activity = mainActivity;
	}

	public final void onClick(View view)
	{
		if (activity.checkPermissions( MainActivity.requiredPermissions )){
			activity.styleLoader.open();
		}
	}
}

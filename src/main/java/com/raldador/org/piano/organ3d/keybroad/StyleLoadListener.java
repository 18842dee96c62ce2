/*
 * Opens the style file loader on click, but only when checkPermissions reports the required
 * permissions as granted.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class StyleLoadListener implements View.OnClickListener
{
	final MainActivity activity;

	StyleLoadListener(MainActivity mainActivity)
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

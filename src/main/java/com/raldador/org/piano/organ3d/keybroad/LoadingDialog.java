package com.raldador.org.piano.organ3d.keybroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberex.android.tools3.AndroidUtils;

final class LoadingDialog {
	Activity activity;
	AlertDialog.Builder builder;
	AlertDialog dialog = null;

	int mode = 0;

	ProgressBar progressBar;

	public LoadingDialog(final Activity activity) {
		this.activity = activity;
		builder = new AlertDialog.Builder(this.activity);
	}

	public final void show() {
		// The dialog is built only once; later calls reshow it, so mode and message set
		// afterwards have no effect on it.
		if (dialog == null) {
			progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
			// Mode 0 gives an indeterminate bar, 1 a determinate one; other values keep the bar's
			// default.
			switch (mode) {
			case 0:
				progressBar.setIndeterminate(true);
				break;
			case 1:
				progressBar.setIndeterminate(false);
				break;
			}
			builder.setView(progressBar);

			builder.setCancelable(false);

			dialog = builder.show();

			if (mode == 0) {
				try {
					final TextView m = (TextView) dialog.findViewById(android.R.id.message);
					m.setGravity(Gravity.CENTER);
				} catch (final Exception e) {
				}
			}
		} else {
			dialog.show();
		}
	}

	public final void setMessage(final String message) {
		// This only changes the builder, so it affects just a dialog not yet shown;
		// MessageTextUpdater changes a shown one.
		builder.setMessage(message + AndroidUtils.lineSeparator);
	}
}

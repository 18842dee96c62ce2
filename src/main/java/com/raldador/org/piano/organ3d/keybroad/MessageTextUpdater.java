/*
 * Runnable that writes new text into the standard message view of LoadingDialog's dialog. Any
 * failure, including a dialog that has not been built yet, is swallowed.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.TextView;

/**
 * Sets the message text of a shown loading dialog.
 */
final class MessageTextUpdater implements Runnable {
	final LoadingDialog loadingDialog;
	private final String message;

	MessageTextUpdater(final LoadingDialog loadingDialog, final String message) {
		this.loadingDialog = loadingDialog;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			((TextView) loadingDialog.dialog.findViewById(android.R.id.message)).setText(message);
		} catch (final Exception exception) {
		}
	}
}

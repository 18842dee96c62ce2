/*
 * Deletes every style part except the current one once the user confirms. Playback is stopped if
 * running, and matching parts are collected by startTick before being removed in a second pass.
 * The styles are then saved with argument 2 and playback restarts. Finally the shared label list
 * is rebuilt from the remaining kind 0 parts and the adapter is notified.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class StylesRemoveOthersListener implements DialogInterface.OnClickListener
{
	private final ArrayList labels;
	private final ArrayAdapter adapter;
	final StylesMenuListener owner;

	StylesRemoveOthersListener(StylesMenuListener listener, ArrayList labels, ArrayAdapter adapter)
	{
		this.owner = listener;
		this.labels = labels;
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if (owner.menuButtonListener.hostActivity.audioStarted){
			owner.menuButtonListener.hostActivity.player.stopPlayback();
		}
		// Collect every style except the selected one, then delete them
		ArrayList ids = new ArrayList();
		int counter = 1;
		// Parts are removed only after this loop ends, so the indices read here are never affected
		// by a removal.
		for (counter = 1; counter < owner.menuButtonListener.hostActivity.player.getPartCount(); ++counter) {
			// A part is kept when its startTick equals currentStyle, so currentStyle is compared
			// as a startTick value.
			if ((owner.menuButtonListener.hostActivity.player.getPart( counter ).kind == 0) && (owner.menuButtonListener.hostActivity.player.getPart( counter ).startTick != owner.menuButtonListener.hostActivity.currentStyle)){
				ids.add(owner.menuButtonListener.hostActivity.player.getPart(counter).startTick);
			}
		}
		for (counter = 0; counter < ids.size(); ++counter){
			// The raw list holds boxed startTick values, and each is cast back to Integer for
			// removePart.
			owner.menuButtonListener.hostActivity.player.removePart((Integer)ids.get(counter));
		}
		ids.clear();
		owner.menuButtonListener.hostActivity.player.saveStyles(2);
		if (owner.menuButtonListener.hostActivity.audioStarted){
			owner.menuButtonListener.hostActivity.player.startPlayback();
		}
		labels.clear();
		// The list is rebuilt with the same rule as StylesMenuListener: from index 1, parts of
		// kind 0 only.
		for (counter = 1; counter < owner.menuButtonListener.hostActivity.player.getPartCount(); ++counter){
			if (owner.menuButtonListener.hostActivity.player.getPart(counter).kind == 0){
				labels.add(owner.menuButtonListener.hostActivity.player.getPart(counter).name);
			}
		}
		adapter.notifyDataSetChanged();
	}
}

package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Confirm handler that deletes every style except the current one and rebuilds the label list.
 */
final class MainActivity$121$1$1 implements DialogInterface.OnClickListener
{
	private final ArrayList labels;
	private final ArrayAdapter adapter;
	final MainActivity$121$1 owner;

	MainActivity$121$1$1(MainActivity$121$1 listener, ArrayList labels, ArrayAdapter adapter)
	{
		this.owner = listener;
		this.labels = labels;
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Playback is paused during the deletions and resumed after the save.
		if (owner.outer.activity.playing){
			owner.outer.activity.engine.pause();
		}
		// Collect every style except the selected one, then delete them
		ArrayList ids = new ArrayList();
		int counter = 1;
		for (counter = 1; counter < owner.outer.activity.engine.getEntryCount(); ++counter) {
			if ((owner.outer.activity.engine.getEntry( counter ).type == 0) && (owner.outer.activity.engine.getEntry( counter ).id != owner.outer.activity.currentStyle)){
				ids.add(owner.outer.activity.engine.getEntry(counter).id);
			}
		}
		for (counter = 0; counter < ids.size(); ++counter){
			owner.outer.activity.engine.deleteStyle((Integer)ids.get(counter));
		}
		ids.clear();
		owner.outer.activity.engine.saveStyles(2);
		if (owner.outer.activity.playing){
			owner.outer.activity.engine.resume();
		}
		// The labels are rebuilt from the engine so that they match what is left.
		labels.clear();
		for (counter = 1; counter < owner.outer.activity.engine.getEntryCount(); ++counter){
			if (owner.outer.activity.engine.getEntry(counter).type == 0){
				labels.add(owner.outer.activity.engine.getEntry(counter).name);
			}
		}
		adapter.notifyDataSetChanged();
	}
}

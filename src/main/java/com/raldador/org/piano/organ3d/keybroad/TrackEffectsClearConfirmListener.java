/*
 * Runs when removing all effects is confirmed. The chain is emptied and switched off, then the
 * rows are rebuilt as the base rows plus a header " title FX  (press + to add)". With 3 base rows
 * that leaves 4 rows, the last being the header.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.garberex.android.audio3.EffectChain;

import java.util.ArrayList;

final class TrackEffectsClearConfirmListener implements DialogInterface.OnClickListener {
    final TrackEffectsClearListener listener;
    private final EffectChain effects;
    private final ArrayList items;
    private final String[] baseItems;
    private final String title;
    private final ArrayAdapter adapter;

    TrackEffectsClearConfirmListener(TrackEffectsClearListener listener, EffectChain effects, ArrayList items, String[] baseItems,
            String title, ArrayAdapter adapter) {
        this.listener = listener;
        this.effects = effects;
        this.items = items;
        this.baseItems = baseItems;
        this.title = title;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int j = 0;
        // Playback is stopped around the chain changes, so they are applied as one step.
        listener.activity.player.stopPlayback();
        effects.clearEffects();
        // active is set false after the clear, so the chain is both empty and off when playback
        // restarts.
        effects.active = false;
        listener.activity.player.startPlayback();
        items.clear();
        for (; j < baseItems.length; j++) {
            items.add(baseItems[j]);
        }
        // This header carries the add hint; TrackEffectTypeListener writes the header without it
        // once an effect is added.
        items.add(" " + title + " FX  (press + to add)");
        adapter.notifyDataSetChanged();
    }
}

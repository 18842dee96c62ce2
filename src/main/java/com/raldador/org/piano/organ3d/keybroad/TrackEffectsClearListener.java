/*
 * Shows a Yes/No dialog before removing every effect from the chain. Yes passes the chain and row
 * data to TrackEffectsClearConfirmListener, and No only closes the dialog.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.garberex.android.audio3.EffectChain;

import java.util.ArrayList;

final class TrackEffectsClearListener implements View.OnClickListener {
    /**
     * Read by TrackEffectsClearConfirmListener to stop and restart playback around the clear.
     */
    final MainActivity activity;
    private final EffectChain effects;
    private final ArrayList items;
    private final String[] baseItems;
    private final String title;
    private final ArrayAdapter adapter;

    TrackEffectsClearListener(MainActivity activity, EffectChain effects, ArrayList items, String[] baseItems, String title,
            ArrayAdapter adapter) {
        this.activity = activity;
        this.effects = effects;
        this.items = items;
        this.baseItems = baseItems;
        this.title = title;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity.dialogContext).setTitle(activity.getString(R.string.dialog_remove_all))
                .setMessage(activity.getString(R.string.alert))
                .setPositiveButton(activity.getString(R.string.yes),
                        new TrackEffectsClearConfirmListener(this, effects, items, baseItems, title, adapter))
                .setNegativeButton(activity.getString(R.string.no), null).show();
    }
}

/*
 * Shows the effect names from EffectChain.getEffectNames in a dialog titled "Audio FX" in the
 * theme colour. The picked index goes to TrackEffectTypeListener, which adds that effect and
 * rebuilds the rows. The items, base rows, title and adapter are held here only to pass them on.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.garberex.android.audio3.EffectChain;

import java.util.ArrayList;

final class TrackEffectAddListener implements View.OnClickListener {
    final MainActivity activity;
    private final EffectChain effects;
    private final ArrayList items;
    private final String[] baseItems;
    private final String title;
    private final ArrayAdapter adapter;

    TrackEffectAddListener(MainActivity activity, EffectChain effects, ArrayList items, String[] baseItems, String title,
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
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.dialogContext);
        builder.setItems(EffectChain.getEffectNames(),
                new TrackEffectTypeListener(this, effects, items, baseItems, title, adapter));
        MainActivity.showTitledDialog(activity, "Audio FX", activity.themeColor, builder, 0);
    }
}

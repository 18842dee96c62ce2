/*
 * Adds the effect picked in the effect dialog and rebuilds the settings rows. which is the index
 * in the EffectChain.getEffectNames list shown by TrackEffectAddListener, and cases 0 to 8 each
 * add one effect class. Any other index adds nothing, but the rows are still rebuilt. The chain is
 * switched on before the add.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.garberex.android.audio3.BandPassEffect;
import com.garberex.android.audio3.BassBoosterEffect;
import com.garberex.android.audio3.EchoDelay;
import com.garberex.android.audio3.EffectChain;
import com.garberex.android.audio3.FlangerPhaser;
import com.garberex.android.audio3.HighPassFilter;
import com.garberex.android.audio3.LowPassFsFilter;
import com.garberex.android.audio3.LowPassSpFilter;
import com.garberex.android.audio3.ReverbEffect;
import com.garberex.android.audio3.StereoWideningEffect;

import java.util.ArrayList;

final class TrackEffectTypeListener implements DialogInterface.OnClickListener {
    final TrackEffectAddListener listener;
    private final EffectChain effects;
    private final ArrayList items;
    private final String[] baseItems;
    private final String title;
    private final ArrayAdapter adapter;

    TrackEffectTypeListener(TrackEffectAddListener listener, EffectChain effects, ArrayList items, String[] baseItems,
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
        // Row counter for the effects; it starts at 0 so every effect in the chain is listed, not
        // only the new one.
        int effectIndex = 0;
        effects.active = true;
        switch (which) {
            case 0:
                effects.addEffect(new EchoDelay());
                break;
            case 1:
                effects.addEffect(new FlangerPhaser());
                break;
            case 2:
                effects.addEffect(new ReverbEffect());
                break;
            case 3:
                effects.addEffect(new BassBoosterEffect());
                break;
            case 4:
                effects.addEffect(new BandPassEffect());
                break;
            case 5:
                effects.addEffect(new HighPassFilter());
                break;
            case 6:
                effects.addEffect(new LowPassSpFilter());
                break;
            case 7:
                effects.addEffect(new LowPassFsFilter());
                break;
            case 8:
                effects.addEffect(new StereoWideningEffect());
                break;
            default:
                break;
        }
        // The rows are rebuilt in full: the base rows, one header " title FX", then one row per
        // effect name. With 3 base rows, title Piano and 2 effects, that gives 6 rows, the fourth
        // being " Piano FX". This header has no add hint, unlike the one
        // TrackEffectsClearConfirmListener writes for an empty chain.
        items.clear();
        for (int j = 0; j < baseItems.length; j++) {
            items.add(baseItems[j]);
        }
        items.add(" " + title + " FX");
        for (; effectIndex < effects.getEffectCount(); effectIndex++) {
            items.add(effects.getEffectName(effectIndex));
        }
        adapter.notifyDataSetChanged();
    }
}

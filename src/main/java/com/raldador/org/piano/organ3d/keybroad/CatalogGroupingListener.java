/*
 * Turns each change of the checked button into a click on the stored radio group, so the click
 * listener set on that group runs for every new choice.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.RadioGroup;

final class CatalogGroupingListener
implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;
    private final RadioGroup result;

    CatalogGroupingListener(MainActivity activity, RadioGroup radioGroup) {
        this.activity = activity;
        this.result = radioGroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.result.performClick();
    }
}

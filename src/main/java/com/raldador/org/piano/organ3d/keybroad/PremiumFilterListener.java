/*
 * Click handler for a pair of free and premium checkboxes. It keeps at least one of them ticked,
 * then fires the radio group's click so its listener runs with the new checkbox state.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

final class PremiumFilterListener
implements View.OnClickListener {
    final MainActivity activity;
    private final CheckBox freeBox;
    private final CheckBox premiumBox;
    private final RadioGroup result;

    PremiumFilterListener(MainActivity activity, CheckBox checkBox, CheckBox checkBox2, RadioGroup radioGroup) {
        this.activity = activity;
        this.freeBox = checkBox;
        this.premiumBox = checkBox2;
        this.result = radioGroup;
    }

    @Override
    public final void onClick(View v) {
        // If the user has just unticked the last ticked box, premium is ticked again, so both
        // boxes are never off when the result click runs.
        if (!this.freeBox.isChecked() && !this.premiumBox.isChecked()) {
            this.premiumBox.setChecked(true);
        }
        // performClick runs the RadioGroup's own click listener at once.
        this.result.performClick();
    }
}

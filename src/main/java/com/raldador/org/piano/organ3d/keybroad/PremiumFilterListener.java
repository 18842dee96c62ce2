package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

/**
 * When both checkboxes would end up cleared, this one is checked again so at least one filter
 * stays on; the list is then rebuilt.
 */
final class PremiumFilterListener
implements View.OnClickListener {
    final MainActivity activity;
    private final CheckBox cPublic;
    private final CheckBox cSocial;
    private final RadioGroup result;

    PremiumFilterListener(MainActivity activity, CheckBox checkBox, CheckBox checkBox2, RadioGroup radioGroup) {
        this.activity = activity;
        this.cPublic = checkBox;
        this.cSocial = checkBox2;
        this.result = radioGroup;
    }

    @Override
    public final void onClick(View v) {
        if (!this.cPublic.isChecked() && !this.cSocial.isChecked()) {
            this.cSocial.setChecked(true);
        }
        this.result.performClick();
    }
}

/*
 * Click handler kept by the tracks adapter: a tap opens the editor for system 0 through the
 * adapter's activity.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

final class ActiveSystemEditListener implements View.OnClickListener {
    final KeyboardTracksAdapter owner;
    
    ActiveSystemEditListener(final KeyboardTracksAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.editSystem(0);
    }
}

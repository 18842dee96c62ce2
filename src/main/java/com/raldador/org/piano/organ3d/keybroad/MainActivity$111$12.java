package com.raldador.org.piano.organ3d.keybroad;

import android.view.View;

/**
 * Closes the current dialog before opening settings so that two dialogs do not stack.
 */
final class MainActivity$111$12 implements View.OnClickListener {
    final MainActivity$111 owner;
    
    MainActivity$111$12(final MainActivity$111 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.activity.activeDialog.cancel();
        this.owner.activity.activeDialog.dismiss();
        this.owner.activity.showPreferences(false);
    }
}

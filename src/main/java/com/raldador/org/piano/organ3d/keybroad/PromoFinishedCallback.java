/*
 * Promo callback that marks the promo as finished on the activity and hides the promo view. The
 * boolean callback a does nothing.
 */
package com.raldador.org.piano.organ3d.keybroad;

import com.lanvibex.PromoCallback;

final class PromoFinishedCallback implements PromoCallback {
    final MainActivity activity;
    
    PromoFinishedCallback(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPromoFinished() {
        this.activity.promoFinished = true;
        // 8 is View.GONE, so the promo view also stops taking layout space.
        this.activity.promoView.setVisibility(8);
    }
    
    @Override
    public final void a(final boolean value) {
    }
}

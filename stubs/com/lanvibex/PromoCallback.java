// Stand-in: the promo service's callback interface (the promo view reports it has finished).
package com.lanvibex;

public interface PromoCallback {
  void onPromoFinished();

  void a(boolean value);
}

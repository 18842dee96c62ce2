// Stand-in: the promo service's callback interface (the promo view reports it has finished).
package com.lanvibex;

public interface b_2 {
  void a();

  void a(boolean value);
}

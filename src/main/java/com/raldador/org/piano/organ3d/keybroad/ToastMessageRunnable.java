/*
 * Shows a message as a short toast, reusing one Toast kept on the activity and made on first use
 * with the application context. Toast.makeText needs a thread with a Looper, so run this on the
 * main thread.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.widget.Toast;

final class ToastMessageRunnable
  implements Runnable
{
  final MainActivity activity;
  private final String message;

  ToastMessageRunnable(MainActivity hostActivity, String toastText)
  {
    this.activity = hostActivity;
    this.message = toastText;
  }
  
  public final void run()
  {
    // one toast is reused so that repeated messages replace each other
    if (this.activity.toast == null) {
      this.activity.toast = Toast.makeText(this.activity.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }
    this.activity.toast.setText(this.message);
    this.activity.toast.show();
  }
}

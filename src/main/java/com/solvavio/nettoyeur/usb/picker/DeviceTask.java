/*
 * AsyncTask that calls prepare on each given device off the UI thread, then runs onFinished on the
 * UI thread once all of them are done.
 */
package com.solvavio.nettoyeur.usb.picker;

import android.os.AsyncTask;

import com.solvavio.nettoyeur.usb.UsbDevice;

/**
 * Device preparer task.
 */
public abstract class DeviceTask extends AsyncTask<UsbDevice, Void, Void> {
  @Override protected Void doInBackground(UsbDevice... preps) {
    for (UsbDevice prep : preps) {
      prep.prepare();
    }
    return null;
  }

  @Override protected void onPostExecute(Void v) {
    onFinished();
  }

  protected abstract void onFinished();
}

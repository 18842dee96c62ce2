// Stand-in: the ad SDK's action base class, the type AdActionFactory hands out.
// It keeps what the factory hands over; executing an ad action does nothing here.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.model.AdDataModel;

import java.util.Map;

public abstract class AdAction {
  protected final Context context;
  protected final AdDataModel adDataModel;
  protected final String clientToken;
  protected final Uri uri;
  protected final Map<String, String> extraData;

  protected AdAction(Context context, AdDataModel adDataModel, String clientToken, Uri uri,
      Map<String, String> extraData) {
    this.context = context;
    this.adDataModel = adDataModel;
    this.clientToken = clientToken;
    this.uri = uri;
    this.extraData = extraData;
  }

  public void execute() {
  }
}

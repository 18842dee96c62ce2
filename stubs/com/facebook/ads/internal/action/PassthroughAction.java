// Stand-in: the ad SDK's PassthroughAction (no ad server here).
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.model.AdDataModel;

import java.util.Map;

public class PassthroughAction extends AdAction {
  public PassthroughAction(Context context, AdDataModel adDataModel, String clientToken, Uri uri,
      Map<String, String> extraData) {
    super(context, adDataModel, clientToken, uri, extraData);
  }
}

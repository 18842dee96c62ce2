// Stand-in: the ad SDK's DefaultAction (no ad server here); it takes no extra data.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.model.AdDataModel;

public class DefaultAction extends AdAction {
  public DefaultAction(Context context, AdDataModel adDataModel, String clientToken, Uri uri) {
    super(context, adDataModel, clientToken, uri, null);
  }
}

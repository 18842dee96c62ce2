package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.ads.internal.model.AdDataModel;

/**
 * Factory for creating AdActions.
 */
public class AdActionFactory {

  private static final String TAG = AdActionFactory.class.getSimpleName();

  /**
   * Returns null when the uri is null, or for a store uri that also carries a video_url query
   * parameter; callers must handle both.
   */
  @Nullable
  public static AdAction createAction(Context context,
                                      AdDataModel adDataModel,
                                      String clientToken,
                                      Uri uri,
                                      Map<String, String> extraData) {
    if (uri == null) {
      return null;
    }

    String action = uri.getAuthority();
    String videoUrl = uri.getQueryParameter("video_url");

    // Each top-level field of the JSON in the data parameter is copied into extraData as a string,
    // overwriting existing keys; extraData must be mutable and non-null.
    if (!TextUtils.isEmpty(uri.getQueryParameter("data"))) {
      try {
        JSONObject json = new JSONObject(uri.getQueryParameter("data"));
        Iterator<String> k = json.keys();
        while (k.hasNext()) {
          String key = k.next();
          extraData.put(key, json.getString(key));
        }
      } catch (JSONException e) {
        // On malformed JSON, keys copied before the failure stay in extraData and the action is
        // still built.
        Log.w(TAG, "Unable to parse json data in AdActionFactory.", e);
      }
    }
    // Switching on a String throws NullPointerException when the uri has no authority, so such a
    // uri fails here rather than reaching the default branch.
    switch (action) {
      case "passthrough":
        return new PassthroughAction(context, adDataModel, clientToken, uri, extraData);
      case "store":
        // Store links that carry a video url produce no action.
        if (videoUrl != null) {
          return null;
        }
        return new StoreAction(context, adDataModel, clientToken, uri, extraData);
      case "open_link":
        return new OpenLinkAction(context, adDataModel, clientToken, uri, extraData);
      default:
        // Unlike the other actions, this one does not receive extraData.
        return new DefaultAction(context, adDataModel, clientToken, uri);
    }
  }

  /**
   * Gets whether the passed action is a store or open_link action.
   * @param action The action to check.
   * @return True if the action is store or open_link, false otherwise.
   */
  public static boolean isStoreOrOpenLink(String action) {
    return "store".equalsIgnoreCase(action) || "open_link".equalsIgnoreCase(action);
  }
}

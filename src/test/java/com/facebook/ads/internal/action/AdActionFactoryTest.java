/*
 * Robolectric tests of how the ad action factory turns a URI into an action. The URI's authority
 * picks the action type, and a JSON data query parameter is merged into the shared extra-data map.
 * A null URI yields no action.
 */
package com.facebook.ads.internal.action;

import static org.junit.Assert.*;

import android.net.Uri;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActionFactoryTest {
  /**
   * Shared map that every create call passes in and the factory writes into. It starts as k=old,
   * so the tests can see an overwrite by reading it back.
   */
  private final Map<String, String> extra = new HashMap<>(Collections.singletonMap("k", "old"));

  private AdAction create(String uri) {
    return AdActionFactory.createAction(RuntimeEnvironment.getApplication(), null, "token",
        uri == null ? null : Uri.parse(uri), extra);
  }

  @Test
  public void picksActionByAuthorityAndCopiesDataIntoExtraData() {
    String data = Uri.encode("{\"k\":\"new\",\"n\":1}");
    assertTrue(create("fbad://passthrough?data=" + data) instanceof PassthroughAction);
    // Both JSON values arrive as strings: "new" replaces old, and the number 1 arrives as "1".
    assertEquals(new HashMap<>(Map.of("k", "new", "n", "1")), extra);
    assertTrue(create("fbad://store") instanceof StoreAction);
    // A store link that carries video_url yields null, while open_link with the same parameter
    // still builds its action.
    assertNull(create("fbad://store?video_url=v.mp4"));
    assertTrue(create("fbad://open_link?video_url=v.mp4") instanceof OpenLinkAction);
    assertTrue(create("fbad://other") instanceof DefaultAction);
  }

  @Test
  public void malformedDataKeepsExtraDataAndStillBuildsTheAction() {
    // JSON cut off after the key cannot be parsed, yet the open_link action is still returned.
    assertTrue(create("fbad://open_link?data=" + Uri.encode("{\"k\":")) instanceof OpenLinkAction);
    assertEquals(Collections.singletonMap("k", "old"), extra);
  }

  @Test
  public void nullUriGivesNoActionAndUriWithoutAuthorityThrows() {
    assertNull(create(null));
    // A relative path has no authority, and the factory throws NullPointerException for it instead
    // of returning null.
    assertThrows(NullPointerException.class, () -> create("/passthrough"));
  }
}

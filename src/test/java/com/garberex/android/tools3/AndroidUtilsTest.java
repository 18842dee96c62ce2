/*
 * Checks small helpers: bit packing, number parsing with fallbacks, clamping, and the permission
 * check that explains itself in a dialog before asking. Under Robolectric the permission request
 * appears only after the dialog's positive button is pressed and the main looper has run; once the
 * permission is granted, the check passes without asking.
 */
package com.garberex.android.tools3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

    @Test
    public void bitsPackAndNumbersParse() {
        boolean[] bits = {true, false, true, true};
        // Element i sets bit i, so bits 0, 2 and 3 give 1 + 4 + 8 = 13.
        assertEquals(13, AndroidUtils.packBits(bits));
        boolean[] back = new boolean[4];
        AndroidUtils.unpackBits(13, back);
        assertArrayEquals(bits, back);
        assertEquals(42, AndroidUtils.parseIntOr("42", 7));
        // A string that isn't a whole number gives the fallback 7.
        assertEquals(7, AndroidUtils.parseIntOr("4x2", 7));
        // A character that is not a digit gives 1.
        assertEquals(1, AndroidUtils.parseDigit('x'));
        assertEquals(10, AndroidUtils.clamp(99, 0, 10));
    }

    @Test
    public void missingPermissionIsExplainedThenRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String perm = Manifest.permission.RECORD_AUDIO;
        assertFalse(AndroidUtils.checkPermission(activity, perm, true, "to record"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
        assertEquals("to record", shadowOf(dialog).getMessage().toString());
        // Showing the dialog requests nothing yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is checked only after the main looper has run the work queued by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {perm}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity).grantPermissions(perm);
        assertTrue(AndroidUtils.checkPermission(activity, perm, true, "to record"));
    }
}

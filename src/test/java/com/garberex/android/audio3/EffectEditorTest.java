/*
 * Robolectric test that opens each effect's editor dialog through a chain and drives every seek
 * bar row. Byte snapshots from writeState show whether moving a bar changed the effect. Each row's
 * value label must then show text.
 */
package com.garberex.android.audio3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberex.android.files.LittleEndianWriter;
import com.garberex.android.tools3.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EffectEditorTest {

    /**
     * Serialises the effect's state to bytes, so that two snapshots compare with Arrays.equals.
     */
    static byte[] state(Effect effect) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        effect.writeState(new LittleEndianWriter(bytes));
        return bytes.toByteArray();
    }

    @Test
    public void everySeekBarOfEveryEditorChangesItsEffect() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Effect[] effects = {new EchoDelay(), new FlangerPhaser(), new ReverbEffect(), new BassBoosterEffect(),
                new BandPassEffect(), new HighPassFilter(), new LowPassSpFilter(), new LowPassFsFilter(),
                new StereoWideningEffect()};
        for (Effect effect : effects) {
            EffectChain chain = new EffectChain();
            chain.addEffect(effect);
            // The editor is opened through a chain that holds only this effect, at index 0.
            chain.showEffectEditor(0, activity);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(effect.name, shadowOf(dialog).getTitle().toString());
            ListView list = dialog.getListView();
            ListAdapter adapter = list.getAdapter();
            for (int row = 0; row < adapter.getCount(); row++) {
                // Each row view is built fresh from the adapter. The row's seek bar and value
                // label share one parent view.
                SeekBar bar = adapter.getView(row, null, list).findViewById(R.id.seekbar);
                TextView value = ((android.view.View) bar.getParent()).findViewById(R.id.value);
                byte[] before = state(effect);
                // Every row's setting must differ from its current value at a quarter of the bar's
                // maximum, or the assert below fails.
                int progress = bar.getMax() / 4;
                // Calls the listener directly with fromUser true, as a drag would, without moving
                // the bar itself.
                shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
                assertFalse(effect.name + " row " + row, Arrays.equals(before, state(effect)));
                assertTrue(value.getText().length() > 0);
            }
            // Closes each dialog before the next effect opens its own.
            dialog.dismiss();
        }
    }
}

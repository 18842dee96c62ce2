/*
 * Checks that SettingActivity builds seven headers, each naming its fragment class in order.
 * Switching to each header must show a preference screen with exactly the listed keys.
 */
package com.raldador.org.piano.organ3d.keybroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/** Every header opens its screen, and the screens hold the keys MainActivity reads. */
	@Test
	public void headersOpenTheScreensWithTheKeysRead() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		List<PreferenceActivity.Header> headers = new ArrayList<>();
		activity.onBuildHeaders(headers);
		// keys[i] and screens[i] both belong to header i, so the three arrays must stay in the
		// same order.
		assertEquals(7, headers.size());
		String[][] keys = { { "screen_on" }, { "key_quality", "light_mode" }, { "metronome_volume" },
				{ "midi_sensitivity", "midi_liveoctave" }, { "chord_quality" },
				{ "mic_source", "mic_channels", "recorder_channels", "recorder_bitrate", "recorder_samplerate", "recorder_quality" },
				{ "output_music", "output_wave", "output_rhythm", "output_reverb", "output_samplerate",
						"output_buf_count", "low_latency_method" } };
		Class<?>[] screens = { InterfaceSettingFragment.class, KeyboardSettingFragment.class,
				ControlsSettingFragment.class, ConnectionSettingFragment.class, RhythmChordSettingFragment.class,
				MicRecordSettingFragment.class, OutputSoundSettingFragment.class };
		for (int i = 0; i < 7; i++) {
			assertEquals(screens[i].getName(), headers.get(i).fragment);
			activity.switchToHeader(headers.get(i));
			// Idling lets the fragment transaction started by switchToHeader commit before the
			// fragment is read.
			shadowOf(Looper.getMainLooper()).idle();
			PreferenceFragment screen = (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
			// Matching the count as well as each key means the screen holds no preferences beyond
			// those listed.
			assertEquals(keys[i].length, screen.getPreferenceScreen().getPreferenceCount());
			for (String key : keys[i]) {
				assertNotNull(key, screen.findPreference(key));
			}
		}
	}
}

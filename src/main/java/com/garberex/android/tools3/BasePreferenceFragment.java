package com.garberex.android.tools3;

import android.preference.PreferenceFragment;

/** Base of the settings pages: each page fills itself from its own XML resource in onCreate. */
public class BasePreferenceFragment extends PreferenceFragment {
}

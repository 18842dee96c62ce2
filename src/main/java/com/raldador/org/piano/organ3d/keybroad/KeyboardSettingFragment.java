/*
 * Builds a preference screen from the setting1 XML resource after the base fragment's own setup
 * runs.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.os.Bundle;

public class KeyboardSettingFragment extends com.garberex.android.tools3.BasePreferenceFragment {
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting1);
	}

}

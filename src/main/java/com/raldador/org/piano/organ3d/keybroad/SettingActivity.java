/*
 * Preference screen that always shows the headers and their fragments side by side. It loads the
 * header list from setting_headers and accepts any fragment class name.
 */
package com.raldador.org.piano.organ3d.keybroad;

import android.preference.PreferenceActivity;

import java.util.List;

public class SettingActivity extends PreferenceActivity {

	@Override
    public 
	boolean onIsMultiPane() {
        return true;
    }

    @Override
    public 
    boolean isValidFragment(String fragmentName) {
        return true;
    }

    @Override
    public 
    void onBuildHeaders(List<Header> target) {
        super.onBuildHeaders(target);
		loadHeadersFromResource(R.xml.setting_headers, target);
    }
    
    @Override
    public 
    boolean onIsHidingHeaders() {
        return false;
    }

}

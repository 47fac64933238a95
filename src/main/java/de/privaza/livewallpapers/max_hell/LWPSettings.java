/*
 * Shows the preference screen inflated from lwp1_settings and keeps its values in the preferences
 * file that max_hell names.
 */
package de.privaza.livewallpapers.max_hell;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings: speed, sound and colour, written to the file that the engine reads.
 */
public class LWPSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// This must come before inflation so that the preferences bind to that named file.
		getPreferenceManager().setSharedPreferencesName(max_hell.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.lwp1_settings);
	}
}

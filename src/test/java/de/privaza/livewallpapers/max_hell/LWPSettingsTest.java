/*
 * Checks the settings screen end to end: that the wallpaper's metadata leads to it, and that
 * choices made in its list and dialogs land in the shared preferences and change a running engine.
 * Each test starts the engine before opening the activity, so the engine is already listening when
 * a value is stored. The main looper is idled after each click so that any work the click posted
 * has run before the next assertion.
 */
package de.privaza.livewallpapers.max_hell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LWPSettingsTest {
	@Test
	public void wallpaperInfoOpensTheSettingsWithTheThreeSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ResolveInfo service = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		WallpaperInfo info = new WallpaperInfo(context, service);
		assertEquals(max_hell.class.getName(), info.getServiceName());

		Class<? extends Activity> settings = Class.forName(info.getSettingsActivity()).asSubclass(Activity.class);
		PreferenceScreen screen = ((PreferenceActivity) Robolectric.buildActivity(settings).setup().get()).getPreferenceScreen();
		assertEquals(3, screen.getPreferenceCount());
		// This key order is the row order that click relies on: 0 is speed, 1 is sound and 2 is
		// colour.
		assertEquals("lwp1_fps lwp1_sound color", screen.getPreference(0).getKey() + " "
				+ screen.getPreference(1).getKey() + " " + screen.getPreference(2).getKey());
	}

	@Test
	public void choosingFastAndTickingSoundReachTheRunningEngine() {
		Host.listenForPlayers();
		max_hell.LWPEngine engine = Host.start();
		LWPSettings settings = open();
		click(settings, 0);
		// Row 2 of the speed list stores "fast", which the engine turns into a 50 ms delay.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
		idle();
		assertEquals("fast", Host.prefs().getString("lwp1_fps", null));
		engine.onVisibilityChanged(true);
		assertEquals(50, Host.redrawDelay());

		// Sound starts off, so this click turns it on, and the next double tap must create exactly
		// one player.
		click(settings, 1);
		Host.doubleTap(engine);
		assertEquals(1, Host.players.size());
	}

	@Test
	public void colourPickerStoresThePickedColourOnOkOnly() {
		max_hell.LWPEngine engine = Host.start();
		LWPSettings settings = open();
		// The hue bar is touched half way down and the square at its right edge and top, and the
		// test expects pure cyan from that.
		AlertDialog picker = pick(settings, 0.5f, 1f);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		int picked = Host.prefs().getInt("color", Color.WHITE);
		// The colours are compared as hex strings so that a failure shows both of them readably.
		assertEquals(Integer.toHexString(Color.CYAN), Integer.toHexString(picked));
		Host.assertTinted(picked, engine);

		picker = pick(settings, 0.1f, 0.5f);
		// Cancel must leave the colour that the earlier OK stored.
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(picked, Host.prefs().getInt("color", Color.WHITE));
	}

	private static LWPSettings open() {
		LWPSettings settings = Robolectric.buildActivity(LWPSettings.class).setup().get();
		idle();
		return settings;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the setting at the given row of the settings list. */
	private static void click(LWPSettings settings, int row) {
		shadowOf(settings.getListView()).performItemClick(row);
		idle();
	}

	/** Opens the colour picker and touches its hue bar at hueY and its square at (satX, top). */
	private static AlertDialog pick(LWPSettings settings, float hueY, float satX) {
		// The colour setting is row 2, and the picker it opens is the newest dialog shown.
		click(settings, 2);
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		touch(picker.findViewById(R.id.ambilwarna_viewHue), 0.5f, hueY);
		touch(picker.findViewById(R.id.ambilwarna_viewSatBri), satX, 0f);
		return picker;
	}

	private static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Only a down event is sent; x and y are fractions of the view's laid-out size, so 0.5 on
		// a view 200 px wide lands at 100.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * view.getWidth(), y * view.getHeight(), 0));
	}
}

/*
 * Exercises the engine directly: frame order, the redraw schedule tied to visibility and to the
 * surface, the speed and colour preferences read on change, and the double-tap sound. Preferences
 * are written with commit, so each change has reached the engine before the next check.
 */
package de.privaza.livewallpapers.max_hell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaxHellTest {
	@Test
	public void animationDrawsEachFrameOverTheCanvasAndRedrawsWhileVisible() {
		max_hell.LWPEngine engine = Host.start();
		for (int n = 1; n <= 30; n++) {
			assertEquals("frame " + n, Host.frame(n), Host.drawnColor(engine));
		}
		// After frame 30 the animation wraps back to frame 1.
		assertEquals(Host.frame(1), Host.drawnColor(engine));

		engine.onVisibilityChanged(true);
		assertEquals(66, Host.redrawDelay());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66));
		// Running the due redraw schedules the next one at the same delay.
		assertEquals(66, Host.redrawDelay());
		engine.onVisibilityChanged(false);
		assertEquals(0, Host.redrawDelay());

		engine.onVisibilityChanged(true);
		// Losing the surface cancels the pending redraw even while the engine is visible.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertEquals(0, Host.redrawDelay());
	}

	@Test
	public void speedSettingSetsTheFrameDelayAndRestartsTheAnimation() {
		max_hell.LWPEngine engine = Host.start();
		String[] speeds = {"slow", "normal", "fast", "unknown"};
		// An unknown value falls back to the normal 66 ms.
		long[] delays = {100, 66, 50, 66};
		for (int i = 0; i < speeds.length; i++) {
			// Drawing once moves the animation past frame 1, so the next check shows that changing
			// the speed restarts it.
			Host.drawnColor(engine);
			Host.prefs().edit().putString("lwp1_fps", speeds[i]).commit();
			assertEquals(Host.frame(1), Host.drawnColor(engine));
			engine.onVisibilityChanged(true);
			assertEquals(speeds[i], delays[i], Host.redrawDelay());
		}
		// The preferences object's own listener map shows that the engine registers itself and
		// unregisters on destroy.
		Map<?, ?> listeners = ReflectionHelpers.getField(Host.prefs(), "mListeners");
		assertTrue(listeners.containsKey(engine));
		engine.onDestroy();
		assertFalse(listeners.containsKey(engine));
	}

	@Test
	public void colourSettingMultipliesTheFramesAndWhiteLeavesThem() {
		max_hell.LWPEngine engine = Host.start();
		Host.prefs().edit().putInt("color", 0xff4080c0).commit();
		Host.assertTinted(0xff4080c0, engine);
		Host.prefs().edit().putInt("color", Color.WHITE).commit();
		assertEquals(Host.frame(1), Host.drawnColor(engine));
	}

	@Test
	public void doubleTapPlaysTheSoundOnceAtATimeWhenSoundIsOn() {
		Host.listenForPlayers();
		max_hell.LWPEngine engine = Host.start();
		Host.doubleTap(engine);
		assertEquals(0, Host.players.size());

		Host.prefs().edit().putBoolean("lwp1_sound", true).commit();
		Host.doubleTap(engine);
		assertEquals(1, Host.players.size());
		assertTrue(Host.players.get(0).isPlaying());
		// A second double tap while the first sound is still playing creates no new player.
		Host.doubleTap(engine);
		assertEquals(1, Host.players.size());

		// 600 ms passes the 500 ms length that Host gives every sound, so the next tap may play
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Host.doubleTap(engine);
		assertEquals(2, Host.players.size());
	}
}

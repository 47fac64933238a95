/*
 * Drives the wallpaper in tests the way a host would, then reads back what it draws, schedules and
 * plays. start builds the service and the engine, and prefs opens the same file that the engine
 * watches. The drawing helpers compare rendered pixels with the packaged frames. listenForPlayers
 * must run before the engine creates a MediaPlayer, because it installs the hooks that fill
 * players.
 */
package de.privaza.livewallpapers.max_hell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the wallpaper as its host does, and reads back what it draws, schedules and plays. */
final class Host {
	/**
	 * This list is static and shared by every test, and listenForPlayers empties it.
	 */
	static final List<MediaPlayer> players = new ArrayList<>();

	static max_hell.LWPEngine start() {
		max_hell service = Robolectric.setupService(max_hell.class);
		max_hell.LWPEngine engine = (max_hell.LWPEngine) service.onCreateEngine();
		// The engine is created by hand with its own surface holder, because no host attaches it
		// here.
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(max_hell.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The delay of the pending redraw in ms, or 0 when none is pending. */
	static long redrawDelay() {
		Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
		// A zero Duration means no task is queued; otherwise it holds the task's due uptime, so a
		// task due at 1066 seen at 1000 gives 66.
		return next.isZero() ? 0 : next.toMillis() - SystemClock.uptimeMillis();
	}

	/** The colour that the next frame is drawn in, read at two opposite corners of the canvas. */
	static int drawnColor(max_hell.LWPEngine engine) {
		Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		// Each call draws one frame, so reading a colour also advances the animation.
		engine.drawImage(new Canvas(bitmap));
		assertEquals(bitmap.getPixel(0, 0), bitmap.getPixel(39, 59));
		return bitmap.getPixel(0, 0);
	}

	/** The colour of frame n (1 to 30) as the resource holds it. */
	static int frame(int n) {
		Context context = RuntimeEnvironment.getApplication();
		int id = context.getResources().getIdentifier(String.format("hell%02d", n), "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id).getPixel(0, 0);
	}

	/** Frame 1 is drawn multiplied by the given colour, channel by channel. */
	static void assertTinted(int color, max_hell.LWPEngine engine) {
		int frame = frame(1), drawn = drawnColor(engine);
		for (int shift = 0; shift < 24; shift += 8) {
			// This checks blue, green and red (shifts 0, 8 and 16) but not alpha, and allows 1.5
			// for rounding; for example, a channel of 200 under 0x80 gives 200*128/255 ≈ 100.4.
			assertEquals((frame >> shift & 255) * (color >> shift & 255) / 255f, drawn >> shift & 255, 1.5f);
		}
	}

	static void listenForPlayers() {
		players.clear();
		// Every source reports 500 ms with no preparation delay, so a started sound ends after 500
		// ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Two taps on one spot, 60 ms apart, through the engine's touch events. */
	static void doubleTap(max_hell.LWPEngine engine) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			int action = i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			// The down times are t, t, t+120 and t+120, and the event times are t, t+60, t+120 and
			// t+180, so the second down comes 60 ms after the first up.
			engine.onTouchEvent(MotionEvent.obtain(t + i / 2 * 120, t + i * 60, action, 100, 100, 0));
		}
	}
}

/*
 * Animates a live wallpaper by cycling through full-screen frame bitmaps taken from drawable
 * resources. The engine reads frame rate, sound and tint from shared preferences when it is built
 * and again whenever they change. drawFrame draws the current frame, advances the index and
 * reposts itself through mDrawLWP after 1000/mSpeed ms while visible. Hiding the wallpaper,
 * destroying the surface or destroying the engine cancels the pending redraw. When sound is on, a
 * double tap plays a raw clip.
 */
package de.privaza.livewallpapers.max_hell;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class max_hell extends WallpaperService {
	public static final String SHARED_PREFS_NAME="lwp1settings";
	/**
	 * Shared by every engine; it carries the redraw runnable and is bound to the thread that
	 * constructs the service.
	 */
	private final Handler mHandler = new Handler();
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public Engine onCreateEngine() {
		return new LWPEngine();
	}
    class LWPEngine extends Engine	implements OnSharedPreferenceChangeListener {
        private final Paint mPaint = new Paint();
        private int mIndex = 0;
        /**
         * Fixed at 30 slots, so mImageCount must never exceed 30.
         */
        private Bitmap[] mImages=new Bitmap[30];
        private DisplayMetrics mMetrics=new DisplayMetrics();
        /**
         * Frames per second; the delay between frames is 1000/mSpeed ms, e.g. 15 gives 66 ms.
         */
        private int mSpeed = 15;
        private boolean mVisible;
        private String mTheme="hell";
        private int mImageCount=30;
    	private GestureDetector gestureDetector;
    	private boolean mIsPlaying=false;
		private boolean mSound=false;
		private int mColor=Color.WHITE;
        /**
         * Builds each name from the theme and a padded index, e.g. i=0 gives "hell01" and i=9
         * gives "hell10", then swaps the decoded bitmap for a copy scaled to the display size.
         */
        public void loadImages() {
			for (int i=0; i<mImageCount; i++) {
				// frame resources are named with a two-digit index, e.g. hell01
				String filename=mTheme;
				if (i<9) {
					filename+="0";
				}
				filename+=String.valueOf(i+1);
				mImages[i]=BitmapFactory.decodeResource(max_hell.this.getResources(), max_hell.this.getResources().getIdentifier(filename, "drawable", max_hell.this.getPackageName()));
				mImages[i]=Bitmap.createScaledBitmap(mImages[i], mMetrics.widthPixels, mMetrics.heightPixels, true);
			}
		}
		LWPEngine() {
			// mSettings is already set here because field initializers run before the constructor
			// body.
			mSettings.registerOnSharedPreferenceChangeListener(this);
			Display display=((WindowManager)max_hell.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getMetrics(mMetrics);
			// The key is ignored by the handler, so this call loads every setting at once.
			onSharedPreferenceChanged(mSettings, "");
			// Must follow getMetrics, since the scaling in loadImages uses the display width and
			// height.
			loadImages();
		}
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            gestureDetector = new GestureDetector(new SimpleOnGestureListener() {
        		@Override
        		public boolean onDoubleTap(MotionEvent e) {
        			// mIsPlaying blocks a second playback until the current one completes.
        			if (!mIsPlaying && mSound) {
        				mIsPlaying = true;
        				// The completion listener releases this player and clears mIsPlaying so
        				// that a later double tap can play again.
        				MediaPlayer mp=MediaPlayer.create(getBaseContext(), R.raw.hell);
        				mp.start();
        				mp.setOnCompletionListener(new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();
								mIsPlaying=false;
							}
        					
        				});
        			}
        			return true;
        		}
            });
        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            mSettings.unregisterOnSharedPreferenceChangeListener(this);
            // Drops any queued redraw so the runnable cannot draw after the engine is gone.
            mHandler.removeCallbacks(mDrawLWP);
            for (int i=0; i<mImageCount; i++) {
            	if (mImages[i]!=null) {
            		mImages[i].recycle();
            	}
            }
            System.gc();
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            // Draws at once and restarts the timed loop that the else branch stops.
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawLWP);
            }
        }
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        	super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDrawLWP);
        }
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,	float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            drawFrame();
        }
        @Override
        public void onTouchEvent(MotionEvent event) {
        	// The detector sees each event first so that it can recognise a double tap.
        	gestureDetector.onTouchEvent(event);
        	super.onTouchEvent(event);
        }
        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                	drawImage(c);
                }
            } finally {
                if (c != null) {
                	holder.unlockCanvasAndPost(c);
                }
            }
            // Removing before reposting keeps at most one redraw queued, even though surface,
            // offset and visibility callbacks all call drawFrame.
            mHandler.removeCallbacks(mDrawLWP);
            if (mVisible) {
                mHandler.postDelayed(mDrawLWP, 1000 / mSpeed);
            }
        }
        void drawImage(Canvas c) {
            c.save();
            c.drawBitmap(mImages[mIndex], null, new Rect(0, 0, c.getWidth(), c.getHeight()), mPaint);
            // Wraps around, e.g. with 30 frames index 29 is followed by 0.
            mIndex=(mIndex+1)%mImageCount;
            c.restore();
        }
        private final Runnable mDrawLWP = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
		private SharedPreferences mSettings=getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		public void onSharedPreferenceChanged(SharedPreferences prefs,	String key) {
			String speed = prefs.getString("lwp1_fps", "normal");
			// Resets to 15 on each call, so any value other than "slow" or "fast" means 15 fps.
			mSpeed = 15;
			if (speed.equals("slow")) {
				mSpeed = 10;
			}
			if (speed.equals("fast")) {
				mSpeed = 20;
			}
			// Any settings change restarts the animation at the first frame.
			mIndex = 0;
			mSound=prefs.getBoolean("lwp1_sound", false);
			
			mColor=prefs.getInt("color", Color.WHITE);
			ColorFilter cf=null;
			// White means no tint; any other colour is multiplied into every pixel of each drawn
			// frame.
			if (mColor!=Color.WHITE) {
				cf = new PorterDuffColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
			}
			mPaint.setColorFilter(cf);
        }
    }
}

package app.worker;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yz.dsp.widget.danmu.model.collection.DanMuConsumedPool;

import app.settings.DanMuSettings;

/**
 * Drives the frames. Once started, a task on the main looper runs every frame interval, moves the
 * consumed pool on by the time elapsed since the last frame ({@link SystemClock#uptimeMillis()})
 * and tells the frame callback (the view, which invalidates). Frames run only while there is
 * something on screen and neither the renderer nor the consumed pool is paused; they start again
 * when the pool wakes (new items, resume, resize). {@link #draw(Canvas)} only draws.
 */
public class DanMuRenderer {
    private final DanMuConsumedPool consumedPool;
    private final DanMuSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            frame();
        }
    };
    private final DanMuConsumedPool.Listener wakeListener = new DanMuConsumedPool.Listener() {
        @Override
        public void onWake() {
            if (!scheduled) {
                // idle until now: the time spent idle is not movement
                lastFrameTime = SystemClock.uptimeMillis();
            }
            scheduleNext(0);
        }
    };

    private Runnable frameCallback;
    private boolean running;
    private boolean renderPaused;
    private boolean released;
    private boolean scheduled;
    private long lastFrameTime;

    public DanMuRenderer(DanMuConsumedPool consumedPool, DanMuSettings settings) {
        this.consumedPool = consumedPool;
        this.settings = settings != null ? settings : new DanMuSettings();
        consumedPool.applySettings(this.settings);
        consumedPool.addListener(wakeListener);
    }

    public DanMuSettings getSettings() {
        return settings;
    }

    /** Called on the main thread after each frame has moved the items (e.g. View::invalidate). */
    public void setFrameCallback(Runnable frameCallback) {
        this.frameCallback = frameCallback;
    }

    public void start() {
        if (released) {
            return;
        }
        running = true;
        lastFrameTime = SystemClock.uptimeMillis();
        scheduleNext(0);
    }

    public void draw(Canvas canvas) {
        if (!released) {
            consumedPool.draw(canvas);
        }
    }

    public void pauseRender() {
        renderPaused = true;
        handler.removeCallbacks(frameTask);
        scheduled = false;
    }

    public void resumeRender() {
        if (released) {
            return;
        }
        renderPaused = false;
        lastFrameTime = SystemClock.uptimeMillis();
        scheduleNext(0);
    }

    public void release() {
        released = true;
        running = false;
        handler.removeCallbacksAndMessages(null);
        scheduled = false;
        consumedPool.removeListener(wakeListener);
        frameCallback = null;
    }

    private void frame() {
        if (!running || renderPaused || released) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastFrameTime;
        lastFrameTime = now;
        consumedPool.advance(elapsed);
        if (frameCallback != null) {
            frameCallback.run();
        }
        scheduleNext(settings.getFrameInterval());
    }

    private void scheduleNext(long delay) {
        if (!running || renderPaused || released || scheduled) {
            return;
        }
        if (!consumedPool.hasItems() || consumedPool.isPaused()) {
            return;
        }
        scheduled = true;
        if (delay <= 0) {
            handler.post(frameTask);
        } else {
            handler.postDelayed(frameTask, delay);
        }
    }
}

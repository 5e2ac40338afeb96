package app.seek;

import android.os.Handler;
import android.os.Looper;

import app.control.SeekTarget;

/**
 * Carries one seek to its target on the main thread: at once when already there, otherwise
 * posted to the main looper.
 */
public class SeekRunner implements Runnable {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final SeekTarget target;
    private int position;

    public SeekRunner(SeekTarget target) {
        this.target = target;
    }

    /**
     * Moves the target to position. Without a target nothing happens.
     */
    public void seek(int position) {
        this.position = position;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run();
        } else {
            MAIN_HANDLER.post(this);
        }
    }

    @Override
    public void run() {
        if (target != null) {
            target.seekTo(position);
        }
    }
}

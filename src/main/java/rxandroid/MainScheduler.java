package rxandroid;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler of Android's main thread.
 */
public final class MainScheduler {

    private MainScheduler() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}

package app.worker;

import android.os.Handler;
import android.os.Looper;

import com.yz.dsp.widget.danmu.model.collection.DanMuConsumedPool;
import com.yz.dsp.widget.danmu.model.collection.DanMuProducedPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.DanMuItem;

/**
 * Feeds waiting items to the screen. Once {@link #startProducing()} has run, a task on the main
 * looper offers the waiting items, in order, to the produced pool; what it lays out goes to the
 * consumed pool, what it cannot lay out yet waits for a track to free up, and what can never be
 * shown (or the filter rejects) is dropped. The task repeats every {@link #PRODUCE_INTERVAL} ms
 * while items wait, and sleeps while nothing waits, the consumed pool is paused or has no size;
 * new items, a resume or a resize wake it. Nothing is fed while the consumed pool is paused.
 *
 * <p>{@link #addItems} and {@link #insertItem} may be called from any thread.
 */
public class DanMuProducer {
    public static final long PRODUCE_INTERVAL = 16;

    private final DanMuProducedPool producedPool;
    private final DanMuConsumedPool consumedPool;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DanMuItem> pending = new ArrayList<>();
    private final Runnable produceTask = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            inProduce = true;
            try {
                produce();
            } finally {
                inProduce = false;
            }
            scheduleIfNeeded(PRODUCE_INTERVAL);
        }
    };
    private final DanMuConsumedPool.Listener wakeListener = new DanMuConsumedPool.Listener() {
        @Override
        public void onWake() {
            scheduleIfNeeded(0);
        }
    };

    private volatile boolean producing;
    private volatile boolean released;
    private boolean scheduled;
    private boolean inProduce;

    public DanMuProducer(DanMuProducedPool producedPool, DanMuConsumedPool consumedPool) {
        this.producedPool = producedPool;
        this.consumedPool = consumedPool;
        consumedPool.addListener(wakeListener);
    }

    /** Queues items behind those already waiting. */
    public void addItems(List<DanMuItem> items) {
        if (items == null || released) {
            return;
        }
        synchronized (pending) {
            for (DanMuItem item : items) {
                if (item != null) {
                    pending.add(item);
                }
            }
        }
        wakeFromAnyThread();
    }

    /** Queues one item at the given place among those waiting (0 = next; clamped). */
    public void insertItem(int position, DanMuItem item) {
        if (item == null || released) {
            return;
        }
        synchronized (pending) {
            int index = Math.max(0, Math.min(position, pending.size()));
            pending.add(index, item);
        }
        wakeFromAnyThread();
    }

    public void startProducing() {
        if (released) {
            return;
        }
        producing = true;
        wakeFromAnyThread();
    }

    private int getPendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    /** Stops producing and forgets the waiting items. */
    public void release() {
        released = true;
        producing = false;
        handler.removeCallbacksAndMessages(null);
        consumedPool.removeListener(wakeListener);
        synchronized (pending) {
            pending.clear();
        }
    }

    private void wakeFromAnyThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scheduleIfNeeded(0);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scheduleIfNeeded(0);
                }
            });
        }
    }

    /** Main thread. */
    private void scheduleIfNeeded(long delay) {
        if (!producing || released || scheduled || inProduce) {
            return;
        }
        if (consumedPool.isPaused() || consumedPool.getWidth() <= 0 || getPendingCount() == 0) {
            return;
        }
        scheduled = true;
        if (delay <= 0) {
            handler.post(produceTask);
        } else {
            handler.postDelayed(produceTask, delay);
        }
    }

    /** One pass over the waiting items. Main thread. */
    private void produce() {
        if (!producing || released || consumedPool.isPaused()) {
            return;
        }
        List<DanMuItem> snapshot;
        synchronized (pending) {
            snapshot = new ArrayList<>(pending);
        }
        List<DanMuItem> done = new ArrayList<>();
        boolean scrollFull = false;
        boolean fixedFull = false;
        for (DanMuItem item : snapshot) {
            if (scrollFull && fixedFull) {
                break;
            }
            int type = item.getType();
            if ((type == DanMuItem.TYPE_SCROLL && scrollFull)
                    || (type == DanMuItem.TYPE_FIXED && fixedFull)) {
                continue;
            }
            if (!consumedPool.accepts(item)) {
                done.add(item);
                continue;
            }
            int result = producedPool.layout(item);
            if (result == DanMuProducedPool.RESULT_PLACED) {
                consumedPool.addItem(item);
                done.add(item);
            } else if (result == DanMuProducedPool.RESULT_REJECTED) {
                done.add(item);
            } else if (type == DanMuItem.TYPE_SCROLL) {
                scrollFull = true;
            } else {
                fixedFull = true;
            }
        }
        if (!done.isEmpty()) {
            synchronized (pending) {
                for (DanMuItem item : done) {
                    removeIdentity(pending, item);
                }
            }
        }
    }

    private static void removeIdentity(List<DanMuItem> list, DanMuItem item) {
        Iterator<DanMuItem> it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == item) {
                it.remove();
                return;
            }
        }
    }
}

package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.blankj.utilcode.util.TimeUtils;
import com.google.android.exoplayer.text.Cue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import app.factory.FactoryHolder;
import app.loader.ModernFactory;
import app.log.Logger;
import app.seek.SeekForwarder;
import app.storage.Storage;
import app.storage.StorageFactory;
import app.subtitle.SubtitleTimeline;
import app.target.SeekTarget;
import app.ui.widget.ChevronDrawable;
import cache.CacheEntry;

/** The parts of app.* that no screen reaches yet, each called as its comments offer it. */
@RunWith(RobolectricTestRunner.class)
public class ParkedPartsTest {

    /** A SeekTarget that records the last position and the thread it arrived on. */
    private static final class Target implements SeekTarget {
        volatile int position = -1;
        volatile Thread thread;

        @Override
        public void seekTo(int position) {
            this.position = position;
            this.thread = Thread.currentThread();
        }
    }

    // Issue 6: the cue shown at a time is the last one starting at or before it; a null cue ends it
    @Test
    public void subtitleTimelineFindsCues() {
        Cue hello = new Cue("hello");
        Cue bye = new Cue("bye");
        SubtitleTimeline timeline = new SubtitleTimeline(new Cue[]{hello, null, bye},
                new long[]{1_000_000, 2_500_000, 4_000_000});
        assertEquals(Collections.emptyList(), timeline.getCues(500_000));
        assertEquals(Collections.singletonList(hello), timeline.getCues(1_000_000));
        assertEquals(Collections.singletonList(hello), timeline.getCues(2_000_000));
        assertEquals(Collections.emptyList(), timeline.getCues(3_000_000));
        assertEquals(Collections.singletonList(bye), timeline.getCues(9_000_000));
        assertEquals(1, timeline.getNextEventTimeIndex(1_000_000));
        assertEquals(-1, timeline.getNextEventTimeIndex(4_000_000));
        assertEquals(4_000_000, timeline.getLastEventTime());
    }

    // Issue 6: a Storage from StorageFactory keeps entries under the cache folder until removed
    @Test
    public void contextStorageRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        byte[] bytes = "第一章 / chapter one".getBytes(StandardCharsets.UTF_8);
        String name = "https://127.0.0.1/novel?id=7&chapter=1";
        StorageFactory.create(context).put(name, new CacheEntry(bytes));

        Storage storage = StorageFactory.create(context);
        assertArrayEquals(bytes, storage.get(name).getData());
        assertNull(storage.get("other"));
        storage.put(name, null);
        assertNull(storage.get(name));
        storage.put(name, new CacheEntry(bytes));
        storage.release();
        assertNull(storage.get(name));
    }

    // Issue 6: from API 23 the holder's loaders move the source directly, on the calling thread
    @Test
    public void factoryHolderUsesModernFactory() throws Exception {
        assertTrue(FactoryHolder.factory instanceof ModernFactory);
        Target target = new Target();
        Thread worker = new Thread(() -> new FactoryHolder(target).create().load(42));
        worker.start();
        worker.join();
        assertEquals(42, target.position);
        assertSame(worker, target.thread);
    }

    // Issue 6: SeekForwarder carries a seek to its target on the main thread
    @Test
    public void seekForwarderReachesTarget() throws Exception {
        Target target = new Target();
        SeekForwarder forwarder = new SeekForwarder(target);
        forwarder.seekTo(5);
        assertEquals(5, target.position);

        Thread worker = new Thread(() -> forwarder.seekTo(9));
        worker.start();
        worker.join();
        assertEquals(5, target.position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, target.position);
        assertSame(Looper.getMainLooper().getThread(), target.thread);
    }

    // Issue 6: ChevronDrawable paints a downward chevron with a shaft and leaves the rest clear
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chevronDrawablePaints() {
        Bitmap bitmap = Bitmap.createBitmap(225, 225, Bitmap.Config.ARGB_8888);
        ChevronDrawable chevron = new ChevronDrawable();
        chevron.setBounds(0, 0, 225, 225);
        chevron.draw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(112, 20));   // shaft
        assertEquals(Color.BLACK, bitmap.getPixel(15, 110));   // left wing
        assertEquals(Color.BLACK, bitmap.getPixel(112, 215));  // tip
        assertEquals(Color.BLACK, bitmap.getPixel(210, 110));  // right wing
        assertEquals(0, Color.alpha(bitmap.getPixel(60, 100)));
        assertEquals(0, Color.alpha(bitmap.getPixel(200, 20)));
    }

    // Issue 6: Logger writes the day's file, starting it with the device info
    @Test
    public void loggerWritesDayFile() throws Exception {
        Logger.setEnabled(true);
        assertTrue(Logger.checkLogDir());
        Logger.d("Pay", "first");
        Logger.d("Pay", "second");

        String day = TimeUtils.getNowString(Logger.fileDateFormat);
        File file = new File(Logger.logDir, day + File.separator + "jy-" + day + "-log-1.log");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith(Logger.deviceInfo));
        assertEquals(text.indexOf(Logger.deviceInfo), text.lastIndexOf(Logger.deviceInfo));
        assertTrue(text, text.contains("]: Pay: first\r\n"));
        assertTrue(text, text.endsWith("]: Pay: second\r\n"));

        Logger.disableWriting();
        assertFalse(Logger.writeLog("off"));
        Logger.setEnabled(false);
    }
}

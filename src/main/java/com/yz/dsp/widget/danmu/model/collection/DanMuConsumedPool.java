package com.yz.dsp.widget.danmu.model.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.drawdata.DanMuDrawData;
import app.filter.DanMuFilter;
import app.model.DanMuItem;
import app.settings.DanMuSettings;

/**
 * What is on screen. Each frame, {@link #advance(long)} moves scrolling items left by their speed
 * (pixels per frame, scaled by the real elapsed time) and counts down fixed items; an item that
 * has left the screen, whose time is over, or that the filter rejects is dropped and marked not
 * showing, which frees its track. Nothing moves or counts down while paused.
 *
 * <p>Main thread only.
 */
public class DanMuConsumedPool {

    /** Told when the pool may need frames again: items came in, it was resumed or resized. */
    public interface Listener {
        void onWake();
    }

    private final Context context;
    private final List<DanMuItem> items = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean paused;
    private boolean shadow;
    private DanMuFilter filter;
    private int width;
    private int height;

    private long frameInterval;
    private long fixedDuration;
    private float scrollSpeed;
    private float defaultTextSize;
    private int defaultTextColor;
    private final float shadowRadius;
    private int shadowColor = 0xCC000000;

    public DanMuConsumedPool(Context context) {
        this.context = context;
        shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                context.getResources().getDisplayMetrics());
        applySettings(new DanMuSettings());
    }

    public void applySettings(DanMuSettings settings) {
        frameInterval = settings.getFrameInterval();
        fixedDuration = settings.getFixedDuration();
        scrollSpeed = settings.getScrollSpeed();
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                settings.getTextSize(), context.getResources().getDisplayMetrics());
        defaultTextColor = settings.getTextColor();
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void wake() {
        for (Listener listener : listeners) {
            listener.onWake();
        }
    }

    public void setPaused(boolean paused) {
        boolean resumed = this.paused && !paused;
        this.paused = paused;
        if (resumed) {
            wake();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        for (DanMuItem item : items) {
            if (item.getType() == DanMuItem.TYPE_FIXED) {
                item.setX((width - item.getWidth()) / 2f);
            }
        }
        wake();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** Sets the filter and takes off screen what it rejects. */
    public void setFilter(DanMuFilter filter) {
        this.filter = filter;
        applyFilter();
    }

    /** True if the filter lets the item through. */
    public boolean accepts(DanMuItem item) {
        return filter == null || !filter.filter(item);
    }

    /** The frame length speeds refer to, in ms. */
    public void setFrameInterval(long frameInterval) {
        this.frameInterval = Math.max(1, frameInterval);
    }

    public long getFrameInterval() {
        return frameInterval;
    }

    /**
     * Puts a laid-out item on screen.
     *
     * @return false if the filter rejected it
     */
    public boolean addItem(DanMuItem item) {
        if (item == null) {
            return false;
        }
        if (!accepts(item)) {
            item.setShowing(false);
            return false;
        }
        item.setShowing(true);
        if (!items.contains(item)) {
            items.add(item);
        }
        wake();
        return true;
    }

    /**
     * Adds the given items at once, without tracks. {@code elapsedMs} is how long, in ms, they have
     * already been on screen: scrolling items start that far along, fixed ones have that much less
     * time left. An item not yet laid out keeps its y; a scrolling one starts at the right edge
     * and a fixed one is centred.
     */
    public void addDanmuData(DanMuDrawData data, int elapsedMs) {
        if (data == null || data.isEmpty()) {
            return;
        }
        List<DanMuItem> added = new ArrayList<>();
        for (DanMuItem item : data.getItems()) {
            if (item == null || item.getText() == null) {
                continue;
            }
            if (!item.isProcessed()) {
                layoutLoose(item);
            }
            if (addItem(item)) {
                added.add(item);
            }
        }
        if (elapsedMs > 0) {
            for (DanMuItem item : added) {
                move(item, elapsedMs);
            }
            removeFinished();
        }
    }

    private void layoutLoose(DanMuItem item) {
        item.applyStyle(defaultTextColor, true, defaultTextSize);
        paint.setTextSize(item.getTextSize());
        item.setWidth(paint.measureText(item.getText()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        item.setAscent(lineHeight > 0 ? fm.ascent : -item.getTextSize());
        item.setHeight(lineHeight > 0 ? lineHeight : item.getTextSize() * 1.2f);
        if (item.getSpeed() == 0f) {
            item.setSpeed(scrollSpeed);
        }
        if (item.getType() == DanMuItem.TYPE_FIXED) {
            item.setX((width - item.getWidth()) / 2f);
            item.setRemainingTime(item.getDuration() > 0 ? item.getDuration() : fixedDuration);
        } else {
            item.setX(width);
        }
        item.setProcessed(true);
    }

    /**
     * Moves everything on by {@code elapsed} ms (nothing happens while paused) and drops what is
     * finished or filtered out.
     *
     * @return true if anything changed
     */
    public boolean advance(long elapsed) {
        boolean changed = applyFilter();
        if (paused || elapsed <= 0 || items.isEmpty()) {
            return changed;
        }
        for (DanMuItem item : items) {
            move(item, elapsed);
        }
        removeFinished();
        return true;
    }

    private void move(DanMuItem item, long elapsed) {
        if (item.getType() == DanMuItem.TYPE_FIXED) {
            item.setRemainingTime(item.getRemainingTime() - elapsed);
        } else {
            item.setX(item.getX() - item.getSpeed() * elapsed / (float) frameInterval);
        }
    }

    private boolean isFinished(DanMuItem item) {
        if (item.getType() == DanMuItem.TYPE_FIXED) {
            return item.getRemainingTime() <= 0;
        }
        return item.getX() + item.getWidth() < 0;
    }

    private void removeFinished() {
        Iterator<DanMuItem> it = items.iterator();
        while (it.hasNext()) {
            DanMuItem item = it.next();
            if (isFinished(item)) {
                item.setShowing(false);
                it.remove();
            }
        }
    }

    private boolean applyFilter() {
        if (filter == null) {
            return false;
        }
        boolean changed = false;
        Iterator<DanMuItem> it = items.iterator();
        while (it.hasNext()) {
            DanMuItem item = it.next();
            if (filter.filter(item)) {
                item.setShowing(false);
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    public void draw(Canvas canvas) {
        if (canvas == null || items.isEmpty()) {
            return;
        }
        if (shadow) {
            paint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        for (DanMuItem item : items) {
            float x = item.getX();
            if (x > width || x + item.getWidth() < 0) {
                continue;
            }
            paint.setColor(item.getTextColor());
            paint.setTextSize(item.getTextSize());
            canvas.drawText(item.getText(), x, item.getY() - item.getAscent(), paint);
        }
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    /** A copy of what is on screen. */
    public List<DanMuItem> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** Takes everything off screen. */
    public void clear() {
        for (DanMuItem item : items) {
            item.setShowing(false);
        }
        items.clear();
    }
}

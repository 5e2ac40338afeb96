package com.yz.dsp.widget.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.List;

import app.danmu.DanMuDispatcher;
import app.danmu.DanMuEngine;
import app.filter.DanMuFilter;
import app.model.DanMuItem;
import app.settings.DanMuSettings;
import app.style.DanMuStyle;

/**
 * A transparent overlay that shows danmaku. It owns a {@link DanMuEngine}, gives it its size,
 * draws it, and redraws after every frame the engine's renderer runs. Touches pass through.
 *
 * <p>Use: {@code start()} once, {@code addItem(...)} / {@code addItems(...)} at any time,
 * {@code pause()} / {@code resume()} with the video, {@code release()} when done (also on detach).
 */
public class DanMuView extends View implements DanMuDispatcher {

    private final DanMuEngine engine;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        engine = new DanMuEngine(context, new DanMuSettings());
        engine.renderer.setFrameCallback(this::invalidate);
    }

    public DanMuEngine getEngine() {
        return engine;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (engine.consumedPool != null) {
            engine.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void addItems(List<DanMuItem> items) {
        engine.addItems(items);
    }

    @Override
    public void insertItem(int position, DanMuItem item) {
        engine.insertItem(position, item);
    }

    @Override
    public void setPaused(boolean paused) {
        engine.setPaused(paused);
        invalidate();
    }

    @Override
    public void setSize(int width, int height) {
        engine.setSize(width, height);
    }

    @Override
    public void addStyle(DanMuStyle danMuStyle) {
        engine.addStyle(danMuStyle);
    }

    @Override
    public void setShadow(boolean open) {
        engine.setShadow(open);
        invalidate();
    }

    @Override
    public void setFilter(DanMuFilter filter) {
        engine.setFilter(filter);
        invalidate();
    }

    @Override
    public void start() {
        engine.start();
    }

    /** Queues one item behind those waiting. */
    public void addItem(DanMuItem item) {
        addItems(Collections.singletonList(item));
    }

    /** Stops the frames and freezes the items on screen. */
    public void pause() {
        if (engine.consumedPool != null) {
            engine.pause();
            engine.setPaused(true);
        }
    }

    public void resume() {
        if (engine.consumedPool != null) {
            engine.setPaused(false);
            engine.resume();
            invalidate();
        }
    }

    /** Stops everything and drops all items. */
    public void release() {
        if (engine.consumedPool != null) {
            engine.release();
        }
        invalidate();
    }
}

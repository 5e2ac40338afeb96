package com.yz.dsp.widget.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.danmu.DanMuDispatcher;
import app.danmu.DanMuEngine;
import app.drawdata.DanMuDrawData;
import app.filter.DanMuFilter;
import app.model.DanMuItem;
import app.settings.DanMuSettings;
import app.style.DanMuStyle;

/**
 * A transparent overlay that shows danmaku. It owns a {@link DanMuEngine}, gives it its size,
 * draws it, and redraws after every frame the engine's renderer runs. Touches pass through.
 *
 * <p>Typical use: {@code addItems(...)} (any time, from any thread), {@code start()} once,
 * {@code pause()}/{@code resume()} with the video, {@code release()} when done. The engine is
 * released when the view is detached; it is made again (empty) when used after that.
 */
public class DanMuView extends View implements DanMuDispatcher {
    private final DanMuSettings settings = new DanMuSettings();
    private final List<DanMuStyle> styles = new ArrayList<>();
    private DanMuEngine engine;

    private int viewWidth;
    private int viewHeight;
    private boolean shadow;
    private DanMuFilter filter;
    private boolean paused;
    private boolean renderPaused;
    private boolean started;

    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);
    }

    /** The engine, made on first use. */
    public DanMuEngine getEngine() {
        if (engine == null) {
            engine = new DanMuEngine(getContext(), settings);
            engine.producedPool.applySettings(settings);
            engine.renderer.setFrameCallback(frameCallback);
            if (viewWidth > 0 || viewHeight > 0) {
                engine.setSize(viewWidth, viewHeight);
            }
            for (DanMuStyle style : styles) {
                engine.addStyle(style);
            }
            engine.setShadow(shadow);
            engine.setFilter(filter);
            engine.setPaused(paused);
            if (renderPaused) {
                engine.pause();
            }
        }
        return engine;
    }

    /** The live settings; call {@link #applySettings()} after changing them. */
    public DanMuSettings getSettings() {
        return settings;
    }

    public void applySettings() {
        if (engine != null) {
            engine.producedPool.applySettings(settings);
            engine.consumedPool.applySettings(settings);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (engine != null && engine.consumedPool != null) {
            engine.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && engine == null) {
            getEngine().start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseEngine();
        super.onDetachedFromWindow();
    }

    // ---- DanMuDispatcher ----

    @Override
    public void addItems(List<DanMuItem> items) {
        getEngine().addItems(items);
    }

    @Override
    public void insertItem(int can, DanMuItem item) {
        getEngine().insertItem(can, item);
    }

    /** Freezes (true) or unfreezes the items on screen; frames keep their clock. */
    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
        getEngine().setPaused(paused);
        invalidate();
    }

    @Override
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        getEngine().setSize(width, height);
    }

    @Override
    public void addStyle(DanMuStyle danMuStyle) {
        if (danMuStyle == null) {
            return;
        }
        styles.add(danMuStyle);
        getEngine().addStyle(danMuStyle);
    }

    @Override
    public void setShadow(boolean open) {
        shadow = open;
        getEngine().setShadow(open);
        invalidate();
    }

    @Override
    public void setFilter(DanMuFilter filter) {
        this.filter = filter;
        getEngine().setFilter(filter);
        invalidate();
    }

    @Override
    public void start() {
        started = true;
        getEngine().start();
    }

    // ---- extras ----

    /** Queues one item behind those waiting. */
    public void addItem(DanMuItem item) {
        if (item != null) {
            addItems(Collections.singletonList(item));
        }
    }

    /** Puts the items on screen at once, as if shown {@code ft} ms ago (see DanMuConsumedPool). */
    public void addDanmuData(DanMuDrawData data, int ft) {
        getEngine().addDanmuData(data, ft);
        invalidate();
    }

    /** Stops the frames and freezes the items (pauses the renderer and the consumed pool). */
    public void pause() {
        renderPaused = true;
        paused = true;
        DanMuEngine e = getEngine();
        e.pause();
        e.setPaused(true);
    }

    /** Undoes {@link #pause()} (and {@link #setPaused(boolean) setPaused(true)}). */
    public void resume() {
        renderPaused = false;
        paused = false;
        DanMuEngine e = getEngine();
        e.setPaused(false);
        e.resume();
        invalidate();
    }

    public boolean isPaused() {
        return paused || renderPaused;
    }

    public boolean isStarted() {
        return started && engine != null && engine.started;
    }

    /** True while something is on screen. */
    public boolean hasContent() {
        return engine != null && engine.consumedPool != null && engine.consumedPool.hasItems();
    }

    /** Stops everything and drops all items; {@link #start()} begins afresh. */
    public void release() {
        started = false;
        releaseEngine();
    }

    private void releaseEngine() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
        invalidate();
    }
}

/*
 * Wires two pools, a producer and a renderer together, and forwards each dispatcher call to
 * whichever part owns that setting. Size reaches both pools, styles reach only the produced pool,
 * and pause, shadow and filter reach only the consumed pool. The renderer draws from the consumed
 * pool onto a Canvas. start() begins rendering and producing, and release() ends both and drops
 * the consumed pool.
 */
package app.danmu;

import android.content.Context;
import android.graphics.Canvas;

import com.yz.dsp.widget.danmu.model.collection.DanMuConsumedPool;
import com.yz.dsp.widget.danmu.model.collection.DanMuProducedPool;

import java.util.List;

import app.style.DanMuStyle;
import app.model.DanMuItem;
import app.worker.DanMuProducer;
import app.worker.DanMuRenderer;
import app.drawdata.DanMuDrawData;
import app.filter.DanMuFilter;
import app.settings.DanMuSettings;

public class DanMuEngine implements DanMuDispatcher {
    /**
     * Guards start() so the renderer and producer are started only once; release() clears it
     * again.
     */
    public boolean started = false;
    //弹幕展示消费池
    public DanMuConsumedPool consumedPool;
    //弹幕生产员
    public DanMuProducer producer;
    //弹幕生产厂
    public DanMuProducedPool producedPool;
    //弹幕渲染手
    public DanMuRenderer renderer;

    public DanMuEngine(Context context, DanMuSettings danMuSettings) {
        //初始化弹幕池
        consumedPool = new DanMuConsumedPool(context);
        producedPool  = new DanMuProducedPool(context);
        // The renderer and producer receive the same consumed pool created above, so both work on
        // one shared instance.
        renderer = new DanMuRenderer(consumedPool, danMuSettings);
        producer = new DanMuProducer(producedPool, consumedPool);
    }

    @Override
    public void addItems(List<DanMuItem> items) {
        producer.addItems(items);
    }

    @Override
    public void insertItem(int position, DanMuItem item) {
        producer.insertItem(position, item);
    }

    @Override
    public void setPaused(boolean paused) {
        consumedPool.setPaused(paused);
    }


    @Override
    public void setSize(int width, int height) {
        producedPool.setSize(width, height);
        consumedPool.setSize(width, height);
    }

    @Override
    public void addStyle(DanMuStyle danMuStyle) {
        producedPool.addStyle(danMuStyle);
    }

    @Override
    public void setShadow(boolean open) {
        consumedPool.setShadow(open);
    }

    @Override
    public void setFilter(DanMuFilter filter) {
        consumedPool.setFilter(filter);
    }

    /**
     * 开启弹幕
     */
    @Override
    public void start() {
        if (!started) {
            started = true;
            renderer.start();
            producer.startProducing();
        }
    }

    /**
     * Pushes prepared draw data straight into the consumed pool, bypassing the producer.
     */
    public void addDanmuData(DanMuDrawData data, int elapsedMs) {
        consumedPool.addDanmuData(data, elapsedMs);
    }

    public void draw(Canvas canvas) {
        renderer.draw(canvas);
    }

    public void pause() {
        renderer.pauseRender();
    }

    /**
     * The consumed pool is set to null here, so calls that forward to it need a new engine
     * afterwards.
     */
    public void release() {
        started = false;
        renderer.release();
        producer.release();
        consumedPool = null;
    }

    public void resume() {
        renderer.resumeRender();
    }
}

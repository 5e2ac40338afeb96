/*
 * Declares the controls of a danmu player: callers feed and insert items, size the area, add
 * styles, toggle shadow and pausing, set a filter, and start it. DanMuEngine implements it by
 * routing each call to its pools or producer.
 */
package app.danmu;

import java.util.List;

import app.style.DanMuStyle;
import app.model.DanMuItem;
import app.filter.DanMuFilter;

public interface DanMuDispatcher {

    /**
     * 添加弹幕
     */
    void addItems(List<DanMuItem> items);

    /**
     * 插入弹幕
     */
    void insertItem(int position, DanMuItem item);

    /**
     * 设置弹幕是否暂停
     */
    void setPaused(boolean paused);

    /**
     * 设置弹幕宽高
     */
    void setSize(int width, int height);

    /**
     * 添加弹幕样式
     */
    void addStyle(DanMuStyle danMuStyle);

    /**
     * 弹幕shadow开关
     */
    void setShadow(boolean open);

    /**
     * 弹幕屏蔽过滤器
     */
    void setFilter(DanMuFilter filter);

    /**
     * 启动弹幕
     */
    void start();
}

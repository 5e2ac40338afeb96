package app.filter;

import app.model.DanMuItem;

/**
 * Blocks danmaku items. Returning true drops the item: it is not shown, and is taken off the
 * screen if it is already there.
 */
public interface DanMuFilter {
    boolean filter(DanMuItem item);
}

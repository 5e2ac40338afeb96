package app.drawdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.DanMuItem;

/**
 * Items handed straight to the consumed pool in one go, bypassing the producer and the tracks.
 * An item not yet laid out keeps its own y (top of the line); a scrolling one starts at the right
 * edge and a fixed one is centred.
 */
public class DanMuDrawData {
    private final List<DanMuItem> items = new ArrayList<>();

    public DanMuDrawData() {
    }

    public DanMuDrawData(List<DanMuItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public DanMuDrawData add(DanMuItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public List<DanMuItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}

package app.style;

import app.model.DanMuItem;

/**
 * A look the produced pool gives to new items: text colour and text size (pixels). Styles are
 * applied in the order they were added, so a later style wins; a value set on the item itself
 * always wins over any style.
 */
public class DanMuStyle {
    private int textColor;
    private boolean textColorSet;
    private float textSize;

    public DanMuStyle() {
    }

    public DanMuStyle(int textColor) {
        setTextColor(textColor);
    }

    public DanMuStyle(int textColor, float textSize) {
        setTextColor(textColor);
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public DanMuStyle setTextColor(int textColor) {
        this.textColor = textColor;
        this.textColorSet = true;
        return this;
    }

    public boolean hasTextColor() {
        return textColorSet;
    }

    /** Text size in pixels; 0 leaves the size alone. */
    public float getTextSize() {
        return textSize;
    }

    public DanMuStyle setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public void apply(DanMuItem item) {
        item.applyStyle(textColor, textColorSet, textSize);
    }
}

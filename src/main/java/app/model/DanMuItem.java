package app.model;

/**
 * One danmaku (bullet comment).
 *
 * <p>Type {@link #TYPE_SCROLL} (1) moves from the right edge to the left across one track;
 * type {@link #TYPE_FIXED} (2) stays centred on a track near the top for {@link #getDuration()}
 * milliseconds. Positions are in view pixels: {@code x} is the left of the text, {@code y} the top
 * of its line. Speed is in pixels per frame, a frame being the renderer's frame interval.
 *
 * <p>Colour and size left unset here are filled in by the produced pool from its styles.
 */
public class DanMuItem {
    public static final int TYPE_SCROLL = 1;
    public static final int TYPE_FIXED = 2;

    private String text;
    private int type;

    private int textColor = 0xFFFFFFFF;
    private boolean textColorSet;
    private float textSize;
    private boolean textSizeSet;

    private float x;
    private float y;
    private float width;
    private float height;
    private float ascent;
    private float speed;

    private int track = -1;
    private long duration;
    private long remainingTime;

    private boolean showing;
    private boolean processed;

    public DanMuItem(String text) {
        this(text, TYPE_SCROLL);
    }

    public DanMuItem(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public DanMuItem(String text, int type, int textColor) {
        this(text, type);
        setTextColor(textColor);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** 1 = scrolling, 2 = fixed. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTextColor() {
        return textColor;
    }

    /** An explicit colour; a style will not replace it. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.textColorSet = true;
    }

    /** Text size in pixels; 0 until set or styled. */
    public float getTextSize() {
        return textSize;
    }

    /** An explicit size in pixels; a style will not replace it. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        this.textSizeSet = textSize > 0;
    }

    /** Used by the pools when applying a style: does not mark the value as explicit. */
    public void applyStyle(int color, boolean hasColor, float size) {
        if (hasColor && !textColorSet) {
            textColor = color;
        }
        if (size > 0 && !textSizeSet) {
            textSize = size;
        }
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /** Measured text width in pixels. */
    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Measured line height in pixels. */
    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /** Font ascent (negative), so the baseline is {@code y - ascent}. */
    public float getAscent() {
        return ascent;
    }

    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    /** Pixels per frame. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Track index once laid out, else -1. */
    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    /** How long a fixed item stays, in ms; 0 means the pool's default. */
    public long getDuration() {
        return duration;
    }

    /** Time left on screen for a fixed item, in ms. */
    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** True once the item has been laid out (given a track and a position). */
    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    @Override
    public String toString() {
        return "DanMuItem{text='" + text + "', type=" + type + ", x=" + x + ", y=" + y
                + ", track=" + track + ", showing=" + showing + "}";
    }
}

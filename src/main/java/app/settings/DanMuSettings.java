package app.settings;

/**
 * Renderer and layout settings. The no-arg constructor gives the defaults.
 */
public class DanMuSettings {
    /** Time between two frames, in ms. Speeds are in pixels per such frame. */
    private long frameInterval = 16;
    /** Default text size, in sp. */
    private float textSize = 16f;
    /** Default text colour. */
    private int textColor = 0xFFFFFFFF;
    /** Most tracks (lines) used; 0 uses as many as fit in the height. */
    private int maxTracks = 0;
    /** Space between two tracks, in dp. */
    private float trackSpacing = 4f;
    /** How long a fixed item stays, in ms. */
    private long fixedDuration = 4000;
    /** Scrolling speed, in pixels per frame. */
    private float scrollSpeed = 3f;

    public DanMuSettings() {
    }

    public long getFrameInterval() {
        return frameInterval;
    }

    public DanMuSettings setFrameInterval(long frameInterval) {
        this.frameInterval = Math.max(1, frameInterval);
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public DanMuSettings setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public DanMuSettings setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getMaxTracks() {
        return maxTracks;
    }

    public float getTrackSpacing() {
        return trackSpacing;
    }

    public long getFixedDuration() {
        return fixedDuration;
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }
}

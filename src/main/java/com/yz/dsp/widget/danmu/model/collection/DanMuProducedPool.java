package com.yz.dsp.widget.danmu.model.collection;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

import app.danmu.DanMuTrackAllocator;
import app.model.DanMuItem;
import app.settings.DanMuSettings;
import app.style.DanMuStyle;

/**
 * Lays out incoming items: styles them, measures them, and finds them a track.
 *
 * <p>The view's height is cut into tracks of one line each, and every track has its own
 * {@link DanMuTrackAllocator}, which remembers the last scrolling and the last fixed item it let
 * in. A scrolling item is offered to the tracks from the top down and takes the first one whose
 * allocator admits it (the tail has left, or is far enough from the right edge); it then starts
 * just off the right edge. A fixed item takes the top-most track with no fixed item showing and is
 * centred there. An item no track takes is left unprocessed and unshown, to be offered again.
 *
 * <p>Main thread only.
 */
public class DanMuProducedPool {
    /** The item has a track and a position, and can go on screen. */
    public static final int RESULT_PLACED = 0;
    /** No track is free now; try again later. */
    public static final int RESULT_WAIT = 1;
    /** The item can never be shown (no text, or a type other than 1 and 2). */
    public static final int RESULT_REJECTED = 2;

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DanMuStyle> styles = new ArrayList<>();
    private final List<DanMuTrackAllocator> tracks = new ArrayList<>();

    private int width;
    private int height;

    private float defaultTextSize;
    private int defaultTextColor;
    private int maxTracks;
    private float trackSpacing;
    private long fixedDuration;
    private float speed;
    private float trackHeight;

    public DanMuProducedPool(Context context) {
        this.context = context;
        applySettings(new DanMuSettings());
    }

    /** Takes the text defaults, track limits and speeds from the settings. */
    public void applySettings(DanMuSettings settings) {
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                settings.getTextSize(), context.getResources().getDisplayMetrics());
        defaultTextColor = settings.getTextColor();
        maxTracks = settings.getMaxTracks();
        trackSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                settings.getTrackSpacing(), context.getResources().getDisplayMetrics());
        fixedDuration = settings.getFixedDuration();
        speed = settings.getScrollSpeed();
        rebuildTracks();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        rebuildTracks();
    }

    public void addStyle(DanMuStyle danMuStyle) {
        if (danMuStyle != null) {
            styles.add(danMuStyle);
            rebuildTracks();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Top of the given track, in pixels. */
    public float getTrackTop(int track) {
        return trackSpacing + track * trackHeight;
    }

    /**
     * Tries to give the item a track and a start position.
     *
     * @return {@link #RESULT_PLACED}, {@link #RESULT_WAIT} or {@link #RESULT_REJECTED}
     */
    public int layout(DanMuItem item) {
        if (item == null || item.getText() == null || item.getText().length() == 0) {
            return RESULT_REJECTED;
        }
        if (item.isProcessed()) {
            return RESULT_PLACED;
        }
        int type = item.getType();
        if (type != DanMuItem.TYPE_SCROLL && type != DanMuItem.TYPE_FIXED) {
            return RESULT_REJECTED;
        }
        if (width <= 0 || tracks.isEmpty()) {
            return RESULT_WAIT;
        }
        style(item);
        measure(item);

        item.setShowing(false);
        for (int i = 0; i < tracks.size(); i++) {
            DanMuTrackAllocator allocator = tracks.get(i);
            if (type == DanMuItem.TYPE_FIXED) {
                // The allocator would also admit a fixed item beside a showing one whose x is more
                // than maxGap; centred items would then overlap, so only offer free tracks.
                DanMuItem tail = allocator.fixedTail;
                if (tail != null && tail.isShowing()) {
                    continue;
                }
            }
            allocator.assignTrack(item);
            if (item.isShowing()) {
                place(item, i);
                return RESULT_PLACED;
            }
        }
        return RESULT_WAIT;
    }

    private void place(DanMuItem item, int track) {
        item.setTrack(track);
        item.setY(getTrackTop(track));
        if (item.getType() == DanMuItem.TYPE_SCROLL) {
            item.setX(width);
        } else {
            item.setX((width - item.getWidth()) / 2f);
            item.setRemainingTime(item.getDuration() > 0 ? item.getDuration() : fixedDuration);
        }
        item.setProcessed(true);
    }

    private void style(DanMuItem item) {
        item.applyStyle(defaultTextColor, true, defaultTextSize);
        for (DanMuStyle style : styles) {
            // a later style overrides an earlier one, but never a value set on the item
            item.applyStyle(style.getTextColor(), style.hasTextColor(), style.getTextSize());
        }
    }

    private void measure(DanMuItem item) {
        paint.setTextSize(item.getTextSize());
        item.setWidth(paint.measureText(item.getText()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        if (lineHeight <= 0) {
            lineHeight = item.getTextSize() * 1.2f;
            item.setAscent(-item.getTextSize());
        } else {
            item.setAscent(fm.ascent);
        }
        item.setHeight(lineHeight);
    }

    private float lineHeightFor(float textSize) {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        return lineHeight > 0 ? lineHeight : textSize * 1.2f;
    }

    /** Recomputes the tracks, keeping the allocators (and their tails) of tracks that remain. */
    private void rebuildTracks() {
        float size = defaultTextSize;
        for (DanMuStyle style : styles) {
            if (style.getTextSize() > 0) {
                size = style.getTextSize();
            }
        }
        trackHeight = lineHeightFor(size) + trackSpacing;
        int count = 0;
        if (width > 0 && height > 0 && trackHeight > 0) {
            count = (int) ((height - trackSpacing) / trackHeight);
            if (count < 1) {
                count = 1;
            }
            if (maxTracks > 0 && count > maxTracks) {
                count = maxTracks;
            }
        }
        while (tracks.size() > count) {
            tracks.remove(tracks.size() - 1);
        }
        while (tracks.size() < count) {
            tracks.add(new DanMuTrackAllocator());
        }
        for (DanMuTrackAllocator allocator : tracks) {
            allocator.screenWidth = width;
            allocator.speed = speed;
            allocator.scrollTrackCount = count;
            allocator.fixedTrackCount = count;
        }
    }
}

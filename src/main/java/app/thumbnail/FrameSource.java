/*
 * Declares a video frame source: a readiness check, a size lookup by Uri, a frame grab for a
 * region at a millisecond time, and release.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface FrameSource {

    boolean isReady();

    Point getVideoSize(Context context, Uri uri) throws Exception;

    Bitmap getFrame(Rect videoArea, int startMs);

    void release();
}

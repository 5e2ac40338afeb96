/*
 * Contract for loading a Bitmap from a Uri with a Context; implementations may throw any
 * Exception.
 */
package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapLoader {
    Bitmap loadBitmap(Context context, Uri uri) throws Exception;//加载bitmap
}

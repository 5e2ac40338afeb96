/*
 * Static helpers return Glide's request manager cast to ImageRequests. The cast holds only while
 * Glide's generated module makes ImageRequests the request manager type; otherwise it throws
 * ClassCastException.
 */
package app.image;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide: hands out the app's ImageRequests (see GeneratedAppGlideModuleImpl).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static ImageRequests with(Context context) {
        return (ImageRequests) Glide.with(context);
    }

    public static ImageRequests with(View view) {
        return (ImageRequests) Glide.with(view);
    }

    public static ImageRequests with(Fragment fragment) {
        return (ImageRequests) Glide.with(fragment);
    }

    /**
     * These methods are aliases that delegate to the matching with overload, so both spellings
     * return the same request manager.
     */
    public static ImageRequests withContext(Context context) {
        return with(context);
    }

    public static ImageRequests withView(View view) {
        return with(view);
    }

    public static ImageRequests withSupportFragment(Fragment fragment) {
        return with(fragment);
    }
}

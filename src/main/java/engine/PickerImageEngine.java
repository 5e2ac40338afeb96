/*
 * Each of the four picker entry points first asks canLoad and returns silently if the context is
 * null or is a finishing or destroyed activity, then builds a Glide request tied to that context.
 * The plain preview loads straight into its view. The long-image preview decodes a bitmap, and a
 * custom target decides on arrival which of the two views shows it and drives the loading
 * callback. Folder covers and grid thumbnails are size-capped and centre-cropped; the two size
 * constants are the only state the methods share.
 */
package engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the image picker's pictures through Glide: previews, folder covers and grid thumbnails.
 */
public class PickerImageEngine implements ImageEngine {

    /**
     * Folder covers are small and decoded at half this size.
     */
    private static final int FOLDER_SIZE = 180;
    /**
     * Edge, in pixels, of the square grid thumbnails are requested at before centre cropping.
     */
    private static final int GRID_SIZE = 200;

    /**
     * A preview at full size.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A preview that may be a long image: long images go into longImageView, which can scroll and
     * zoom, and everything else into imageView. The callback shows its loading state until the
     * bitmap arrives or fails.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView,
                          final OnImageCompleteCallback callback) {
        if (!canLoad(context)) {
            return;
        }
        // asBitmap is needed because the target has to read the decoded width and height to choose
        // a view.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    // Calling super first keeps the target's placeholder handling before the
                    // callback shows its loading state.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    // A failure also ends the loading state, so the callback is never left showing
                    // it.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    // Loading is hidden before the null check, so it also ends when no bitmap
                    // arrives.
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource == null) {
                            return;
                        }
                        // longImage can only be true when longImageView is not null, which keeps
                        // the unguarded longImageView calls in the long-image branch below from
                        // meeting null.
                        boolean longImage = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        if (longImageView != null) {
                            longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                        }
                        // After this exactly one of the two views is visible, and the hidden one
                        // keeps whatever it showed before.
                        imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                        if (longImage) {
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setDoubleTapZoomDuration(100);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                            // The view state is given as scale 0, centre at (0, 0) and orientation
                            // 0 rather than anything carried over from an earlier image.
                            longImageView.setImage(ImageSource.cachedBitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * The cover of an album folder: a small centre-cropped bitmap.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // With override 180 by 180 and sizeMultiplier 0.5, the request comes to about 90 by 90
        // pixels. asBitmap also turns an animated source into a still cover.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(FOLDER_SIZE, FOLDER_SIZE)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .into(imageView);
    }

    /**
     * A thumbnail in the picker's grid, centre-cropped.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // Unlike the folder cover, this has no asBitmap, so Glide picks the resource type itself.
        Glide.with(context)
                .load(url)
                .override(GRID_SIZE, GRID_SIZE)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Glide refuses loads for a destroyed activity, so those are skipped.
     */
    private static boolean canLoad(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A context that is not an activity, such as the application context, passes whenever it
        // is not null.
        return context != null;
    }
}

package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subtype of RequestOptions that re-declares each chained method with this class as its return
 * type, so a chain started here keeps the subtype without a cast at the call site. Every override
 * only calls the superclass method and casts its result. The cast holds only while that method
 * returns this object or another of the same runtime class; anything else throws
 * ClassCastException.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable{

    // Locked instances shared by the static factories below, created on first use.
    public static ImageRequestOptions cachedOptionsX;
    public static ImageRequestOptions cachedOptionsV;
    public static ImageRequestOptions cachedOptionsY;
    public static ImageRequestOptions cachedOptionsW;
    public static ImageRequestOptions cachedOptionsZ;
    public static ImageRequestOptions cachedOptionsU;

    /**
     * Each of-style factory starts from a new instance, so no two calls share option state. Only
     * the sharedOptions methods hand one object to every caller.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofFallback(@Nullable Drawable drawable) {
        return (new ImageRequestOptions()).E0(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return (new ImageRequestOptions()).Q0(transformation);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofPriority(@NonNull Priority priority) {
        return (new ImageRequestOptions()).priority(priority);
    }

    /**
     * Built once and kept in a public static field. Every caller gets the same object, so state
     * set on it is seen by all later callers. A null field is rebuilt on the next call, so
     * assigning null forces a fresh instance.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedOptionsW() {
        if (cachedOptionsW == null) {
            cachedOptionsW =(new ImageRequestOptions()).c().b();
        }

        return cachedOptionsW;
    }

    /**
     * Same shared, build-on-first-call pattern as sharedOptionsW, cached in cachedOptionsV.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedOptionsV() {
        if (cachedOptionsV == null) {
            cachedOptionsV = (new ImageRequestOptions()).k().b();
        }

        return cachedOptionsV;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofSignature(@NonNull Key key) {
        return (new ImageRequestOptions()).signature(key);
    }

    /**
     * Same shared pattern, cached in cachedOptionsX.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedOptionsX() {
        if (cachedOptionsX == null) {
            cachedOptionsX = (new ImageRequestOptions()).m().b();
        }

        return cachedOptionsX;
    }

    /**
     * The FloatRange bounds are lint hints only; a value outside 0 to 1 is passed on unchanged.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        return (new ImageRequestOptions()).sizeMultiplier(multiplier);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofFlag(boolean flag) {
        return (new ImageRequestOptions()).N0(flag);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofResourceClass(@NonNull Class<?> resourceClass) {
        return (new ImageRequestOptions()).decode(resourceClass);
    }

    /**
     * The non-negative bound is a lint hint; any int reaches P0 as given.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofTimeout(@IntRange(from = 0L) int value) {
        return (new ImageRequestOptions()).P0(value);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofDiskStrategy(@NonNull DiskCacheStrategy strategy) {
        return (new ImageRequestOptions()).diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofDownsample(@NonNull DownsampleStrategy strategy) {
        return (new ImageRequestOptions()).downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return (new ImageRequestOptions()).encodeFormat(format);
    }

    /**
     * Quality is annotated 0 to 100 for lint only; this method passes any int through.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofCompressQuality(@IntRange(from = 0L,to = 100L) int quality) {
        return (new ImageRequestOptions()).x(quality);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofErrorResource(@DrawableRes int resourceId) {
        return (new ImageRequestOptions()).y(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofErrorDrawable(@Nullable Drawable drawable) {
        return (new ImageRequestOptions()).z(drawable);
    }

    /**
     * Same shared pattern, cached in cachedOptionsU.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedOptionsU() {
        if (cachedOptionsU == null) {
            cachedOptionsU = (new ImageRequestOptions()).C().b();
        }

        return cachedOptionsU;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofDecodeFormat(@NonNull DecodeFormat format) {
        return (new ImageRequestOptions()).format(format);
    }

    /**
     * The non-negative bound on frameTime is a lint hint; no runtime check is made here.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofFrameTime(@IntRange(from = 0L)  long frameTime) {
        return (new ImageRequestOptions()).frame(frameTime);
    }

    /**
     * Same shared pattern, cached in cachedOptionsZ.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedOptionsZ() {
        if (cachedOptionsZ == null) {
            cachedOptionsZ = (new ImageRequestOptions()).t().b();
        }

        return cachedOptionsZ;
    }

    /**
     * Same shared pattern, cached in cachedOptionsY.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedOptionsY() {
        if (cachedOptionsY == null) {
            cachedOptionsY = (new ImageRequestOptions()).u().b();
        }

        return cachedOptionsY;
    }

    @NonNull
    @CheckResult
    public static <T> ImageRequestOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
        return (new ImageRequestOptions()).set(option, value);
    }

    /**
     * The single int is passed on as given, with no check on its sign.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofOverrideSize(int size) {
        return (new ImageRequestOptions()).B0(size);
    }

    /**
     * Width and height go through unchanged; no check is made here.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofOverrideDimensions(int width, int height) {
        return (new ImageRequestOptions()).override(width, height);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofFallbackResource(@DrawableRes int resourceId) {
        return (new ImageRequestOptions()).D0(resourceId);
    }

    /**
     * Covariant clone so callers get this type back. The cast relies on the superclass clone
     * keeping the runtime class, as Object.clone does.
     */
    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        return (ImageRequestOptions)super.clone();
    }

    /**
     * Unlike most chained methods here, this one has no CheckResult, so lint does not flag callers
     * that ignore its result.
     */
    @Override
    public @NonNull ImageRequestOptions b() {
        return (ImageRequestOptions)super.b();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        return (ImageRequestOptions)super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestOptions T0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageRequestOptions)super.T0(resourceClass, transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final @NonNull ImageRequestOptions V0(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions)super.V0(transformations);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions Q0(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.Q0(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    public final @NonNull ImageRequestOptions W0(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestOptions)super.W0(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions q() {
        return (ImageRequestOptions)super.q();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions t() {
        return (ImageRequestOptions)super.t();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions y(@DrawableRes int resourceId) {
        return (ImageRequestOptions)super.y(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions z(@Nullable Drawable drawable) {
        return (ImageRequestOptions)super.z(drawable);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions A(@DrawableRes int resourceId) {
        return (ImageRequestOptions)super.A(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions B(@Nullable Drawable drawable) {
        return (ImageRequestOptions)super.B(drawable);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions u() {
        return (ImageRequestOptions)super.u();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions frame(@IntRange(from = 0L) long frameTime) {
        return (ImageRequestOptions)super.frame(frameTime);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequestOptions)super.encodeFormat(format);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions x(@IntRange(from = 0L, to = 100L) int quality) {
        return (ImageRequestOptions)super.x(quality);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions E0(@Nullable Drawable drawable) {
        return (ImageRequestOptions)super.E0(drawable);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions D0(@DrawableRes int resourceId) {
        return (ImageRequestOptions)super.D0(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions format(@NonNull DecodeFormat format) {
        return (ImageRequestOptions)super.format(format);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions)super.downsample(strategy);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions c() {
        return (ImageRequestOptions)super.c();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions P0(@IntRange(from = 0L) int value) {
        return (ImageRequestOptions)super.P0(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions N0(boolean flag) {
        return (ImageRequestOptions)super.N0(flag);
    }

    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequestOptions)super.set(option, value);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions X0(boolean flag) {
        return (ImageRequestOptions)super.X0(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions Y0(boolean flag) {
        return (ImageRequestOptions)super.Y0(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions s0(boolean flag) {
        return (ImageRequestOptions)super.s0(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions C() {
        return (ImageRequestOptions)super.C();
    }


    /**
     * No CheckResult here either, so ignoring the returned value draws no lint warning.
     */
    @Override
    @NonNull
    public ImageRequestOptions r0() {
        return (ImageRequestOptions)super.r0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions)super.priority(priority);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions signature(@NonNull Key key) {
        return (ImageRequestOptions)super.signature(key);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions t0() {
        return (ImageRequestOptions)super.t0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions u0() {
        return (ImageRequestOptions)super.u0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions v0() {
        return (ImageRequestOptions)super.v0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions m() {
        return (ImageRequestOptions)super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions y0(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.y0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageRequestOptions A0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageRequestOptions)super.A0(resourceClass, transformation);
    }

    /**
     * Accepts any BaseRequestOptions; the result is cast back to this class like every other
     * override.
     */
    @Override
    @CheckResult
    public @NonNull ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestOptions)super.apply(options);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions)super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions B0(int size) {
        return (ImageRequestOptions)super.B0(size);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions)super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions theme(@Nullable Resources.Theme theme) {
        return (ImageRequestOptions)super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions w0() {
        return (ImageRequestOptions)super.w0();
    }
}

/*
 * A Glide RequestOptions subclass offering static factories that each produce an options object
 * with one setting applied, plus overrides that keep ImageRequestOptions as the return type when
 * calls are chained. The factories named of... build a fresh instance on every call. The factories
 * named shared... build one instance the first time they are called, make it auto-cloning, store
 * it in a public static field, and return that same object afterwards. The results are meant to be
 * passed to apply on a request builder, which copies their set fields into the request.
 */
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
 * Being final and declaring no instance fields, it keeps all option state in the Glide parent. Its
 * overrides only narrow return types.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable{

    // Locked instances shared by the static factories below, created on first use.
    public static ImageRequestOptions cachedCircleCrop;
    /**
     * These are public and not final, so any code can replace them. A shared method rebuilds its
     * instance only while the matching field is null.
     */
    public static ImageRequestOptions cachedCenterInside;
    public static ImageRequestOptions cachedDontTransform;
    public static ImageRequestOptions cachedCenterCrop;
    public static ImageRequestOptions cachedDontAnimate;
    public static ImageRequestOptions cachedFitCenter;

    /**
     * Each of-style factory starts from a new instance, so no two calls share option state. Only
     * the shared-style methods hand one object to every caller.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofPlaceholder(@Nullable Drawable drawable) {
        // A null drawable still records the placeholder as set, so apply copies that null over a
        // placeholder set earlier on the target.
        return (new ImageRequestOptions()).placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofBitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Applies the bitmap transformation as a required one, so a resource type it cannot handle
        // makes the load fail rather than skip it.
        return (new ImageRequestOptions()).transform(transformation);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofPriority(@NonNull Priority priority) {
        return (new ImageRequestOptions()).priority(priority);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedCenterCrop() {
        // Only the first call that finds the field null builds the instance. Every later call
        // returns that same object.
        if (cachedCenterCrop == null) {
            // autoClone locks the instance and makes any later option call return a changed copy,
            // so a caller chaining onto the shared object cannot alter what other callers receive.
            cachedCenterCrop =(new ImageRequestOptions()).centerCrop().autoClone();
        }

        return cachedCenterCrop;
    }

    /**
     * Same shared, build-on-first-call pattern as sharedCenterCrop, cached in cachedCenterInside.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedCenterInside() {
        if (cachedCenterInside == null) {
            // Built the same way as centerCrop, with centerInside applied before the instance is
            // locked.
            cachedCenterInside = (new ImageRequestOptions()).centerInside().autoClone();
        }

        return cachedCenterInside;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofSignature(@NonNull Key key) {
        // The key becomes part of the cache key, so requests given different keys are cached
        // apart.
        return (new ImageRequestOptions()).signature(key);
    }

    /**
     * Same shared pattern, cached in cachedCircleCrop.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedCircleCrop() {
        if (cachedCircleCrop == null) {
            // circleCrop must run before autoClone, because once auto-cloning is enabled, the
            // option call would go to a copy and not to the stored instance.
            cachedCircleCrop = (new ImageRequestOptions()).circleCrop().autoClone();
        }

        return cachedCircleCrop;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        // The parent rejects multipliers below 0 or above 1.
        return (new ImageRequestOptions()).sizeMultiplier(multiplier);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofSkipMemoryCache(boolean flag) {
        // The factory is built from a new instance, so passing false yields options that
        // explicitly record the memory cache as enabled.
        return (new ImageRequestOptions()).skipMemoryCache(flag);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofResourceClass(@NonNull Class<?> resourceClass) {
        // The resource class limits which decoders the load may use, for example only those that
        // produce a Bitmap.
        return (new ImageRequestOptions()).decode(resourceClass);
    }

    /**
     * The non-negative bound is a lint hint; any int reaches timeout as given.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions ofTimeout(@IntRange(from = 0L) int value) {
        return (new ImageRequestOptions()).timeout(value);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofDiskStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy is copied by apply only because this instance marks it as set. A fresh
        // instance marks nothing else.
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
        // The format is used when a transformed bitmap is written to the disk cache.
        return (new ImageRequestOptions()).encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofCompressQuality(@IntRange(from = 0L,to = 100L) int quality) {
        // The bound is a lint hint only. Values outside 0 to 100 reach encodeQuality unchanged.
        return (new ImageRequestOptions()).encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofErrorResource(@DrawableRes int resourceId) {
        // A resource id and an error drawable replace each other. Setting one clears the other on
        // this instance.
        return (new ImageRequestOptions()).error(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofErrorDrawable(@Nullable Drawable drawable) {
        return (new ImageRequestOptions()).error(drawable);
    }

    /**
     * Same shared pattern, cached in cachedFitCenter.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedFitCenter() {
        if (cachedFitCenter == null) {
            // The fitCenter transformation is applied first and then locked, as in the other
            // shared factories.
            cachedFitCenter = (new ImageRequestOptions()).fitCenter().autoClone();
        }

        return cachedFitCenter;
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofDecodeFormat(@NonNull DecodeFormat format) {
        // The decode format chooses the bitmap configuration, for example trading colour depth for
        // memory.
        return (new ImageRequestOptions()).format(format);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofFrameTime(@IntRange(from = 0L)  long frameTime) {
        // The frame time is in microseconds and picks a video frame to decode.
        return (new ImageRequestOptions()).frame(frameTime);
    }

    /**
     * Same shared pattern, cached in cachedDontAnimate.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedDontAnimate() {
        if (cachedDontAnimate == null) {
            // The result disables the placeholder-to-image animation for every request it is
            // applied to.
            cachedDontAnimate = (new ImageRequestOptions()).dontAnimate().autoClone();
        }

        return cachedDontAnimate;
    }

    /**
     * Same shared pattern, cached in cachedDontTransform.
     */
    @NonNull
    @CheckResult
    public static ImageRequestOptions sharedDontTransform() {
        if (cachedDontTransform == null) {
            // Clears any transformation, so applying these options also removes transformations
            // set earlier on the request.
            cachedDontTransform = (new ImageRequestOptions()).dontTransform().autoClone();
        }

        return cachedDontTransform;
    }

    @NonNull
    @CheckResult
    public static <T> ImageRequestOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
        // One option is stored per key, so applying two of these for the same option keeps the
        // value from the later apply.
        return (new ImageRequestOptions()).set(option, value);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofOverrideSize(int size) {
        // Square target: ofOverrideSize(64) gives a 64 by 64 override.
        return (new ImageRequestOptions()).override(size);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofOverrideDimensions(int width, int height) {
        // Width and height are in pixels and replace the target's measured size.
        return (new ImageRequestOptions()).override(width, height);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions ofPlaceholderResource(@DrawableRes int resourceId) {
        return (new ImageRequestOptions()).placeholder(resourceId);
    }

    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        // The copy is neither locked nor auto-cloning, so it can be changed even when taken from a
        // shared instance.
        return (ImageRequestOptions)super.clone();
    }

    @Override
    public @NonNull ImageRequestOptions autoClone() {
        // Locks this instance and turns on auto-cloning. From then on, option calls return
        // modified copies and leave this instance as it is.
        return (ImageRequestOptions)super.autoClone();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        // Scales the requested size. For example, 0.5 on a 200 by 200 target gives 100 by 100.
        return (ImageRequestOptions)super.sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageRequestOptions)super.transform(resourceClass, transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final @NonNull ImageRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // final is required for @SafeVarargs on an instance method. The transformations run in the
        // order given.
        return (ImageRequestOptions)super.transform(transformations);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.transform(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    public final @NonNull ImageRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Routed to the same parent method chain as transform, kept with the same signature and
        // varargs rules.
        return (ImageRequestOptions)super.transforms(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions disallowHardwareConfig() {
        return (ImageRequestOptions)super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions)super.dontAnimate();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions)super.error(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions)super.error(drawable);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions fallback(@DrawableRes int resourceId) {
        return (ImageRequestOptions)super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions fallback(@Nullable Drawable drawable) {
        return (ImageRequestOptions)super.fallback(drawable);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions dontTransform() {
        // Removes any transformation set so far and also stops later defaults from adding one.
        return (ImageRequestOptions)super.dontTransform();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions frame(@IntRange(from = 0L) long frameTime) {
        return (ImageRequestOptions)super.frame(frameTime);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequestOptions)super.encodeFormat(format);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (ImageRequestOptions)super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        // Like the error drawable, a placeholder drawable and a placeholder resource id clear each
        // other on the parent.
        return (ImageRequestOptions)super.placeholder(drawable);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions)super.placeholder(resourceId);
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
    public @NonNull ImageRequestOptions centerCrop() {
        return (ImageRequestOptions)super.centerCrop();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions timeout(@IntRange(from = 0L) int value) {
        // The value is passed through unchanged. Its meaning and unit are handled by the fetcher
        // that reads it.
        return (ImageRequestOptions)super.timeout(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions skipMemoryCache(boolean flag) {
        return (ImageRequestOptions)super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageRequestOptions)super.set(option, value);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions)super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (ImageRequestOptions)super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions fitCenter() {
        return (ImageRequestOptions)super.fitCenter();
    }


    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // A locked instance refuses further changes unless auto-cloning is also on. Use clone to
        // get a changeable copy.
        return (ImageRequestOptions)super.lock();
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
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions)super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions)super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions)super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions)super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Applied only to resource types that support the transformation. Other types load without
        // it instead of failing.
        return (ImageRequestOptions)super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageRequestOptions)super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Only fields that options has set are copied over this instance. Unset fields leave the
        // current values in place.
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
    public ImageRequestOptions override(int size) {
        return (ImageRequestOptions)super.override(size);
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
        // The theme is used when resolving drawable resources, such as placeholder or error ids,
        // that depend on theme attributes.
        return (ImageRequestOptions)super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestOptions optionalFitCenter() {
        // The optional form of fitCenter. Resource types without a matching transformation load
        // untransformed.
        return (ImageRequestOptions)super.optionalFitCenter();
    }
}

/*
 * A Glide RequestBuilder subclass that re-declares the fluent option, listener, thumbnail and load
 * methods so that a chain of calls keeps the ImageRequestBuilder<TranscodeType> type instead of
 * falling back to the parent's RequestBuilder. Each override forwards to the parent and casts the
 * result. The request state lives in the parent and is shared by the whole chain.
 * getDownloadOnlyRequest is the one method that builds a new object of this class. A typical path
 * is construct, set options, call load, then hand the builder to Glide to start the request.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Declares no fields of its own, so the option and load overrides below only narrow the return
 * type. Their unchecked casts hold because each parent method returns either this builder or a
 * copy made through clone, and cloning keeps the runtime class.
 */
public class ImageRequestBuilder<TranscodeType>  extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Takes the target transcode class plus another builder; getDownloadOnlyRequest uses it to derive a File-producing
     * builder from this one.
     */
    public ImageRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        // The parent reads the Glide instance, request manager, context and model from other
        // rather than taking them as separate arguments.
        super(transcodeClass, other);
    }

    public ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // transcodeClass fixes what the finished request yields, such as Drawable, Bitmap or File.
        // The other arguments tie the builder to one Glide instance and one request manager.
        super(glide, requestManager, transcodeClass, context);
    }
    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> centerCrop() {
        // This uses a raw cast where the other methods use the parameterized one. Both compile to
        // the same runtime check, so the result is the same.
        return (ImageRequestBuilder) super.centerCrop();
    }
    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestBuilder<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // The transformation applies only to resources decoded as resourceClass, so one request
        // can carry separate transformations for different resource types.
        return (ImageRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Sets a fixed target size in pixels, used in place of the target view's measured size.
        // For example, override(300, 200) decodes for a 300 by 200 target.
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // A resource id and a drawable placeholder are alternatives. Setting one through the
        // parent clears the other.
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // Affects the order in which queued loads are started relative to each other.
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Option values are keyed by the option, so setting the same option twice keeps the later
        // value.
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard bound lets transition options written for a supertype of TranscodeType be
        // reused here.
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> circleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        // The key joins the cache key, so changing it, for example to a file's modification time,
        // makes the next load miss entries cached under the old key.
        return (ImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType>  sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float multiplier) {
        // Scales the target size. For example, 0.5 against a 400 by 300 target loads at 200 by
        // 150. The parent rejects values outside 0 to 1.
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(multiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // Passing true bypasses only the memory cache for this load. Disk caching is governed
        // separately by diskCacheStrategy.
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (ImageRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (ImageRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        return (ImageRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType>  diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType>  encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType>  encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        // The quality value, 0 to 100, is used when a bitmap is compressed with a lossy format
        // such as JPEG. PNG compression ignores it.
        return (ImageRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  timeout(@IntRange(from = 0L) int value) {
        return (ImageRequestBuilder<TranscodeType>) super.timeout(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  dontTransform() {
        return (ImageRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType>  error(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        // The given builder starts only if this request fails. Passing null removes an error
        // request set earlier.
        return (ImageRequestBuilder<TranscodeType>) super.error(requestBuilder);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        // Loads the same model at a fraction of the target size. For example, 0.25 on a 400 by 400
        // target gives a 100 by 100 preview, shown until the full image arrives.
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(multiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(requestBuilder);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> fallback(@DrawableRes int resourceId) {
        // Shown when the model is null, which is distinct from the error drawable used when a
        // non-null model fails to load.
        return (ImageRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Copies only the fields that options has set. Fields left unset keep their current
        // values, so when two applied options overlap, the later one wins.
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> frame(@IntRange(from = 0L) long frameTime) {
        // The frame time is in microseconds and selects which video frame is decoded.
        return (ImageRequestBuilder<TranscodeType>) super.frame(frameTime);
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // final is required here because the language allows @SafeVarargs on an instance method
        // only when it is final or private.
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        // The copy can be changed without affecting this builder. This lets one configured builder
        // serve as a template for several loads.
        return (ImageRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  addListener(@Nullable RequestListener<TranscodeType> listener) {
        // Appends to any listeners already set. By contrast, listener replaces them all.
        return (ImageRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces every listener set so far with this one. Passing null leaves none.
        return (ImageRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  optionalCenterCrop() {
        // The optional variants apply the transformation only where the decoded resource type
        // supports it and skip it otherwise, rather than failing the load.
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType>  load(@Nullable Bitmap bitmap) {
        // Each load overload sets the model. Calling load again replaces the earlier model rather
        // than adding a second one.
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (ImageRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Accepts any model type; whether it can be loaded depends on the model loaders registered
        // with Glide.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (ImageRequestBuilder<TranscodeType>) super.load(url);
    }

    // A File request built from this one, with the options held in DOWNLOAD_ONLY_OPTIONS applied.
    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<File> getDownloadOnlyRequest() {
        // Calling apply on the new builder goes through the apply override above, so it already
        // returns ImageRequestBuilder<File> and needs no cast here.
        return new ImageRequestBuilder<>(File.class,this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable byte[] bytes) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bytes);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Transformations given together run in order, each on the output of the one before.
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Override
    @Deprecated
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // Passing true makes the load fail instead of fetching from the source when no cache holds
        // the resource.
        return (ImageRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public @NonNull <Y> ImageRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public @NonNull ImageRequestBuilder<TranscodeType> override(int size) {
        // Square shorthand: override(128) gives the same target as override(128, 128).
        return (ImageRequestBuilder<TranscodeType>) super.override(size);
    }
}

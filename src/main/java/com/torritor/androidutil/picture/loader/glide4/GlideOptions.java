/*
 * A RequestOptions subclass whose methods narrow their return type to GlideOptions, so chained
 * calls keep the subclass type. Most static factories make a new instance and apply one option to
 * it. Six factories for common transforms and no-animation instead build their instance once, mark
 * it autoClone, and return that same shared object on every call. Instance overrides delegate to
 * RequestOptions and cast the result, which is either this object or a clone of it and so keeps
 * its runtime class.
 */
package com.torritor.androidutil.picture.loader.glide4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;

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
 * Contains all the Glide options available through RequestOptions for Applications that include
 * this module.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Each of these six fields is null until its factory first runs, then holds one shared instance
   * for all later callers.
   */
  private static GlideOptions fitCenterOptions;
  private static GlideOptions centerInsideOptions;
  private static GlideOptions centerCropOptions;
  private static GlideOptions circleCropOptions;
  private static GlideOptions noTransformationOptions;
  private static GlideOptions noAnimationOptions;

  /**
   * @see RequestOptions#bitmapTransform(Transformation)
   */
  @CheckResult
  public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
    // Uses transform rather than optionalTransform, so the transformation is required, not skipped
    // for unknown resource types.
    return new GlideOptions().transform(transformation);
  }

  /**
   * Returns a cached fitCenter() {@link RequestOptions} that has not been locked with
   * {@link RequestOptions#lock()}.
   *
   * @see #fitCenter()
   */
  public static GlideOptions fitCenterTransform() {
    // autoClone makes any change to the shared instance act on a clone:
    // fitCenterTransform().override(100) returns a new object, and the next fitCenterTransform()
    // still has no override.
    if (fitCenterOptions == null) {
      fitCenterOptions = new GlideOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  /**
   * Returns a cached centerInside() {@link RequestOptions} that has not been locked with
   * {@link RequestOptions#lock()}.
   *
   * @see #centerInside()
   */
  public static GlideOptions centerInsideTransform() {
    // Same caching as fitCenterTransform, so callers can chain on the result without touching one
    // another's options.
    if (centerInsideOptions == null) {
      centerInsideOptions = new GlideOptions().centerInside().autoClone();
    }
    return centerInsideOptions;
  }

  /**
   * Returns a cached centerCrop() {@link RequestOptions} that has not been locked with
   * {@link RequestOptions#lock()}.
   *
   * @see #centerCrop()
   */
  public static GlideOptions centerCropTransform() {
    // The cached instance is unlocked for reading, but any setter on it yields a copy because of
    // autoClone.
    if (centerCropOptions == null) {
      centerCropOptions = new GlideOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  /**
   * Returns a cached circleCrop() {@link RequestOptions} that has not been locked with
   * {@link RequestOptions#lock()}.
   *
   * @see #circleCrop()
   */
  public static GlideOptions circleCropTransform() {
    // circleCrop is built on this fresh instance before autoClone, so the crop is part of the
    // cached options.
    if (circleCropOptions == null) {
      circleCropOptions = new GlideOptions().circleCrop().autoClone();
    }
    return circleCropOptions;
  }

  /**
   * Returns a cached {@link #dontTransform()} {@link RequestOptions} that has not been locked
   * with {@link RequestOptions#lock()}.
   *
   * @see #dontTransform()
   */
  public static GlideOptions noTransformation() {
    if (noTransformationOptions == null) {
      // dontTransform clears transformations; on a fresh instance it leaves the cached options
      // with none.
      noTransformationOptions = new GlideOptions().dontTransform().autoClone();
    }
    return noTransformationOptions;
  }

  /**
   * Returns a cached {@link #dontAnimate()} {@link RequestOptions} that has not been locked
   * with {@link RequestOptions#lock()}.
   *
   * @see #dontAnimate()
   */
  public static GlideOptions noAnimation() {
    if (noAnimationOptions == null) {
      // dontAnimate turns off transitions for any request that applies these options.
      noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
    }
    return noAnimationOptions;
  }

  /**
   * @see RequestOptions#option(Option, Object)
   */
  @CheckResult
  public static <T> GlideOptions option(Option<T> option, T value) {
    // The shared type parameter makes the value type match the option's type at compile time.
    return new GlideOptions().set(option, value);
  }

  /**
   * @see RequestOptions#decodeTypeOf(Class)
   */
  @CheckResult
  public static GlideOptions decodeTypeOf(Class<?> resourceClass) {
    // Sets the resource class the request decodes to.
    return new GlideOptions().decode(resourceClass);
  }

  /**
   * @see RequestOptions#diskCacheStrategyOf(DiskCacheStrategy)
   */
  @CheckResult
  public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
    return new GlideOptions().diskCacheStrategy(strategy);
  }

  /**
   * @see RequestOptions#priorityOf(Priority)
   */
  @CheckResult
  public static GlideOptions priorityOf(Priority priority) {
    return new GlideOptions().priority(priority);
  }

  /**
   * @see RequestOptions#placeholderOf(Drawable)
   */
  @CheckResult
  public static GlideOptions placeholderOf(Drawable drawable) {
    return new GlideOptions().placeholder(drawable);
  }

  /**
   * @see RequestOptions#placeholderOf(int)
   */
  @CheckResult
  public static GlideOptions placeholderOf(int resourceId) {
    return new GlideOptions().placeholder(resourceId);
  }

  /**
   * @see RequestOptions#errorOf(Drawable)
   */
  @CheckResult
  public static GlideOptions errorOf(Drawable drawable) {
    return new GlideOptions().error(drawable);
  }

  /**
   * @see RequestOptions#errorOf(int)
   */
  @CheckResult
  public static GlideOptions errorOf(int resourceId) {
    return new GlideOptions().error(resourceId);
  }

  /**
   * @see RequestOptions#skipMemoryCacheOf(boolean)
   */
  @CheckResult
  public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
    return new GlideOptions().skipMemoryCache(skipMemoryCache);
  }

  /**
   * @see RequestOptions#overrideOf(int,int)
   */
  @CheckResult
  public static GlideOptions overrideOf(int width, int height) {
    // Target width and height in pixels, used instead of the size of the target view.
    return new GlideOptions().override(width, height);
  }

  /**
   * @see RequestOptions#overrideOf(int)
   */
  @CheckResult
  public static GlideOptions overrideOf(int size) {
    // A single size is used for both sides: overrideOf(200) matches overrideOf(200, 200).
    return new GlideOptions().override(size);
  }

  /**
   * @see RequestOptions#signatureOf(Key)
   */
  @CheckResult
  public static GlideOptions signatureOf(Key key) {
    // The key goes into the cache key, so changing it stops older cache entries for the same model
    // from being reused.
    return new GlideOptions().signature(key);
  }

  /**
   * @see RequestOptions#sizeMultiplierOf(float)
   */
  @CheckResult
  public static GlideOptions sizeMultiplierOf(float multiplier) {
    // Scales the target size: 0.5 on a 400x300 target loads at 200x150; RequestOptions rejects
    // values outside 0 to 1.
    return new GlideOptions().sizeMultiplier(multiplier);
  }

  /**
   * @see RequestOptions#formatOf(DecodeFormat)
   */
  @CheckResult
  public static GlideOptions formatOf(DecodeFormat format) {
    return new GlideOptions().format(format);
  }

  /**
   * @see RequestOptions#frameOf(long)
   */
  @CheckResult
  public static GlideOptions frameOf(long frameTimeMicros) {
    // Time in microseconds: 2000000 picks the frame at two seconds.
    return new GlideOptions().frame(frameTimeMicros);
  }

  /**
   * @see RequestOptions#downsampleOf(DownsampleStrategy)
   */
  @CheckResult
  public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
    return new GlideOptions().downsample(strategy);
  }

  /**
   * @see RequestOptions#timeoutOf(int)
   */
  @CheckResult
  public static GlideOptions timeoutOf(int timeoutMs) {
    // Timeout in milliseconds.
    return new GlideOptions().timeout(timeoutMs);
  }

  /**
   * @see RequestOptions#encodeQualityOf(int)
   */
  @CheckResult
  public static GlideOptions encodeQualityOf(int quality) {
    // Quality from 0 to 100 used when bitmaps are compressed for encoding.
    return new GlideOptions().encodeQuality(quality);
  }

  /**
   * @see RequestOptions#encodeFormatOf(Bitmap.CompressFormat)
   */
  @CheckResult
  public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
    return new GlideOptions().encodeFormat(format);
  }

  /**
   * @see RequestOptions#apply(BaseRequestOptions)
   */
  @CheckResult
  @Override
  public GlideOptions apply(BaseRequestOptions<?> options) {
    // Copies the options set on the argument onto this object, overwriting any that both have.
    return (GlideOptions) super.apply(options);
  }

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @CheckResult
  @Override
  public GlideOptions sizeMultiplier(float multiplier) {
    return (GlideOptions) super.sizeMultiplier(multiplier);
  }

  /**
   * @see RequestOptions#useUnlimitedSourceGeneratorsPool(boolean)
   */
  @CheckResult
  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    // Each override here casts what RequestOptions returns, which is this object or its clone, so
    // the cast holds.
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * @see RequestOptions#useAnimationPool(boolean)
   */
  @CheckResult
  @Override
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  /**
   * @see RequestOptions#onlyRetrieveFromCache(boolean)
   */
  @CheckResult
  @Override
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // When true the request fails instead of fetching if the resource is not already cached.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @CheckResult
  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @CheckResult
  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * @see RequestOptions#placeholder(Drawable)
   */
  @CheckResult
  @Override
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  /**
   * @see RequestOptions#placeholder(int)
   */
  @CheckResult
  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  /**
   * @see RequestOptions#fallback(Drawable)
   */
  @CheckResult
  @Override
  public GlideOptions fallback(Drawable drawable) {
    // The fallback shows when the model is null, while error shows when a load fails.
    return (GlideOptions) super.fallback(drawable);
  }

  /**
   * @see RequestOptions#fallback(int)
   */
  @CheckResult
  @Override
  public GlideOptions fallback(int resourceId) {
    return (GlideOptions) super.fallback(resourceId);
  }

  /**
   * @see RequestOptions#error(Drawable)
   */
  @CheckResult
  @Override
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  /**
   * @see RequestOptions#error(int)
   */
  @CheckResult
  @Override
  public GlideOptions error(int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  /**
   * @see RequestOptions#theme(Resources.Theme)
   */
  @CheckResult
  @Override
  public GlideOptions theme(Resources.Theme theme) {
    // The theme is used to resolve placeholder, error and fallback resource ids.
    return (GlideOptions) super.theme(theme);
  }

  /**
   * @see RequestOptions#skipMemoryCache(boolean)
   */
  @CheckResult
  @Override
  public GlideOptions skipMemoryCache(boolean skip) {
    // When true the decoded resource is neither read from nor written to the memory cache.
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  /**
   * @see RequestOptions#override(int,int)
   */
  @CheckResult
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  /**
   * @see RequestOptions#override(int)
   */
  @CheckResult
  @Override
  public GlideOptions override(int size) {
    return (GlideOptions) super.override(size);
  }

  /**
   * @see RequestOptions#signature(Key)
   */
  @CheckResult
  @Override
  public GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  /**
   * @see RequestOptions#set(Option,Object)
   */
  @CheckResult
  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    // Stores a decode or encode option keyed by its Option.
    return (GlideOptions) super.set(option, value);
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  @CheckResult
  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  /**
   * @see RequestOptions#disallowHardwareConfig()
   */
  @CheckResult
  @Override
  public GlideOptions disallowHardwareConfig() {
    // Stops Glide from decoding into hardware bitmaps for this request.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  /**
   * @see RequestOptions#format(DecodeFormat)
   */
  @CheckResult
  @Override
  public GlideOptions format(DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  /**
   * @see RequestOptions#frame(long)
   */
  @CheckResult
  @Override
  public GlideOptions frame(long frameTimeMicros) {
    return (GlideOptions) super.frame(frameTimeMicros);
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @CheckResult
  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    // Decides how the source is scaled down to the target size during decoding.
    return (GlideOptions) super.downsample(strategy);
  }

  /**
   * @see RequestOptions#timeout(int)
   */
  @CheckResult
  @Override
  public GlideOptions timeout(int timeoutMs) {
    return (GlideOptions) super.timeout(timeoutMs);
  }

  /**
   * @see RequestOptions#optionalTransform(Transformation)
   */
  @CheckResult
  @Override
  public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
    // Applies the transformation only to resource types that have a matching one, without throwing
    // for others.
    return (GlideOptions) super.optionalTransform(transformation);
  }

  /**
   * @see RequestOptions#optionalTransform(Class,Transformation)
   */
  @CheckResult
  @Override
  public <Y> GlideOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * @see RequestOptions#transform(Class,Transformation)
   */
  @CheckResult
  @Override
  public <Y> GlideOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
    // Binds the transformation to one resource class and makes it required for that class.
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  /**
   * @see RequestOptions#transform(Transformation)
   */
  @CheckResult
  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * @see RequestOptions#transforms(Transformation[])
   */
  @Deprecated
  @SafeVarargs
  @CheckResult
  @Override
  public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
    // @SafeVarargs needs the method to be final, static or private, hence final on both varargs
    // overrides.
    return (GlideOptions) super.transforms(transformations);
  }

  /**
   * @see RequestOptions#transform(Transformation[])
   */
  @SafeVarargs
  @CheckResult
  @Override
  public final GlideOptions transform(Transformation<Bitmap>... transformations) {
    // Several transformations run in the given order as one combined transformation.
    return (GlideOptions) super.transform(transformations);
  }

  /**
   * @see RequestOptions#fitCenter()
   */
  @CheckResult
  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  /**
   * @see RequestOptions#optionalFitCenter()
   */
  @CheckResult
  @Override
  public GlideOptions optionalFitCenter() {
    // Each optional variant below skips resource types that lack the transformation, unlike its
    // plain twin.
    return (GlideOptions) super.optionalFitCenter();
  }

  /**
   * @see RequestOptions#centerInside()
   */
  @CheckResult
  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  /**
   * @see RequestOptions#optionalCenterInside()
   */
  @CheckResult
  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  /**
   * @see RequestOptions#centerCrop()
   */
  @CheckResult
  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  /**
   * @see RequestOptions#optionalCenterCrop()
   */
  @CheckResult
  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  /**
   * @see RequestOptions#circleCrop()
   */
  @CheckResult
  @Override
  public GlideOptions circleCrop() {
    // Crops to a circle that fits within the target size.
    return (GlideOptions) super.circleCrop();
  }

  /**
   * @see RequestOptions#optionalCircleCrop()
   */
  @CheckResult
  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  /**
   * @see RequestOptions#dontAnimate()
   */
  @CheckResult
  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * @see RequestOptions#dontTransform()
   */
  @CheckResult
  @Override
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  /**
   * @see RequestOptions#lock()
   */
  @Override
  public GlideOptions lock() {
    // No @CheckResult because lock returns this same object; after locking, setters throw unless
    // autoClone is on.
    return (GlideOptions) super.lock();
  }

  /**
   * @see RequestOptions#autoClone()
   */
  @CheckResult
  @Override
  public GlideOptions autoClone() {
    // Locks this object and makes every later setter return a changed clone instead.
    return (GlideOptions) super.autoClone();
  }

  /**
   * @see RequestOptions#encodeQuality(int)
   */
  @CheckResult
  @Override
  public GlideOptions encodeQuality(int quality) {
    return (GlideOptions) super.encodeQuality(quality);
  }

  /**
   * @see RequestOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @CheckResult
  @Override
  public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  /**
   * @see RequestOptions#clone()
   */
  @CheckResult
  @Override
  public GlideOptions clone() {
    // The clone keeps the runtime class GlideOptions, which makes the cast hold, and is not
    // locked.
    return (GlideOptions) super.clone();
  }
}

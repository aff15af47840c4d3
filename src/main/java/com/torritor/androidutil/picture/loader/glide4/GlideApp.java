package com.torritor.androidutil.picture.loader.glide4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * The entry point for interacting with Glide for Applications.
 *
 * @see Glide
 */
public final class GlideApp {

  /**
   * The private constructor keeps this holder of static methods from being instantiated.
   */
  private GlideApp() {
    // Utility class.
  }

  /**
   * @see Glide#get(Context)
   */
  public static Glide get(Context context) {
    return Glide.get(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context)
   */
  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(Context, String)
   */
  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * @see Glide#init(Context,GlideBuilder)
   */
  public static void init(Context context, GlideBuilder builder) {
    // Call this before the first get() or with(); Glide keeps one instance per process.
    Glide.init(context, builder);
  }

  /**
   * @param glide Use {@link #init(Context,GlideBuilder)} instead.
   * @see Glide#init(Glide)
   */
  @Deprecated
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  /**
   * @see Glide#tearDown()
   */
  public static void tearDown() {
    Glide.tearDown();
  }

  /**
   * @see Glide#with(Activity)
   */
  public static GlideRequests with(Activity activity) {
    // The cast throws ClassCastException if Glide returns a RequestManager that is not a
    // GlideRequests; every with() overload here depends on that.
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(Fragment)
   */
  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    // Takes the platform's android.app.Fragment, which Android itself has deprecated; prefer the
    // androidx overload.
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(Context)
   */
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with(View)
   */
  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  /**
   * @see Glide#with(androidx.fragment.app.Fragment)
   */
  public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(FragmentActivity)
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}

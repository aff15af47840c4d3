/*
 * Adapts Glide to the SyIMG picture-loading interface. The Application stored by init is the
 * context for both downloadCache overloads and for getBitmap, which throw a RuntimeException until
 * init has run; the with overloads need no init and wrap the RequestManager Glide returns for
 * their argument in a GlideLoad. GlideLoad turns a resource id, Bitmap or URL into a Config,
 * picking a GIF builder for URLs ending in ".gif". Each Config holds one RequestBuilder that its
 * chained setters replace, and into or preload finally start the request.
 */
package com.torritor.androidutil.picture.loader.glide4;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.auto.service.SingleInstance;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.ExecutionException;

@SingleInstance(name = "Picture", packageName = "com.torritor.android.util.picture.loader", implPackageName = "com.torritor.android.util.picture.loader", implSimpleName = "SyIMG")
public class GlideMake implements SyIMG {

    /**
     * Null until init runs; the cache and bitmap methods check it and throw rather than pass null
     * to Glide.with.
     */
    private Application application;

    @Override
    public void init(@NotNull Application application) {
        this.application = application;
    }

    @Override
    public void downloadCache(@NotNull String url) {
        if (application != null) {
            // DiskCacheStrategy.ALL keeps both the fetched source and the decoded result on disk,
            // so a later load of the same URL can skip the network.
            RequestBuilder<Drawable> request = Glide
                    .with(application)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // With no size given, preload loads at the original size of the image.
            request.preload();
        } else
            throw new RuntimeException("还未初始化，在Application中调用 SyIMG.get().init(application);");
    }

    @Override
    public void downloadCache(@NotNull String url, int width, int height) {
        if (application != null) {
            RequestBuilder<Drawable> request = Glide
                    .with(application)
                    .load(url);
            // Decodes at the given size; no disk strategy is set here, so Glide's default for the
            // request applies.
            request.preload(width, height);
        } else
            throw new RuntimeException("还未初始化，在Application中调用 SyIMG.get().init(application);");
    }

    @NotNull
    @Override
    public Bitmap getBitmap(@NotNull String url) throws ExecutionException, InterruptedException {
        if (application != null) {
            // DiskCacheStrategy.NONE keeps this bitmap out of the disk cache.
            RequestBuilder<Bitmap> request = Glide
                    .with(application)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // get() blocks the calling thread until the load ends; a failed load surfaces as
            // ExecutionException and an interrupted wait as InterruptedException.
            return request
                    .load(url)
                    .submit()
                    .get();
        } else
            throw new RuntimeException("还未初始化，在Application中调用 SyIMG.get().init(application);");
    }

    @NotNull
    @Override
    public Load with(@NotNull Fragment fragment) {
        // Each with overload binds the returned requests to its argument through Glide's
        // RequestManager, so they follow that lifecycle.
        return new GlideLoad(Glide.with(fragment));
    }

    @NotNull
    @Override
    public Load with(@NotNull FragmentActivity fragmentActivity) {
        return new GlideLoad(Glide.with(fragmentActivity));
    }

    @NotNull
    @Override
    public Load with(@NotNull Activity activity) {
        return new GlideLoad(Glide.with(activity));
    }

    @NotNull
    @Override
    public Load with(@NotNull View view) {
        return new GlideLoad(Glide.with(view));
    }

    @NotNull
    @Override
    public Load with(@NotNull Context context) {
        return new GlideLoad(Glide.with(context));
    }

    public static class GlideLoad implements Load {
        private final RequestManager requestManager;

        public GlideLoad(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        @NotNull
        @Override
        public Config load(int resId) {
            // Resource ids and Bitmaps always take the plain drawable config, whatever their
            // content.
            return new GlideDrawableConfig(requestManager.load(resId));
        }

        @NotNull
        @Override
        public Config load(Bitmap bitmap) {
            return new GlideDrawableConfig(requestManager.load(bitmap));
        }

        @Override
        public void cache(@NotNull String url) {
            // Preloads at original size with Glide's default disk strategy, since it does not go
            // through AbstractConfig and its DiskCacheStrategy.ALL.
            requestManager
                    .load(url)
                    .preload();
        }

        @NotNull
        @Override
        public Config load(@NotNull String url) {
            // The check is case-sensitive and on the whole string: "a.gif" takes the GIF path,
            // while "a.GIF" or "a.gif?v=2" take the drawable path.
            return url.endsWith(".gif") ?
                    new GlideGifConfig(requestManager.asGif().load(url)) :
                    new GlideDrawableConfig(requestManager.load(url));
        }
    }

    /**
     * Setters reassign load with the builder each call returns and then return this, so chained
     * calls all act on one Config.
     */
    private abstract static class AbstractConfig<T> implements Config {

        protected RequestBuilder<T> load;

        public AbstractConfig(RequestBuilder<T> root) {
            // Every Config starts with DiskCacheStrategy.ALL, and no setter here changes it.
            load = root.diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @NotNull
        @Override
        public Config placeholder(int resId) {
            load = load.placeholder(resId);
            return this;
        }

        @NotNull
        @Override
        public Config placeholder(@NotNull Drawable drawable) {
            load = load.placeholder(drawable);
            return this;
        }

        @NotNull
        @Override
        public Config defaultRes(int resId) {
            // One image serves as both placeholder and error drawable.
            load = load.placeholder(resId).error(resId);
            return this;
        }

        @NotNull
        @Override
        public Config defaultRes(@NotNull Drawable drawable) {
            load = load.placeholder(drawable).error(drawable);
            return this;
        }

        @NotNull
        @Override
        public Config centerCrop() {
            // The optional variants skip resource types that have no matching transformation
            // instead of failing the request.
            load = load.optionalCenterCrop();
            return this;
        }

        @NotNull
        @Override
        public Config fitCenter() {
            load = load.optionalFitCenter();
            return this;
        }

        @NotNull
        @Override
        public Config centerInside() {
            load = load.optionalCenterInside();
            return this;
        }

        @NotNull
        @Override
        public Config error(int resId) {
            load = load.error(resId);
            return this;
        }

        @NotNull
        @Override
        public Config error(@NotNull Drawable drawable) {
            load = load.error(drawable);
            return this;
        }

        @Override
        public void into(@NotNull ImageView view) {
            // into starts the load and shows it in the view, while preload only warms the caches.
            load.into(view);
        }

        @Override
        public void preload() {
            load.preload();
        }
    }

    private static class GlideDrawableConfig extends AbstractConfig<Drawable> {

        public GlideDrawableConfig(RequestBuilder<Drawable> root) {
            super(root);
        }

        @NotNull
        @Override
        public Config listener(@NotNull Listener listener) {
            // Both callbacks return false so Glide still sets the loaded or error drawable on the
            // target; the listener only learns true on success and false on failure.
            load = load.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.loadFinish(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.loadFinish(true);
                    return false;
                }
            });
            return this;
        }

    }

    private static class GlideGifConfig extends AbstractConfig<GifDrawable> {

        public GlideGifConfig(RequestBuilder<GifDrawable> root) {
            super(root);
        }

        @NotNull
        @Override
        public Config listener(@NotNull Listener listener) {
            // Same as the drawable listener, typed for GifDrawable because the GIF builder yields
            // that resource.
            load = load.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    listener.loadFinish(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.loadFinish(true);
                    return false;
                }
            });
            return this;
        }
    }
}

package com.torritor.android.util.picture.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.ExecutionException;

/**
 * Picture loader. {@link #init(Application)} must run before downloadCache and getBitmap.
 */
public interface SyIMG {

    /**
     * The single instance (GlideMake).
     */
    static SyIMG get() {
        return Picture.getInstance();
    }

    void init(Application application);

    /**
     * Fetches the image into the disk cache.
     */
    void downloadCache(String url);

    void downloadCache(String url, int width, int height);

    /**
     * Blocks until the image is loaded: not on the main thread.
     */
    Bitmap getBitmap(String url) throws ExecutionException, InterruptedException;

    Load with(Fragment fragment);

    Load with(FragmentActivity fragmentActivity);

    Load with(Activity activity);

    Load with(View view);

    Load with(Context context);

    interface Load {

        Config load(int resId);

        Config load(Bitmap bitmap);

        Config load(String url);

        void cache(String url);
    }

    interface Config {

        Config placeholder(int resId);

        Config placeholder(Drawable drawable);

        /**
         * Shown while loading and on failure.
         */
        Config defaultRes(int resId);

        Config defaultRes(Drawable drawable);

        Config centerCrop();

        Config fitCenter();

        Config centerInside();

        Config error(int resId);

        Config error(Drawable drawable);

        Config listener(Listener listener);

        void into(ImageView view);

        void preload();
    }

    interface Listener {

        void loadFinish(boolean success);
    }
}

package com.torritor.android.util.picture.loader;

import com.torritor.androidutil.picture.loader.glide4.GlideMake;

/**
 * Holder of the single {@link SyIMG}, as GlideMake's @SingleInstance names it.
 */
public final class Picture {

    private static final SyIMG INSTANCE = new GlideMake();

    private Picture() {
    }

    public static SyIMG getInstance() {
        return INSTANCE;
    }
}

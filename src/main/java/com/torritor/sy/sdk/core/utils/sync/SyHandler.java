package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * A Handler on its own HandlerThread, or on a given looper (e.g. the main one, {@link #getUi()}).
 */
public class SyHandler extends Handler {

    private static final String TAG = "sy-handler";

    /**
     * Null when the handler runs on a looper it does not own.
     */
    private final HandlerThread thread;

    public SyHandler(Looper looper) {
        super(looper);
        this.thread = null;
    }

    /**
     * @param thread a started thread; the handler owns it and {@link #quitSafely()} ends it
     */
    public SyHandler(HandlerThread thread) {
        super(thread.getLooper());
        this.thread = thread;
    }

    /**
     * The handler of the main looper.
     */
    public static SyHandler getUi() {
        return Ui.HANDLER;
    }

    private static final class Ui {
        static final SyHandler HANDLER = new SyHandler(Looper.getMainLooper());
    }

    /**
     * Posts the task; an exception it throws is logged under tag instead of reaching the looper.
     */
    public final boolean post(String tag, Runnable runnable) {
        return post(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                Log.e(TAG, tag, e);
            }
        });
    }

    /**
     * Ends the own thread after the pending tasks; does nothing on a looper it does not own.
     */
    public boolean quitSafely() {
        return thread != null && thread.quitSafely();
    }

    public boolean isAlive() {
        return thread == null || thread.isAlive();
    }

    public boolean isInterrupted() {
        return thread != null && thread.isInterrupted();
    }

    public static class Builder {

        private final String name;
        private boolean daemon = false;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setDaemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public SyHandler buildAndStart() {
            HandlerThread handlerThread = new HandlerThread(name);
            handlerThread.setDaemon(daemon);
            handlerThread.start();
            return new SyHandler(handlerThread);
        }
    }
}

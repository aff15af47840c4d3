/*
 * Hands out the SDK's threading tools: a four-thread scheduled pool, a cached pool for one-off
 * tasks, handlers on named HandlerThreads and the main-looper handler. Both pools make daemon
 * threads with numbered names such as sy-scheduled-1 and sy-async-1. Each handler from
 * newAsyncHandler gets a thread of its own, which the caller ends through quitSafely.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Looper;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncFactoryImpl implements AsyncFactory {

    private final UtilFactory utilFactory;
    private final ScheduledExecutorService scheduled = Executors.newScheduledThreadPool(4, threadFactory("sy-scheduled-"));
    private final ExecutorService executor = Executors.newCachedThreadPool(threadFactory("sy-async-"));

    public AsyncFactoryImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    private static ThreadFactory threadFactory(String prefix) {
        // Each pool gets its own counter, so numbering starts at 1 in each pool.
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    @Override
    public ScheduledExecutorService getScheduled() {
        return scheduled;
    }

    @Override
    public SyHandler newAsyncHandler(String name) {
        return newAsyncHandlerBuilder(name).buildAndStart();
    }

    @Override
    public SyHandler.Builder newAsyncHandlerBuilder(String name) {
        return new SyHandler.Builder(name);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    @Override
    public void uiThread(Runnable runnable) {
        // A caller on the main thread sees the task's effects before uiThread returns; a caller on
        // any other thread gets control back before the task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainUiHandler().post(runnable);
        }
    }

    @Override
    public SyHandler mainUiHandler() {
        return SyHandler.getUi();
    }
}

package com.torritor.sy.sdk.core.utils.sync;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public interface AsyncFactory {

    ScheduledExecutorService getScheduled();

    /**
     * A handler on a new started thread of that name.
     */
    SyHandler newAsyncHandler(String name);

    SyHandler.Builder newAsyncHandlerBuilder(String name);

    Future<?> submit(Runnable runnable);

    /**
     * Runs at once on the main thread, else posts to it.
     */
    void uiThread(Runnable runnable);

    SyHandler mainUiHandler();
}

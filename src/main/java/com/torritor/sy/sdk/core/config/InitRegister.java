/*
 * Coordinates SDK startup. Each component calls register to announce an asynchronous init step and
 * later calls the returned finish() to release one semaphore permit. invokeCallback waits on a
 * daemon background handler for as many permits as there were registrations, up to a timeout. It
 * then resets the count and posts initFinish on the UI thread.
 */
package com.torritor.sy.sdk.core.config;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class InitRegister {

    public static final String TAG = "sy-init-event";

    private final UtilFactory utilFactory;
    private final SyHandler handler;
    /**
     * Starts with no permits; each finish() adds one and invokeCallback takes them all at once.
     */
    private final Semaphore semaphore = new Semaphore(0);
    /**
     * Counts registrations that are not yet settled; a registration made after invokeCallback's
     * task has read this value is not waited for.
     */
    private final AtomicInteger registerCount = new AtomicInteger(0);

    public InitRegister(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        this.handler = utilFactory.async().newAsyncHandlerBuilder("sy-init-callback").setDaemon(true).buildAndStart();
    }

    /**
     * 等待所有初始化事件完成后回调
     *
     * @param initCallback 回调接口
     */
    public void invokeCallback(InitCallback initCallback) {
        handler.post(() -> {
            // With no registrations the callback is posted right away, without touching the
            // semaphore.
            if (registerCount.get() == 0) {
                Log.d(TAG, "init callback");
                SyHandler.getUi().post(initCallback::initFinish);
                return;
            }
            // The default is 5, used unless AppMarket is live and supplies its own wait; the value
            // is passed to tryAcquire as milliseconds.
            long timeout = 5;
            try {
                if (AppMarket.isLive()) {
                    timeout = AppMarket.singleInstance().initLazyWaitTimeOut();
                }
                // With a positive timeout, for example 3 registered and 2 finished, tryAcquire
                // waits up to the timeout and logs false; a timeout of 0 or less only tries once
                // without waiting.
                Log.d(TAG, "init result : " + (timeout > 0 ?
                        semaphore.tryAcquire(registerCount.get(), timeout, TimeUnit.MILLISECONDS) :
                        semaphore.tryAcquire(registerCount.get())));
            } catch (InterruptedException e) {
                e.printStackTrace();
                SyGlobalUtils.event().throwErr(new SyException("初始化异常", e));
            } finally {
                // The count is reset whether the wait succeeded, timed out or was interrupted, so
                // the next invokeCallback starts from zero.
                registerCount.set(0);
            }
            Log.w(TAG, "init callback but error");
            SyHandler.getUi().post(initCallback::initFinish);
        });
    }

    /**
     * 注册初始化事件完成事件
     *
     * @param name 事件名
     * @return 返回回调，用于通知等待中的线程释放
     */
    public RegisterEventFinish register(String name) {
        final long start = System.currentTimeMillis();
        // Counted as soon as registration happens, and the start time is captured so finish() can
        // log how long the step took.
        registerCount.getAndIncrement();
        Log.d(TAG, String.format("[注册初始化事件：%s]", name));
        return () -> {
            long time = System.currentTimeMillis() - start;
            Log.d(TAG, String.format("[完成初始化事件：%s %d ms]", name, time));
            // Each finish() releases exactly one permit, so calling it twice counts as two
            // completed steps.
            semaphore.release(1);
        };
    }

    public interface RegisterEventFinish {

        void finish();
    }
}

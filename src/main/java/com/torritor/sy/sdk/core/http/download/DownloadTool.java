/*
 * Pairs one DownloadRunnable with the Future returned when it is submitted to the SDK's shared
 * scheduled executor. It also forwards the progress listener to that runnable.
 */
package com.torritor.sy.sdk.core.http.download;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DownloadTool {
    private final DownloadRunnable runnable;
    private Future<File> future;

    public DownloadTool(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    public Future<File> getFuture() {
        return future;
    }

    public DownloadRunnable getRunnable() {
        return runnable;
    }

    public boolean isDone() {
        if (this.future == null) {
            return false;
        }
        // True when either the future has completed or the runnable's finish flag is set; false
        // before the first submit.
        return this.future.isDone() || runnable.isFinish();
    }

    public DownloadTool setOnProgressListener(OnProgressListener listener) {
        runnable.setOnProgressWeakReference(listener);
        return this;
    }

    public void submit() {
        // The same runnable is resubmitted only after the previous run is done. A call while a run
        // is still active is ignored.
        if (this.future == null || this.isDone()) {
            ExecutorService scheduled = SyGlobalUtils.syUtil().async().getScheduled();
            this.future = scheduled.submit(runnable);
        }
    }
}

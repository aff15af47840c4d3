package com.torritor.sy.sdk.core.http.download;

import java.io.File;

/**
 * Progress of a download, on the download's own thread.
 */
public interface OnProgressListener {

    /**
     * @param progress 0..100
     */
    void downloadProgress(double progress);

    void downloadFinish(File file, DownloadRunnable runnable);
}

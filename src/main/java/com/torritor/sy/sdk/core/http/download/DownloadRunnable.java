/*
 * Downloads one URL into a target file and reports progress and completion through a private
 * HandlerThread. call runs the request synchronously and streams the body into targetPath while
 * posting what=0 progress messages. In its finally block it posts one what=1 message.
 * handleMessage turns these into OnProgressListener callbacks and runs the registered finish hooks
 * on that handler thread. The HandlerThread is started in the constructor and quit at the end of
 * call, so messages from a second call on the same instance would not be delivered.
 */
package com.torritor.sy.sdk.core.http.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SyIoException;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.http.api.AppApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadRunnable implements Callable<File>, Handler.Callback {
    //<editor-fold defaultstate="collapsed" desc="常量">
    /**
     * 1 MB
     */
    private static final int BUFFER_SIZE = 1024 * 1024 * 1;
    public static final String TAG = "sy-http-download";
    //</editor-fold>
    private final Handler progressHandler;
    /**
     * Created and started in the constructor; its looper runs handleMessage. call quits it with
     * quitSafely, which still delivers the progress and finish messages already queued.
     */
    private final HandlerThread thread;
    private final String downloadUrl;
    private final File targetPath;
    /**
     * Hooks run in registration order after the what=1 message. An exception from one is printed
     * and the remaining hooks still run.
     */
    private final List<onTaskFinish> onTaskFinishList = new ArrayList<>();
    private  Serializable entity;
    /**
     * Set false at the start of call and true in its finally block, right after the finish message
     * is queued. It can therefore turn true before the listener and hooks have run.
     */
    boolean isFinish = false;
    //<editor-fold defaultstate="collapsed" desc="功能变量">
    /**
     * 进度条百分比率精度
     */
    private volatile double ratePrecision = 100d;
    /**
     * Only a weak reference is held, so the download does not keep the listener alive. It starts
     * empty, so progress is dropped until setOnProgressWeakReference is called.
     */
    private WeakReference<OnProgressListener> onProgressWeakReference = new WeakReference<>(null);
    //</editor-fold>

    public DownloadRunnable(WebRequestFactory factory, String downloadUrl, File target) {
        this.downloadUrl = downloadUrl;
        this.targetPath = target;
        // Two downloads of the same URL get the same thread name. The thread must be started
        // before getLooper, which waits for the looper to exist before the Handler is built on it.
        thread = new HandlerThread("download_process_" + downloadUrl.hashCode());
        thread.setDaemon(true);
        thread.start();
        progressHandler = new Handler(thread.getLooper(), this);
    }

    /**
     * Called from handleMessage on the handler thread, not on the thread that runs call.
     */
    private void invokeFinish(){
        for (onTaskFinish finish : onTaskFinishList) {
            try{
                finish.finish();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns targetPath in every case; after a non-200 reply or a failed request or read no file is
     * left there.
     */
    @Override
    public File call() throws Exception {
        isFinish = false;
        try {
            // The request executes synchronously, so call blocks its executor thread for the whole
            // download.
            Response<ResponseBody> response = SyGlobalUtils.syUtil().create(ReqServer.SY_SERVER, AppApi.class, 60 * 60L).download(downloadUrl).execute();

            int code = response.code();
            // Any status other than exactly 200, including other 2xx codes, deletes an existing
            // file and returns without reading the body. The finally block still sends the finish
            // message.
            if (200 != code) {
                Log.e(TAG, "call: 下载请求异常 " + code + "<==>" + response.message());
                targetPath.delete();
                return targetPath;
            }
            // A new target needs its parent directory created. An existing target is deleted
            // first, because createNewFile does nothing when the file already exists.
            if (!targetPath.exists()) {
                File parentFile = targetPath.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            } else {
                targetPath.delete();
            }
            //创建文件，该方法不会覆盖文件
            targetPath.createNewFile();
            // A null body throws after the empty file was created, and the outer catch then
            // deletes that file.
            ResponseBody body = response.body();
            if (body == null) {
                throw new SyIoException("没有找到实体 null==body");
            }

            // contentLength is -1 when the length is unknown. Progress is then negative and the
            // check below skips every message.
            long contentLength = body.contentLength();
            try (InputStream bodyStream = body.byteStream();
                 FileOutputStream os = new FileOutputStream(targetPath)) {
                long totalRead  = 0;
                int read;
                //定义缓冲区1mb
                final byte[] buffer =new byte[BUFFER_SIZE];

                int lastProgress = -1;
                // A message goes out only when the length is known and the integer progress
                // changes. With ratePrecision 100, progress runs from 0 to 10000. For example, 512 KB of
                // a 2 MB body gives 100 * 100 * 0.25 = 2500, which handleMessage reports as 25.0.
                while ((read = bodyStream.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                    os.flush();
                    totalRead+=read;
                    int progress = (int) (100 * ratePrecision * totalRead / contentLength);
                    if (lastProgress == progress || contentLength < 0) {
                        continue;
                    }
                    Message message = new Message();
                    // what=0 marks a progress message; arg1 carries the scaled integer progress.
                    message.what = 0;
                    lastProgress = progress;
                    message.arg1 = progress;
                    progressHandler.sendMessage(message);
                }

            } catch (IOException e) {
                // A read or write failure deletes the partial file but is not rethrown, so call
                // still returns targetPath normally.
                e.printStackTrace();
                targetPath.delete();
            }

        } catch (Throwable e) {
            // Every other failure, including the missing-body SyIoException, is swallowed here
            // too.
            e.printStackTrace();
            targetPath.delete();
        } finally {
            // Runs on every path of call, including the early return for a non-200 code. The
            // finish message is queued before quitSafely, so it is still handled.
            Message message = new Message();
            message.what = 1;
            progressHandler.sendMessage(message);
            thread.quitSafely();
            isFinish = true;
        }
        return targetPath;
    }

    public Serializable getEntity() {
        return entity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        OnProgressListener listener = onProgressWeakReference.get();
        Log.i(TAG, "handleMessage: " + msg.what);
        switch (msg.what) {
            case 1: {
                if (listener != null) {
                    listener.downloadFinish(targetPath,this);
                }
                this.invokeFinish();
                break;
            }
            case 0: {

                if (listener != null) {
                    // Dividing by 100 matches the default precision: with ratePrecision 100, arg1
                    // 2500 gives 25.0. With ratePrecision 10, the same 25% gives arg1 250 and a
                    // rate of 2.5.
                    double rate = msg.arg1 / 100d;
                    listener.downloadProgress(rate);
                }
                break;
            }
        }
        return true;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setEntity(Serializable entity) {
        this.entity = entity;
    }

    /**
     * Replaces any earlier listener, and again keeps only a weak reference.
     */
    public void setOnProgressWeakReference(OnProgressListener listener) {
        this.onProgressWeakReference = new WeakReference<>(listener);
    }

    /**
     * Appends to the hook list; adding the same hook twice runs it twice.
     */
    public void setOnTaskFinish(onTaskFinish onTaskFinish) {
        this.onTaskFinishList.add(onTaskFinish);
    }

    /**
     * The value sent is 100 * ratePrecision times the downloaded fraction, so a larger value gives
     * finer steps and more messages. The field is volatile, so a change made during a download
     * takes effect on the next chunk.
     */
    public DownloadRunnable setRatePrecision(double ratePrecision) {
        this.ratePrecision = ratePrecision;
        return this;
    }

    public interface onTaskFinish{
         void finish();
    }
}

/*
 * Serves WebView resource requests from a disk cache for URLs that fully match one of the
 * registered patterns; any other URL goes straight to the caller's default loader. An entry is two
 * files named by the MD5 of the URL: a .json file holding the response metadata as a ResBean and a
 * .data file holding the body. A miss downloads the URL with OkHttp, writes both files and then
 * serves the body from disk. Entries never expire. On any error both files are deleted and the
 * default loader answers instead.
 */
package com.torritor.android.util.lib.web.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebResCache {

    public static final String TAG = "sy-web-cache";

    /**
     * Relative to the app's cache directory.
     */
    public static final String CACHE_PATH = "web/cache/res/";

    private final List<Pattern> ruleList = new ArrayList<>();

    private WebResourceResponse cache(Context ctx, String url, ResGatherDefaultCallback defaultCallback) {
        String digest = Utils.md5(url);
        File cacheDir = getCacheDir(ctx);
        File jsonFile = new File(cacheDir, digest + ".json");
        File dataFile = new File(cacheDir, digest + ".data");
        Response res = null;
        try {
            final ResBean resBean;
            final FileInputStream in;
            // Both files are needed for a hit; if only one exists, the URL is downloaded again and
            // its files are rewritten.
            if (dataFile.exists() && jsonFile.exists()) {
                try (FileReader fr = new FileReader(jsonFile)) {
                    resBean = Utils.gson.fromJson(fr, ResBean.class);
                }
                in = new FileInputStream(dataFile);
                Log.d(TAG, "use cache: " + url);
            } else {
                resBean = new ResBean();
                res = Utils.download(url);
                final ResponseBody body = res.body();
                final int code = res.code();
                // An error answer is not stored; the default loader asks the server again.
                if (!res.isSuccessful()) throw new IOException("HTTP " + code);
                final Headers headers = res.headers();
                MediaType mediaType = body.contentType();
                Charset charset = mediaType.charset();
                // The content type may carry no charset, which leaves the encoding null. The MIME
                // type is stored without its parameters.
                resBean.setmMimeType(mediaType.type() + "/" + mediaType.subtype())
                        .setmEncoding(charset != null ? charset.name() : null)
                        .setmStatusCode(code);
                String msg = res.message();
                // WebResourceResponse rejects an empty reason phrase, so a placeholder is used.
                resBean.setmReasonPhrase(TextUtils.isEmpty(msg) ? "unknown" : msg);
                final Map<String, String> headerMap = new HashMap<>();
                // OkHttp's get returns the last value of a repeated header, so each name keeps one
                // value.
                for (String key : headers.names()) {
                    headerMap.put(key, headers.get(key));
                }
                resBean.setmResponseHeaders(headerMap);

                if (!jsonFile.exists()) jsonFile.createNewFile();
                // Metadata is written before the body; the body copy also closes the response
                // stream.
                Utils.write(jsonFile, Utils.toJson(resBean));

                if (!dataFile.exists()) dataFile.createNewFile();
                Utils.write(body.byteStream(), dataFile);
                in = new FileInputStream(dataFile);

                Log.d(TAG, "create cache: " + url);
            }

            // Hit and miss both build the response from ResBean, so a fresh download looks the
            // same as a cached one.
            return new WebResourceResponse(
                    resBean.getmMimeType(),
                    resBean.getmEncoding(),
                    resBean.getmStatusCode(),
                    resBean.getmReasonPhrase(),
                    resBean.getmResponseHeaders(),
                    in);
        } catch (Exception e) {
            Log.e(TAG, "cache: 读取缓存异常", e);
            // Closes the downloaded response when a miss fails part way.
            if (res != null) res.close();
        }
        try {
            // Drops any half-written or unreadable entry so the next load downloads it again.
            if (jsonFile.exists()) jsonFile.delete();
            if (dataFile.exists()) dataFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultCallback.defaultInvoke();
    }

    private File getCacheDir(Context ctx) {
        File file = new File(ctx.getCacheDir(), CACHE_PATH);
        if (!file.exists()) file.mkdirs();
        return file;
    }

    private boolean isCache(String url) {
        return checkRule(url);
    }

    private WebResourceResponse loadCheck(Context ctx, String url, ResGatherDefaultCallback defaultCallback) {
        if (isCache(url)) {
            return cache(ctx, url, defaultCallback);
        } else {
            return defaultCallback.defaultInvoke();
        }
    }

    /**
     * matches() needs the whole URL to fit the pattern: .*\.js accepts a URL ending in .js, while
     * \.js alone accepts only the text .js. An empty rule list caches nothing.
     */
    boolean checkRule(String url) {
        if (ruleList.isEmpty()) return false;
        for (Pattern pattern : ruleList) {
            if (pattern.matcher(url).matches()) return true;
        }
        return false;
    }

    public WebResourceResponse load(Context ctx, WebResourceRequest request, ResGatherDefaultCallback defaultCallback) {
        Uri url = request.getUrl();
        return loadCheck(ctx, url.toString(), defaultCallback);
    }

    public WebResourceResponse load(Context ctx, String url, ResGatherDefaultCallback defaultCallback) {
        return loadCheck(ctx, url, defaultCallback);
    }

    /**
     * Rules accumulate; a URL is cached when any one of them matches.
     */
    public void setRule(Pattern pattern) {
        ruleList.add(pattern);
    }

    /**
     * Supplies the response when a URL is not cached or caching fails.
     */
    public interface ResGatherDefaultCallback {

        WebResourceResponse defaultInvoke();

    }

    /**
     * Response metadata stored by Gson in the .json file and read back on a hit.
     */
    public static class ResBean {

        private String mMimeType;
        private String mEncoding;
        private int mStatusCode;
        private String mReasonPhrase;
        private Map<String, String> mResponseHeaders;

        public String getmEncoding() {
            return mEncoding;
        }

        public String getmMimeType() {
            return mMimeType;
        }

        public String getmReasonPhrase() {
            return mReasonPhrase;
        }

        public Map<String, String> getmResponseHeaders() {
            return mResponseHeaders;
        }

        public int getmStatusCode() {
            return mStatusCode;
        }

        public ResBean setmEncoding(String mEncoding) {
            this.mEncoding = mEncoding;
            return this;
        }

        public ResBean setmMimeType(String mMimeType) {
            this.mMimeType = mMimeType;
            return this;
        }

        public ResBean setmReasonPhrase(String mReasonPhrase) {
            this.mReasonPhrase = mReasonPhrase;
            return this;
        }

        public ResBean setmResponseHeaders(Map<String, String> mResponseHeaders) {
            this.mResponseHeaders = mResponseHeaders;
            return this;
        }

        public ResBean setmStatusCode(int mStatusCode) {
            this.mStatusCode = mStatusCode;
            return this;
        }
    }

}

/*
 * Small helpers for the web cache: a shared Gson, a blocking download, an MD5 helper and two ways
 * to write a file. Both write helpers print I/O errors instead of throwing them.
 */
package com.torritor.android.util.lib.web.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {

    /**
     * Null fields are written out, and dates use the given pattern.
     */
    public static final Gson gson = new GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    /**
     * Builds a new client per call and blocks until the response arrives; the caller must close
     * the Response.
     */
    public static Response download(String url) throws IOException {
        Request request = new Request.Builder().get().url(url).build();
        OkHttpClient client = new OkHttpClient();
        return client.newCall(request).execute();
    }

    /**
     * Returns an empty string when hashing fails.
     */
    public static String md5(String text) {
        try {
            return Safe.calculate(text, Safe.Type.MD5);
        } catch (CalculateException ignored) {
        }
        return "";
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static void write(File file, String text) {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also closes the given input stream when copying ends or fails.
     */
    public static void write(InputStream in, File file) {
        try (FileOutputStream writer = new FileOutputStream(file)) {
            try (InputStream reader = in) {
                byte[] buf = new byte[2048];
                int len;
                while (-1 != (len = reader.read(buf))) {
                    writer.write(buf, 0, len);
                    writer.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

package com.torritor.sy.sdk.core.http;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.converter.gson.SyGsonConverterFactory;
import com.torritor.sy.sdk.core.http.download.DownloadRunnable;
import com.torritor.sy.sdk.core.http.download.DownloadTool;
import com.torritor.sy.sdk.core.http.entity.SyIpV6Resp;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * One Retrofit per ReqServer host (and timeout) of the current host set. Replies are handed to
 * the UI thread through {@link #MAIN_HANDLER}; bodies are Gson, JSON bodies marked
 * {@code encrypt-version: v1} are encrypted by {@link SecretInterceptor}.
 */
public class WebRequestFactoryImpl implements WebRequestFactory {

    /**
     * The UI thread; every request callback runs on it.
     */
    public static final SyHandler MAIN_HANDLER = SyHandler.getUi();

    /**
     * seconds
     */
    private static final long DEFAULT_TIMEOUT = 15L;

    private final UtilFactory utilFactory;
    private final Gson gson = new Gson();
    private final OkHttpClient client;
    private final Map<String, Retrofit> retrofitMap = new ConcurrentHashMap<>();
    private volatile ConfigParams configParams;
    private volatile String outerNetIp;

    public WebRequestFactoryImpl(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new SecretInterceptor())
                .build();
    }

    /**
     * Takes the host set chosen at application init; services created afterwards use it.
     */
    @Override
    public void init(Application application, ConfigParams configParams) {
        this.configParams = configParams;
        retrofitMap.clear();
    }

    @Override
    public <T> T create(ReqServer server, Class<T> cls) {
        return retrofit(server, DEFAULT_TIMEOUT).create(cls);
    }

    /**
     * @param timeout seconds, for connecting, reading and writing
     */
    @Override
    public <T> T create(ReqServer server, Class<T> cls, long timeout) {
        return retrofit(server, timeout).create(cls);
    }

    private Retrofit retrofit(ReqServer server, long timeout) {
        String host = configParams.getHost(server);
        return retrofitMap.computeIfAbsent(host + "#" + timeout, key -> {
            OkHttpClient okHttpClient = timeout == DEFAULT_TIMEOUT ? client : client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            return new Retrofit.Builder()
                    .baseUrl(host)
                    .client(okHttpClient)
                    .callbackExecutor(command -> MAIN_HANDLER.post(command))
                    .addConverterFactory(SyGsonConverterFactory.create(gson))
                    .build();
        });
    }

    @Override
    public DownloadTool downloadFile(String url, File dir) {
        return new DownloadTool(new DownloadRunnable(this, url, dir));
    }

    /**
     * Asks the SY server for the public address; the callback gets it on the UI thread, or the
     * last known one (null at first) when the request fails.
     */
    @Override
    public void outerNetIp(OuterNetIpCallback callback) {
        Call<SyResp<SyIpV6Resp>> call = sy().outerNetIp();
        call.enqueue(new EntityCallback<SyResp<SyIpV6Resp>>() {
            @Override
            public void onResponse(SyResp<SyIpV6Resp> resp) {
                SyIpV6Resp content = resp.getContent();
                if (content != null && content.getIp() != null) {
                    outerNetIp = content.getIp();
                }
                callback.outerNetIp(outerNetIp);
            }

            @Override
            public void onFailure(Call<SyResp<SyIpV6Resp>> call, Throwable t) {
                super.onFailure(call, t);
                MAIN_HANDLER.post(() -> callback.outerNetIp(outerNetIp));
            }
        });
    }

    /**
     * The last public address found by {@link #outerNetIp(OuterNetIpCallback)}, null before.
     */
    @Override
    public String outerNetIp() {
        return outerNetIp;
    }

    /**
     * The device's own IPv4 address on its network, null when it has none.
     */
    @Override
    public String ip() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "WIFI", "MOBILE", … (the connected network's type name) or "NONE".
     */
    @Override
    public String netWorkType() {
        ConnectivityManager manager = (ConnectivityManager) utilFactory.application().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    /**
     * The SSID without quotes, or "" when not on WiFi.
     */
    @Override
    public String getWifiName() {
        WifiManager manager = (WifiManager) utilFactory.application().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    @Override
    public String getOperator() {
        TelephonyManager manager = (TelephonyManager) utilFactory.application().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }
}

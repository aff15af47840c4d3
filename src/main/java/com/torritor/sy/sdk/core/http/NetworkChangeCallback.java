/*
 * Network callback that asks the SDK to refresh the public IP address two seconds after a network
 * becomes available; checkHost is a separate helper that logs each DNS result for a host.
 */
package com.torritor.sy.sdk.core.http;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.net.InetAddress;

/**
 * 网络状态监听
 * 网络可用后重新获取公网IP地址
 */
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    private String TAG = "NetworkChangeCallback";

    /**
     * 测试：打印域名解析结果
     *
     * @param host 域名
     */
    void checkHost(String host) {
        // Name lookup blocks, so this must not run on the main thread; lookup failures are only
        // logged.
        try {
            InetAddress[] allByName = InetAddress.getAllByName(host);
            for (InetAddress address : allByName) {
                Log.d("sy-http", "initFun " + host + ": \n"
                        + address.getClass().getName() + "==>getHostAddress: " + address.getHostAddress() + "\n"
                        + address.getClass().getName() + "==>getHostName: " + address.getHostName() + "\n"
                        + address.getClass().getName() + "==>getCanonicalHostName: " + address.getCanonicalHostName());
            }
        } catch (Exception e) {
            Log.e("sy-http", "onAvailable: " + host + " ", e);
        }
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // Hops to the async executor and then schedules the IP lookup on the main UI handler 2000
        // ms later.
        SyGlobalUtils.syUtil().async().submit(() -> {
            SyGlobalUtils.syUtil().mainUiHandler().postDelayed(() -> {
                Log.e(TAG, "Network noncore/ip---->2 ");
                // The callback is empty, so the call is made only to trigger the IP fetch and the
                // result is not used here.
                SyGlobalUtils.syUtil().outerNetIp(ip -> {
                });
            }, 2000L);
        });
    }
}

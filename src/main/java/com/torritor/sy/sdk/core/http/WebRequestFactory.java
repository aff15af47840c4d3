package com.torritor.sy.sdk.core.http;

import android.app.Application;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.http.api.AdApi;
import com.torritor.sy.sdk.core.http.api.LogApi;
import com.torritor.sy.sdk.core.http.api.SyApi;
import com.torritor.sy.sdk.core.http.download.DownloadTool;

import java.io.File;

/**
 * @ClassName: WebRequestFactory
 * @Description: 网络请求模块
 */
public interface WebRequestFactory {

    void init(Application application, ConfigParams configParams);

    /**
     * 创建项目服务方法类
     *
     * @param server 服务对应key
     * @param cls 服务方法类类型
     * @param <T> 服务方法类
     * @return 一个服务方法类
     */
    <T> T create(ReqServer server, Class<T> cls);

    /**
     * 创建项目服务方法类，使用指定超时
     *
     * @param server  服务对应key
     * @param cls     服务方法类类型
     * @param timeout 超时时间
     * @param <T>     服务方法类
     * @return 一个服务方法类
     */
    <T> T create(ReqServer server, Class<T> cls, long timeout);

    default SyApi sy() {
        return create(ReqServer.SY_SERVER, SyApi.class);
    }

    default SyApi sy(long timeout) {
        return create(ReqServer.SY_SERVER, SyApi.class, timeout);
    }

    /**
     * 获取广告服务请求接口
     *
     * @return adApi
     */
    default AdApi ad() {
        return create(ReqServer.AD_SERVER, AdApi.class);
    }

    default LogApi log() {
        return create(ReqServer.LOG_SERVER, LogApi.class);
    }

    default LogApi log(long timeout) {
        return create(ReqServer.LOG_SERVER, LogApi.class, timeout);
    }

    DownloadTool downloadFile(String url, File dir);

    void outerNetIp(OuterNetIpCallback callback);

    String outerNetIp();

    String ip();

    /**
     * 当前网络状态
     */
    String netWorkType();

    /**
     * 当前 WiFi 名字
     */
    String getWifiName();

    /**
     * 当前网络运营商
     */
    String getOperator();
}

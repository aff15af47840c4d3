/*
 * Base class for CPS ad-reporting plugins: it asks the ad server whether an event may be reported
 * and sends sdk/log event reports with a common app and device payload. checkChannelReport
 * enqueues an asynchronous check and hands its result to a ReportListener, recording the outcome
 * in canReport for isCanReport(). reportAd signs and enqueues the log request and, for an active
 * SdkLog, marks Cps active on success. Subclasses override the empty lifecycle hooks and
 * getContent to add event data.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.http.entity.AdResp;
import com.torritor.sy.sdk.core.plugin.AbstractExpendsFactory;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.utils.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public abstract class AbstractCpsFactory extends AbstractExpendsFactory implements CpsFactory {
    //是否可以广告上报
    private volatile boolean canReport = false;

    //检查是否可以广告上报 结果通过回调返回
    @Override
    public void checkChannelReport(int channelType, int type, BigDecimal reportPrice,
                                   String orderSn, ReportListener listener) {
        // Missing channel, imei and oaid are sent as the text "null". A missing user id becomes an
        // empty string here, unlike the 0 used by reportAd.
        String appKey = SyGlobalUtils.syUtil().appKey();
        String reportChannel = Utils.notNull(SyGlobalUtils.syUtil().channelId(), "null");
        String imei = Utils.notNull(SyGlobalUtils.syUtil().imei(), "null");
        String oaid = Utils.notNull(SyGlobalUtils.syUtil().oaid(), "null");
        Integer userId = SyGlobalUtils.syUtil().config().getUserId();
        String iUserId = userId != null ? String.valueOf(userId) : "";

        // A null price is checked as zero and a null order number as "null".
        BigDecimal price = Utils.notNull(reportPrice, BigDecimal.ZERO);
        String tOrderSn = Utils.notNull(orderSn, "null");

        //iUserId ,price ,orderSn 事件上报 常用参数
        Call<AdResp<AdReportCheckMessage>> call = SyGlobalUtils.syUtil().ad()
                .sdkReportCheck(channelType, appKey, type, reportChannel, imei, oaid, iUserId, price,
                        tOrderSn);
        call.enqueue(new EntityCallback<AdResp<AdReportCheckMessage>>() {
            //广告上报请求 失败 进行广告上报兜底
            @Override
            public void onFailure(Call<AdResp<AdReportCheckMessage>> call, Throwable e) {
                super.onFailure(call, e);
                Log.w(tag(), "媒体上报 false");
                // On a request failure the listener still runs, posted to MAIN_HANDLER, with a
                // message allowing the report at price zero, so a network error never blocks media
                // reporting.
                MAIN_HANDLER.post(() -> {
                    AdReportCheckMessage message = new AdReportCheckMessage();
                    message.setCanReport(1).setPrice(BigDecimal.ZERO);
                    canReport = message.getCanReport() == 1;

                    listener.report(message);
                });
            }

            //广告上报请求成功
            @Override
            public void onResponse(AdResp<AdReportCheckMessage> adResp) throws Exception {
                Log.i("sy-sdkReport", "onResponse:\n " + utilFactory.gson().toJson(adResp));

                // A non-zero code neither updates canReport nor calls the listener.
                if (adResp.getCode() != 0) {
                    Log.w(tag(), "onResponse: 检查 report code != 0");
                } else {
                    AdReportCheckMessage message = new AdReportCheckMessage();
                    // If the data is missing, the exception is printed and the message keeps its
                    // default can-report value.
                    try {
                        //是否 可以广告上报
                        message.setCanReport(adResp.getData().getCanReport());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // canReport is stored before the price is read, so a failure reading the price
                    // still leaves the check result recorded.
                    canReport = message.getCanReport() == 1;

                    try {
                        //广告上报金额
                        message.setPrice(adResp.getData().getPrice());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener runs only when the server allows reporting; after a refusal it
                    // is never called.
                    if (canReport) {
                        listener.report(message);
                    }
                }
            }
        });
    }

    @Override
    public void exit() {
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void initApplication(Application application) {
    }

    /**
     * Meta-data key whose value getContent sends as pack_Time, or an empty string when the key is
     * absent.
     */
    public final static String PACK_TIME = "Pack_Time";
    /**
     * Prefix hashed with the request's epoch seconds to build the key that reportAd sends.
     */
    private final static String SALT = "YOUR_SIGN_SALT";

    /**
     * False until a check completes; after that, the result of the most recent check.
     */
    protected boolean isCanReport() {
        return canReport;
    }

    @Override
    public void logoutEvent() {
    }

    @Override
    public Map<String, String> getContent(int type, CpsLoginSuccess loginSuccess, CpsRegisterSuccess registerSuccess,
                                          CpsPaySuccessInfo paySuccessInfo, Report report, RoleMessage roleMessage) {
        // The base version ignores the event arguments and returns only the common payload;
        // subclasses override it to add event fields.
        return getContent();
    }

    /**
     * Builds a fresh map on each call from app identity, SDK version, device build fields and the
     * current time, so callers may add to it.
     */
    protected Map<String, String> getContent() {
        String appName = base().appName();//渠道/游戏 名称
        String packageName = application().getPackageName();//渠道/游戏 包名
        String appKey = base().appKey();//渠道/游戏 appKey
        String packTime = activity().getMetaData(PACK_TIME, "");//渠道/游戏 打包时间
        Map<String, String> syMap = new HashMap<>();
        syMap.put("packageName", packageName);
        syMap.put("gameName", appName);
        syMap.put("yw_appkey", appKey);
        syMap.put("pack_Time", packTime);

        syMap.put("SY_SDK_VERSION", base().getSdkVersion());//SDK版本号
        syMap.put("DEVICE_TYPE", "Android");
        syMap.put("BOARD", Build.BOARD);
        syMap.put("BRAND", Build.BRAND);
        syMap.put("DEVICE", Build.DEVICE);
        syMap.put("HARDWARE", Build.HARDWARE);
        syMap.put("PRODUCT", Build.PRODUCT);
        syMap.put("MODEL", Build.MODEL);
        syMap.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
        syMap.put("RELEASE", Build.VERSION.RELEASE);
        syMap.put("report_time", Utils.date().format());
        return syMap;
    }

    protected SharedPreferences sp() {
        // The preferences are named by tag(), which gives each plugin subclass its own store.
        return activity().sp(tag());
    }

    @Override
    public void payOrders(CpsPayOrdersInfo payOrdersInfo) {
    }

    @Override
    public String tag() {
        // For a subclass named FooCps this yields "sy-cps-FooCps".
        return "sy-cps-" + this.getClass().getSimpleName();
    }

    @Override
    public boolean oaidIntercept(OaidIntercept oaidIntercept) {
        return false;//false/true 是否拦截该渠道获取oaid
    }

    public void reportAd(Integer type, String orderSn) {
        Class<? extends AbstractCpsFactory> cls = getClass();
        com.torritor.auto.service.channel.Cps cps = cls.getAnnotation(com.torritor.auto.service.channel.Cps.class);
        // The runtime class must carry the Cps annotation, whose sdkLogChannelType picks the
        // channel. Since no SdkLog is passed, a success here never marks Cps active.
        int channelType = cps.sdkLogChannelType();
        reportAd(type, channelType, orderSn, getContent(), null);
    }

    @Override
    public void reportAd(Integer type, Integer channelType, String orderSn,
                         Map<String, String> msg, SdkLog sdkLog) {
        long timeSeconds = System.currentTimeMillis() / 1000L;

        // For seconds t the key is the MD5 of SALT followed by the decimal digits of t, so it
        // changes every second and must match the timeSeconds sent alongside it.
        String key = Utils.md5(SALT + timeSeconds);

        String channel = Utils.notNull(SyGlobalUtils.syUtil().channelId(), "");
        String imei = Utils.notNull(SyGlobalUtils.syUtil().imei(), "");
        String oaid = Utils.notNull(SyGlobalUtils.syUtil().oaid(), "");
        // Here missing ids become empty strings and a missing user id becomes 0.
        Integer userId = Utils.notNull(SyGlobalUtils.syUtil().config().getUserId(), 0);

        String tOrderSn = Utils.notNull(orderSn, "null");

        String localUUID = SyGlobalUtils.syUtil().localUUID();

        // A null payload is serialised as an empty map.
        String msgJson = SyGlobalUtils.syUtil().toJson(Utils.notNull(msg, new HashMap<>()));

        Log.d(tag(), "channelId: " + channel);
        Log.d(tag(), "imei: " + imei);
        Log.d(tag(), "oaid: " + oaid);

        Call<AdResp<String>> call = SyGlobalUtils.syUtil().ad()
                .sdkLog(type, channelType, timeSeconds, imei, oaid, channel, userId, tOrderSn,
                        msgJson, localUUID, key);
        // Both outcomes are only logged; a failure is not retried.
        call.enqueue(new EntityCallback<AdResp<String>>() {
            @Override
            public void onFailure(Call<AdResp<String>> call, Throwable e) {
                super.onFailure(call, e);
                Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上失败", channelType, type));
            }

            @Override
            public void onResponse(AdResp<String> adResp) throws Exception {
                Log.d(tag(), String.format("(.../sdk/log\t(channel/type)%d/%d）广告接口上报成功", channelType, type));
                // Only a successful report for an active SdkLog marks the Cps state active.
                if (sdkLog != null
                        && sdkLog.active()) {
                    Cps.setActive(utilFactory, true);
                }
            }
        });
    }

    /**
     * Receives check results; see checkChannelReport for when and on which path it is called.
     */
    public interface ReportListener {
        void report(AdReportCheckMessage report);
    }
}

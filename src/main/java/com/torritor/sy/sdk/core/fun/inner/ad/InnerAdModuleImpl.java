/*
 * Starts a rewarded ad through the inner ad plugin after a server check. loadInnerAd tests, in
 * this order, plugin presence, login, ad id, reward name and amount, plugin initialisation and app
 * key. At the first failure it logs a warning and returns without calling the listener; otherwise
 * it sends a SyInnerAdReq and acts on the returned status. showStimulateAd fills in the logged-in
 * user id before delegating. Both plugins come from static singletons when the object is
 * constructed, and init(Activity) is marked to run on the initActivity lifecycle event.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.StimulateAdApi;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.ApplicationInit;
import com.torritor.sy.sdk.core.plugin.ad.StimulateAd;
import com.torritor.sy.sdk.core.plugin.ad.StimulateAdPlugin;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAD;
import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAdPlugin;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import retrofit2.Call;

public class InnerAdModuleImpl implements StimulateAdApi, ApplicationInit,InnerAdEvent {
    public static final String TAG = "sy-inner-ad";

    private final StimulateAdPlugin adPlugin = StimulateAd.singleInstance();
    private final InnerAdPlugin innerAdPlugin = InnerAD.singleInstance();
    private final UtilFactory utilFactory;

    public InnerAdModuleImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Sent as the request's type field.
     */
    private Integer getSDKType() {
        return innerAdPlugin.sdkTypeId();
    }

    /**
     * 插件是否初始化
     *
     * @return 是否初始化完成
     */
    private boolean isInit() {
        return innerAdPlugin.isInit();
    }

    /**
     * 是否已经初始化了插件
     *
     * @return 插件实例是否初始化
     */
    private boolean isInstance() {
        return InnerAD.isInstance();
    }

    /**
     * 真实的看广告
     *
     * @param activity 上下文
     * @param ad       广告参数
     */
    private void showStimulateAdForSDK(Activity activity,
                                       RequestParams ad,
                                       String orderNumber,
                                       OnInnerAdPlayFinishListener listener) {
        innerAdPlugin.loadRewardAdVideo(activity, ad, orderNumber, listener);
    }


    /**
     * Warnings go to logcat only, prefixed with showStimulateAd:, and are not shown to the user.
     */
    private void logWarning(Activity activity, String msg) {
        Log.w(TAG, "showStimulateAd: " + msg);
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        innerAdPlugin.init(activity);
    }

    @Override
    public void init(Application application) {
        innerAdPlugin.init(application);
    }

    @Override
    public void innerAdShowDebugView(Activity activity) {
        innerAdPlugin.showDebugView(activity);
    }

    /**
     * params must not be null. For the reward check, an amount of 0 passes, while null or −1 is
     * rejected, as is an empty reward name.
     */
    public void loadInnerAd(Activity activity, RequestParams params,OnInnerAdPlayFinishListener callback) {
        if (!isInstance()) {
            logWarning(activity, "未配置 内置广告 SDK插件");
            return;
        }
        if(!utilFactory.config().isLogin()){
            logWarning(activity, "未登录");
            return;
        }
        if (TextUtils.isEmpty(params.getAdCodeId())) {
            logWarning(activity, "必须配置广告Id");
            return;
        }
        if (TextUtils.isEmpty(params.getRewardName()) || params.getRewardAmount()==null ||
                params.getRewardAmount() < 0) {
            logWarning(activity, "必须配置奖励名称和数量");
            return;
        }
        if (!isInit()) {
            logWarning(activity, "需要初始化后才可以调起");
            return;
        }
        String appKey = utilFactory.base().appKey();
        if (TextUtils.isEmpty(appKey)) {
            logWarning(activity, "请在清单文件中配置 SY_APP_KEY 后重试");
            return;
        }
        // Maps RequestParams onto the request: serverId becomes server_num and adCodeId becomes
        // location_id. The channel id and type come from the SDK rather than from params.
        SyInnerAdReq req = new SyInnerAdReq()
                .setAppKey(appKey)
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerNum(params.getServerId())
                .setServerName(params.getServerName())
                .setLocationId(params.getAdCodeId())
                .setChannelId(utilFactory.base().channelId())
                .setType(getSDKType());
        Log.d(TAG, "loadInnerAd request: " + utilFactory.gson().toJson(req));

        // callback reaches the plugin when the server returns status 1 and is called at once for
        // status 3 (reward without the ad). For status 2, other statuses, or a failed request, it
        // is never called.
        utilFactory.http().create(ReqServer.SY_SERVER, InnerAdApi.class)
                .pangolinBegin(req).enqueue(new EntityCallback<SyResp<SyInnerAdResp>>(){
                    @Override
                    public void onFailure(Call<SyResp<SyInnerAdResp>> call, Throwable t) {
                        // The base callback's failure handling runs first, then a short toast
                        // tells the user.
                        super.onFailure(call, t);
                        Toast.makeText(activity,"调起失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SyResp<SyInnerAdResp> resp) throws Exception {
                        Log.d(TAG, "onResponse: "+utilFactory.gson().toJson(resp));
                        SyInnerAdResp content = resp.getContent();
                        Integer status = content.getStatus();
                        String orderSn = content.getOrderSn();
                        switch (status){
                            case 1:
                                // The server's order number goes to the plugin's rewarded-video
                                // load together with the same params and listener.
                                showStimulateAdForSDK(activity, params,orderSn,callback);
                                break;
                            case 2:
                                Toast.makeText(activity,"今日领取次数已达上限，请明天再来。",Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(activity,"您的累计充值已达标，为您自动跳过广告，请直接领取奖励。",Toast.LENGTH_SHORT).show();
                                // The toast comes first, then the listener fires without the
                                // plugin being asked to load a video.
                                callback.onFinish();
                                break;
                            default:
                                // Unknown statuses are only logged with the whole response; the
                                // user sees nothing.
                                Log.e(TAG,"异常数据："+utilFactory.gson().toJson(resp));
                                break;
                        }
                    }
        });
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams ad, OnInnerAdPlayFinishListener callback) {
        // When logged in, the config's user id replaces any id the caller put in ad; when not
        // logged in, the id is left alone and loadInnerAd stops at its login check.
        if(utilFactory.config().isLogin()){
            ad.setUserId(String.valueOf(utilFactory.config().getUserId()));
        }
        loadInnerAd(activity,ad,callback);
    }
}

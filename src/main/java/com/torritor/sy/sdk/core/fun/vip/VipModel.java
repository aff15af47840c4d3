/*
 * Answers VIP questions for the logged-in user and opens VIP web pages. isVIP sends the app key
 * and user id to the VIP check API and turns the reply into a boolean. showVIPWindows opens the
 * VIP window URL in a small third-party container. vipShowPopup opens a payment's VIP link once
 * per uid, and remembers that in shared preferences.
 */
package com.torritor.sy.sdk.core.fun.vip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.Vip;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.api.VipApi;
import com.torritor.sy.sdk.core.http.entity.SyVipCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyVipResp;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.web.pay.entity.PayFinishInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import retrofit2.Call;

/**
 * @ClassName: VipModel
 * @Description: vip 接口实现类
 */
public class VipModel implements Vip, VipEvent {
    public static final String TAG = "sy-vip";
    private final UtilFactory utilFactory;

    public VipModel(UtilFactory factory) {
        utilFactory = factory;
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {
        // When the user is not logged in, only a toast appears and the listener is never invoked,
        // so callers must not wait for an answer.
        if (!utilFactory.config().isLogin()) {
            Toast.makeText(utilFactory.application(), "尚未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        utilFactory
                .http()
                .create(ReqServer.SY_SERVER, VipApi.class)
                .checkVip(new SyVipCheckReq()
                        .setAppKey(utilFactory.base().appKey())
                        .setUserId(utilFactory.config().getUserId())
                )
                .enqueue(new EntityCallback<SyVipResp>() {
                    @Override
                    public void onFailure(Call<SyVipResp> call, Throwable t) {
                        // The base class logs and reports the error first, and the failed request
                        // then reads as not VIP.
                        super.onFailure(call, t);
                        listener.invoke(false);
                    }

                    @Override
                    public void onResponse(SyVipResp resp) throws Exception {
                        Log.d(TAG, "check-vip " + utilFactory.gson().toJson(resp));
                        // Only a code of exactly 1 counts as VIP, so a code of 0 or a null
                        // response gives false. An exception thrown here is sent by EntityCallback
                        // to onFailure, which also answers false.
                        listener.invoke(resp != null && 1 == resp.getCode().intValue());
                    }
                });
    }

    @Override
    public void showVIPWindows(Context context) {
        ThirdApplicationContainerActivity.load(context, new LoadConfig(utilFactory.config().webUrl().vipWindowUrl()).setSizeType(LoadConfig.SizeType.SMALL));
    }

    @Override
    public void vipShowPopup(Context context, PayFinishInfo payFinishInfo) {
        SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp("pay_result_config");
        // The key is built per uid, so uid 42 uses "vip_link_look42" and each account sees the
        // popup once on this device.
        String key = "vip_link_look" + payFinishInfo.getUid();
        if (!sp.getBoolean(key, false)) {
            // 需要弹出
            String link = payFinishInfo.getVipLink();
            ThirdApplicationContainerActivity.load(context, new LoadConfig(link));
            // The flag is written after the page is opened, and apply() saves it asynchronously.
            sp.edit().putBoolean(key, true).apply();
        }
    }
}

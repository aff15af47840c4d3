/*
 * Retrofit endpoint for the VIP check. Its reply is parsed straight into SyVipResp, with no SyResp
 * wrapper.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.SyVipCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyVipResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VipApi {

    @POST("vip/checkVip")
    Call<SyVipResp> checkVip(@Body SyVipCheckReq req);
}

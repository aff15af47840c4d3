/*
 * Retrofit interface of the built-in ad plug-in; pangolinBegin posts the request as the body and
 * gets back a SyResp wrapping SyInnerAdResp.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.sy.sdk.core.http.SyResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InnerAdApi {

    /**
     * 内置广告开始，返回是否播放及订单号
     */
    @POST("sy/pangolinBegin")
    Call<SyResp<SyInnerAdResp>> pangolinBegin(@Body SyInnerAdReq req);
}

/*
 * Form-encoded POST requests to the ad server, sdkReportCheck and sdkLog, each answered inside an
 * AdResp wrapper.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.http.entity.AdResp;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * AD_SERVER requests of the CPS plug-ins.
 */
public interface AdApi {

    @FormUrlEncoded
    @POST("ad/sdkReportCheck")
    Call<AdResp<AdReportCheckMessage>> sdkReportCheck(@Field("channel_type") int channelType,
                                                      @Field("app_key") String appKey,
                                                      @Field("type") int type,
                                                      @Field("channel") String channel,
                                                      @Field("imei") String imei,
                                                      @Field("oaid") String oaid,
                                                      @Field("user_id") String userId,
                                                      @Field("price") BigDecimal price,
                                                      @Field("order_sn") String orderSn);

    /**
     * Type, channel type and user id are boxed, so a null one is simply left out of the form; time
     * is a primitive long and is always sent.
     */
    @FormUrlEncoded
    @POST("ad/sdkLog")
    Call<AdResp<String>> sdkLog(@Field("type") Integer type,
                                @Field("channel_type") Integer channelType,
                                @Field("time") long time,
                                @Field("imei") String imei,
                                @Field("oaid") String oaid,
                                @Field("channel") String channel,
                                @Field("user_id") Integer userId,
                                @Field("order_sn") String orderSn,
                                @Field("msg_json") String msgJson,
                                @Field("local_uuid") String localUUID,
                                @Field("key") String key);
}

/*
 * Declares the Retrofit endpoints of the SY server. Retrofit builds the implementation, and no
 * request is sent until the returned Call is executed or enqueued. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface. Most replies
 * come inside the SyResp wrapper around a typed payload. reportActivityShow and exceptionReport
 * instead hand back the raw ResponseBody, which the caller must close. Request bodies are written
 * as JSON by the Retrofit instance's converter, such as SyGsonConverterFactory.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.RPRule;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindResp;
import com.torritor.sy.sdk.core.http.entity.SyIpV6Resp;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.http.entity.SyPacketRuleReq;
import com.torritor.sy.sdk.core.http.entity.SyRedPacketThresholdReq;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeResp;
import com.torritor.sy.sdk.core.http.entity.SyThirdLoginReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.http.entity.ThirdLoginMessage;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * SY_SERVER requests.
 */
public interface SyApi {

    /**
     * Package check and app settings at application init.
     */
    @POST("sy/checkThirdSDK")
    Call<SyResp<SdkConfig>> checkThirdSDK(@Query("app_key") String appKey, @Body SdkConfigReq req);

    /**
     * The app key travels inside the body under the name appkey, not as a query parameter as in
     * checkThirdSDK.
     */
    @POST("sy/getSuitAge")
    Call<SyResp<SySuitAgeResp>> getSuitAge(@Body SySuitAgeReq req);

    /**
     * Anti-addiction check: the POST body is a SyAntiAddictionReq and the reply data is a
     * SyAntiAddictionResp.
     */
    @POST("sy/checkAnti")
    Call<SyResp<SyAntiAddictionResp>> checkAnti(@Body SyAntiAddictionReq req);

    /**
     * Returns the unparsed body, so the caller only learns whether the call succeeded unless it
     * reads the text itself.
     */
    @POST("sy/reportActivityShow")
    Call<ResponseBody> reportActivityShow(@Body SyReportActivityShowReq req);

    /**
     * Asks which activity to show. This differs from reportActivityShow, which records a showing.
     */
    @POST("sy/activityShow")
    Call<SyResp<SyActivityShowResp>> activityShow(@Body SyActivityShowReq req);

    /**
     * The reply data is a plain list of strings.
     */
    @POST("sy/roleMessageReport")
    Call<SyResp<List<String>>> roleMessageReport(@Body SyUpdateReportReq req);

    /**
     * Order status comes back as an OrderResultMessage inside SyResp.
     */
    @POST("sy/checkOrder")
    Call<SyResp<OrderResultMessage>> checkOrder(@Body SyOrderCheckReq req);

    /**
     * Retrofit drops the app_key query parameter entirely when appKey is null.
     */
    @GET("sy/floatRemind")
    Call<SyResp<SyFloatRemindResp>> floatRemind(@Query("app_key") String appKey);

    /**
     * The reply data carries a ThirdLoginMessage.
     */
    @POST("sy/thirdLogin")
    Call<SyResp<ThirdLoginMessage>> thirdLogin(@Body SyThirdLoginReq req);

    /**
     * Uploads an error report (body of the error report).
     */
    @POST("sy/exceptionReport")
    Call<ResponseBody> exceptionReport(@Body SyExceptionReq req);

    /**
     * The red-packet rules of the app for the logged-in user.
     */
    @POST("sy/getRedPacketRule")
    Call<SyResp<List<RPRule>>> getRedPacketRule(@Body SyPacketRuleReq req);

    /**
     * A red-packet threshold the role has reached.
     */
    @POST("sy/redPacketThreshold")
    Call<SyResp<Object>> redPacketThreshold(@Body SyRedPacketThresholdReq req);

    /**
     * The device's public address as the server sees it.
     */
    @GET("sy/outerNetIp")
    Call<SyResp<SyIpV6Resp>> outerNetIp();
}

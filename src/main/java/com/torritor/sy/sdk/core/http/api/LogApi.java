/*
 * LOG_SERVER report endpoints: four page or game-entry reports post a string map as the body, and
 * active posts a SyActiveReq. All of them return the raw ResponseBody without conversion.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.SyActiveReq;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * LOG_SERVER reports.
 */
public interface LogApi {

    @POST("log/reportEnterGame")
    Call<ResponseBody> reportEnterGame(@Body HashMap<String, String> map);

    @POST("log/reportRoleCreatePage")
    Call<ResponseBody> reportRoleCreatePage(@Body HashMap<String, String> map);

    @POST("log/reportRoleCreateSuccess")
    Call<ResponseBody> reportRoleCreateSuccess(@Body HashMap<String, String> map);

    @POST("log/reportServerPage")
    Call<ResponseBody> reportServerPage(@Body HashMap<String, String> map);

    @POST("log/active")
    Call<ResponseBody> active(@Body SyActiveReq req);
}

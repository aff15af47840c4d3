/*
 * Retrofit service for three form-encoded POST endpoints, each answering with a Resp envelope
 * whose content is a PayResponse for pay and a String for the other two; create builds the
 * implementation from a base URL through AppUtil.makeRetrofit.
 */
package com.torritor.fx.sdk.core.api;

import com.torritor.fx.sdk.core.utils.AppUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("/pay/pay")
    public Call<Resp<PayResponse>> pay(
            @Field(value = "user_id") String userId,
            @Field(value = "channel_id") String channelId,
            @Field(value = "xx_game_id") String xxGameId,
            @Field(value = "notify_url") String notifyUrl,
            @Field(value = "product_id") String productId,
            @Field(value = "total_fee") String totalFee,
            @Field(value = "app_role_id") String appRoleId,
            @Field(value = "app_order_id") String appOrderId,
            @Field(value = "server_id") String serverId,
            @Field(value = "server_name") String serverName,
            @Field(value = "app_role_name") String appRoleName,
            @Field(value = "product_name") String productName,
            @Field(value = "product_desc") String productDesc,
            @Field(value = "tp") String tp,
            @FieldMap HashMap<String, String> extras
    );

    /**
     * The sign value arrives ready-made from the caller; nothing here computes it.
     */
    @FormUrlEncoded
    @POST("/oauth/user")
    public Call<Resp<String>> roleUpload(
            @Field(value = "device_id") String deviceId,
            @Field(value = "user_id") String userId,
            @Field(value = "channel") String channel,
            @Field(value = "xx_game_id") String xxGameId,
            @Field(value = "imei") String imei,
            @Field(value = "oaid") String oaid,
            @Field(value = "sign") String sign
    );

    /**
     * A null level or money is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/user/roleCreate")
    public Call<Resp<String>> roleCreate(
            @Field(value = "xx_game_id") String xxGameId,
            @Field(value = "user_id") String userId,
            @Field(value = "channel_id") String channelId,
            @Field(value = "role_id") String roleId,
            @Field(value = "role_name") String roleName,
            @Field(value = "server_id") String serverId,
            @Field(value = "server_name") String serverName,
            @Field(value = "level") Integer level,
            @Field(value = "guild") String guild,
            @Field(value = "money") BigDecimal money
    );

    /**
     * Because the paths above start with '/', Retrofit resolves them against the host of baseUrl
     * and drops any path that baseUrl carries.
     */
    static Api create(String baseUrl) {
        return AppUtil.makeRetrofit(baseUrl).create(Api.class);
    }
}

/*
 * Set of client page URLs read from a JSON reply, each field mapped to a snake_case key. Any key
 * missing from the JSON leaves its field null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class ClientUrlGroup {
    /**
     * The JSON key box_url fills the field boxLoginUrl. Gson goes by the annotation, so only the
     * annotation value has to match the JSON key, while the field can be renamed freely.
     */
    @SerializedName("box_url")
    private String boxLoginUrl;
    @SerializedName("customer_url")
    private String customerUrl;
    @SerializedName("gift_url")
    private String giftUrl;
    @SerializedName("login_url")
    private String loginUrl;
    @SerializedName("new_game_url")
    private String newGameUrl;
    @SerializedName("payment_url")
    private String paymentUrl;
    @SerializedName("personal_url")
    private String personalUrl;
    @SerializedName("silent_login_url")
    private String silentLoginUrl;

    public ClientUrlGroup() {
    }

    public String getBoxLoginUrl() {
        return boxLoginUrl;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getNewGameUrl() {
        return newGameUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getPersonalUrl() {
        return personalUrl;
    }

    public String getSilentLoginUrl() {
        return silentLoginUrl;
    }

    public void setBoxLoginUrl(String boxLoginUrl) {
        this.boxLoginUrl = boxLoginUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setNewGameUrl(String newGameUrl) {
        this.newGameUrl = newGameUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setPersonalUrl(String personalUrl) {
        this.personalUrl = personalUrl;
    }

    /**
     * Only this setter returns this for chaining. All the others in this class return void.
     */
    public ClientUrlGroup setSilentLoginUrl(String silentLoginUrl) {
        this.silentLoginUrl = silentLoginUrl;
        return this;
    }
}

/*
 * Collects device, network and build details as plain strings, all null until the chained setters
 * fill them in. toString renders them in a fixed order that differs from the field order. Its
 * output starts with the label SdkInfo rather than the class name.
 */
package com.torritor.fx.sdk.core.entity;

public class FxSdkInfo {


    /**
     * No field is validated; a setter keeps whatever string it gets, including null or an empty
     * string.
     */
    private String androidId;
    private String appKey;
    private String channel;
    private String deviceType;
    private String gameVersion;
    private String idfa;
    private String idfv;
    private String imei;
    private String inIp;
    private String network;
    private String oaid;
    private String op;
    private String os;
    private String osVersion;
    private String sdkVersion;


    public String getAndroidId() {
        return androidId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public String getImei() {
        return imei;
    }

    public String getInIp() {
        return inIp;
    }

    public String getNetwork() {
        return network;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOp() {
        return op;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Each setter returns this, so a full description can be built in one expression and then
     * printed through toString.
     */
    public FxSdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public FxSdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public FxSdkInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FxSdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public FxSdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public FxSdkInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public FxSdkInfo setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public FxSdkInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public FxSdkInfo setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public FxSdkInfo setNetwork(String network) {
        this.network = network;
        return this;
    }

    public FxSdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public FxSdkInfo setOp(String op) {
        this.op = op;
        return this;
    }

    public FxSdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public FxSdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public FxSdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    /**
     * Builds a single-line summary with each value wrapped in single quotes. A null field appears
     * as the text null, for example appKey='null', because StringBuilder.append writes a null
     * reference that way.
     */
    @Override
    public String toString() {
        StringBuilder temp = new StringBuilder();
        // The label is SdkInfo, not FxSdkInfo, so a search of the logs for the class name will not
        // find these lines.
        temp.append("SdkInfo{");
        // Order here is appKey, channel, inIp, deviceType, network, op, os, osVersion,
        // gameVersion, sdkVersion, idfv, androidId, imei, idfa, oaid. A field added to the class
        // must also be appended here, or it will not show up in the summary.
        temp.append("appKey='").append(appKey).append('\'');
        temp.append(", channel='").append(channel).append('\'');
        temp.append(", inIp='").append(inIp).append('\'');
        temp.append(", deviceType='").append(deviceType).append('\'');
        temp.append(", network='").append(network).append('\'');
        temp.append(", op='").append(op).append('\'');
        temp.append(", os='").append(os).append('\'');
        temp.append(", osVersion='").append(osVersion).append('\'');
        temp.append(", gameVersion='").append(gameVersion).append('\'');
        temp.append(", sdkVersion='").append(sdkVersion).append('\'');
        temp.append(", idfv='").append(idfv).append('\'');
        temp.append(", androidId='").append(androidId).append('\'');
        temp.append(", imei='").append(imei).append('\'');
        temp.append(", idfa='").append(idfa).append('\'');
        temp.append(", oaid='").append(oaid).append('\'');
        // With every field still null the result reads SdkInfo{appKey='null', channel='null', …
        // oaid='null'}.
        temp.append('}');
        return temp.toString();
    }
}

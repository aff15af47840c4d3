/*
 * Mutable holder for app, channel, network, system and device identifiers. Every field starts
 * null, no setter checks its input, and each setter returns this, so values can be set in one
 * chained expression such as new SdkInfo().setAppKey(k).setChannel(c). toString prints every
 * field, including device identifiers such as imei, androidId and oaid. Its order differs from the
 * field order and puts inIp right after channel.
 */
package com.torritor.sy.sdk.core.fun.init;

public class SdkInfo {

    /**
     * 平台分配 APPKEY
     */
    private String appKey;
    /**
     * 渠道标识
     */
    private String channel;

    /**
     * 设备标识
     */
    private String deviceType;

    /**
     * 网络类型
     */
    private String network;

    /**
     * 网络运营商
     */
    private String op;

    /**
     * 系统类型
     */
    private String os;

    /**
     * 系统版本号
     */
    private String osVersion;

    /**
     * 游戏版本号
     */
    private String gameVersion;

    /**
     * 本sdk版本号
     */
    private String sdkVersion;

    /**
     * android id
     */
    private String androidId;

    /**
     * imei
     */
    private String imei;

    /**
     * idfv
     */
    private String idfv;

    /**
     * idfa 苹果需要 - apple
     */
    private String idfa;

    /**
     * 匿名设备标识符
     */
    private String oaid;


    private String inIp;

    public String getAndroidId() {
        return androidId;
    }

    public SdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public SdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The parameter is named channelId, but the value is stored in channel, which getChannel
     * returns and toString prints under the name channel.
     */
    public SdkInfo setChannel(String channelId) {
        this.channel = channelId;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public SdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public SdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getIdfa() {
        return idfa;
    }

    public SdkInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public String getIdfv() {
        return idfv;
    }

    public SdkInfo setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public SdkInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getInIp() {
        return inIp;
    }

    public SdkInfo setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public SdkInfo setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public SdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public String getOp() {
        return op;
    }

    public SdkInfo setOp(String op) {
        this.op = op;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public SdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null inside quotes, e.g. appKey='null',
        // so the output does not tell a null field from one holding the string null.
        return "SdkInfo{" +
                "appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", inIp='" + inIp + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", network='" + network + '\'' +
                ", op='" + op + '\'' +
                ", os='" + os + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", idfv='" + idfv + '\'' +
                ", androidId='" + androidId + '\'' +
                ", imei='" + imei + '\'' +
                ", idfa='" + idfa + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}

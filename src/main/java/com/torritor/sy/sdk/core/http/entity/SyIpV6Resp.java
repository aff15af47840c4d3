/*
 * Holds two strings, ip and oaid_cert, with chaining setters and a toString that prints both in
 * quotes, so a null field appears as 'null'.
 */
package com.torritor.sy.sdk.core.http.entity;

public class SyIpV6Resp {

    private String ip;
    private String oaid_cert;

    public String getIp() {
        return ip;
    }

    public String getOaid_cert() {
        return oaid_cert;
    }

    public SyIpV6Resp setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public SyIpV6Resp setOaid_cert(String oaid_cert) {
        this.oaid_cert = oaid_cert;
        return this;
    }

    @Override
    public String toString() {
        return "SyIpV6Resp{" +
                "ip='" + ip + '\'' +
                ", oaid_cert='" + oaid_cert + '\'' +
                '}';
    }
}

/*
 * Immutable record of a completed registration: user id, user name, the jhChannel value and imei,
 * all fixed in the constructor and exposed only through getters, with no setters.
 */
package com.torritor.sy.sdk.core.plugin.cps;

public class CpsRegisterSuccess {

  private final Integer userId;
  private final String userName;
  private final String jhChannel;
  private final String imei;

  public CpsRegisterSuccess(Integer userId, String userName, String jhChannel, String imei) {
    this.userId = userId;
    this.userName = userName;
    this.jhChannel = jhChannel;
    this.imei = imei;
  }

  public String getImei() {
    return imei;
  }

  public String getJhChannel() {
    return jhChannel;
  }

  public Integer getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }
}

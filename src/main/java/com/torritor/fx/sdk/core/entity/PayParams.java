/*
 * Gathers the details of one purchase request: product, amount, role and server, callback address
 * and an order number. These are set through chained setters and read back through getters. String
 * fields start null, while money and rate start at 0 because they are primitive ints. toString
 * turns the whole set into one line for logging.
 */
package com.torritor.fx.sdk.core.entity;

public class PayParams {

    private String productID;
    private String productName;
    private String productDesc;
    private String productNumber;
    private String accessToken;
    /**
     * Primitive int, so an unset amount reads as 0 rather than null, and a caller cannot tell a
     * missing value from a real zero.
     */
    private int money;
    /**
     * Also a primitive int that defaults to 0. Nothing in this class scales or converts it.
     */
    private int rate;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String roleVipLevel;
    private String serverID;
    private String serverName;
    private String notifyUrl;
    private String extension;
    /**
     * toString prints this under the label gorder, not cpTradeNo.
     */
    private String cpTradeNo;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public String getExtension() {
        return extension;
    }

    public int getMoney() {
        return money;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public int getRate() {
        return rate;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Setters store the value unchanged and return this. For example, new
     * PayParams().setMoney(600).setRate(10) leaves money at 600 and rate at 10, with every string
     * still null.
     */
    public PayParams setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public PayParams setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
        return this;
    }

    public PayParams setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public PayParams setMoney(int money) {
        this.money = money;
        return this;
    }

    public PayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public PayParams setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public PayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public PayParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public PayParams setRate(int rate) {
        this.rate = rate;
        return this;
    }

    public PayParams setRoleID(String roleID) {
        this.roleID = roleID;
        return this;
    }

    public PayParams setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public PayParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public PayParams setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
        return this;
    }

    public PayParams setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public PayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    @Override
    public String toString() {
        // Builds the log line field by field. String values are wrapped in single quotes and a
        // null one shows as 'null', while money and rate are written bare, for example money=600,
        // rate=10.
        StringBuilder temp = new StringBuilder();
        temp.append("PayParams{");
        temp.append("productID='").append(productID).append('\'');
        temp.append(", productName='").append(productName).append('\'');
        temp.append(", productDesc='").append(productDesc).append('\'');
        temp.append(", productNumber='").append(productNumber).append('\'');
        // The access token is written into the summary along with the other fields.
        temp.append(", accessToken='").append(accessToken).append('\'');
        temp.append(", money=").append(money);
        temp.append(", rate=").append(rate);
        temp.append(", roleID='").append(roleID).append('\'');
        temp.append(", roleName='").append(roleName).append('\'');
        temp.append(", roleLevel='").append(roleLevel).append('\'');
        temp.append(", roleVipLevel='").append(roleVipLevel).append('\'');
        temp.append(", serverID='").append(serverID).append('\'');
        temp.append(", serverName='").append(serverName).append('\'');
        temp.append(", notifyUrl='").append(notifyUrl).append('\'');
        temp.append(", extension='").append(extension).append('\'');
        // The label differs from the field name, so anyone matching log lines for cpTradeNo has to
        // look for gorder instead.
        temp.append(", gorder='").append(cpTradeNo).append('\'');
        temp.append('}');
        return temp.toString();
    }
}

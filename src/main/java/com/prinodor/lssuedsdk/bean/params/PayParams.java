/*
 * Holds the inputs for one payment request: amount and exchange rate, product details, the game's
 * order number, the paying role and server, an access token, a notify address and an extension
 * string. All values are stored exactly as set, with no checks, and toString prints every field on
 * one line.
 */
package com.prinodor.lssuedsdk.bean.params;

public class PayParams {
    /**
     * money and rate are ints, so they hold no fractional amount; both read 0 when
     * unset.
     */
    private int money;
    /**
     * Neither field's unit or scale is fixed here, and nothing inside this class relates rate to
     * money.
     */
    private int rate;
    /** 支付结果通知地址 */
    private String notifyUrl;

    /** 扩展参数 */
    private String extension;

    /** 商品名称 */
    private String productName;

    /** 商品描述 */
    private String productDesc;

    /** 商品ID */
    private String productID;

    /** 商品数量 */
    private String productNumber;

    /** User授权token */
    private String accessToken;

    /** CP游戏订单号 */
    private String gorder;

    /** 游戏内角色ID */
    private String roleID;

    /** 角色名称 */
    private String roleName;

    /** 角色等级 */
    private String roleLevel;

    /** VIP等级 */
    private String roleVipLevel;

    /** 服务器ID */
    private String serverID;

    /** 服务器名称 */
    private String serverName;

    /**
     * Getters return the stored values unchanged; a String field that was never set reads null,
     * and money or rate read 0.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getExtension() {
        return extension;
    }

    public String getGorder() {
        return gorder;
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

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGorder(String gorder) {
        this.gorder = gorder;
    }

    /**
     * @param money 金额
     */
    public void setMoney(int money) {
        // No check on sign or size; zero or negative amounts are stored as given.
        this.money = money;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Named setProductId while the getter is getProductID, so JavaBeans introspection sees two
     * properties, productId and productID, each with only one accessor. Tools that copy beans by
     * property name will not pair them.
     */
    public void setProductId(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    /**
     * @param rate 兑换率
     */
    public void setRate(int rate) {
        // Stored without validation, so a rate of 0 is kept as is.
        this.rate = rate;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null string shows
        // as 'null' and cannot be told apart from the literal text null. The access token is
        // printed in full.
        return "PayParams{" +
                "productID='" + productID + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", money=" + money +
                ", rate=" + rate +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleVipLevel='" + roleVipLevel + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", extension='" + extension + '\'' +
                ", gorder='" + gorder + '\'' +
                '}';
    }
}

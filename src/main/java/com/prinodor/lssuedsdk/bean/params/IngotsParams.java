/*
 * Carries one currency-gain record: the item and amount gained, the remaining count, the role and
 * server it belongs to, when it happened and how it was obtained. It is a plain mutable bean whose
 * getters return what the setters stored, with no validation.
 */
package com.prinodor.lssuedsdk.bean.params;

public class IngotsParams {
    /**
     * 元宝充值
     */
    public static final int RECHARGE = 0;
    /**
     * 版内发放
     */
    public static final int IN_GAME_DISTRIBUTION = 1;
    /**
     * 玩家交易
     */
    public static final int PLAYER_TRADING = 2;
    /**
     * 充值赠送
     */
    public static final int RECHARGE_GIFT = 3;
    /**
     * 其他
     */
    public static final int OTHER = 3;

    private int item_count; // 	获得数量
    private String item_name; // 	获得物品

    /**
     * Ints default to 0, so an unset count reads as zero rather than as missing.
     */
    private int remain_count; // 	剩余数量
    private String role_id; //  当前获得者的角色 ID
    private String role_name; // 	当前角色名

    private String server_id; //    当前区服ID
    private String server_name; //    当前区服名
    private int trade_count; // 	当前获得货币数量
    private String trade_desc; // 	当前获得货币的获取描述
    /**
     * Kept as free text; no format is imposed or parsed here.
     */
    private String trade_time; // 	发生时间

    /**
     * Meant to hold one of the constants above, yet any int is accepted. RECHARGE_GIFT and OTHER
     * are both 3, so a stored 3 does not say which one was meant.
     */
    private int type; //    获得方式：0 充值，1 版内发放，2 玩家交易，3 充值赠送或其他


    public int getItem_count() {
        return item_count;
    }

    public String getItem_name() {
        return item_name;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public int getTrade_count() {
        return trade_count;
    }

    public String getTrade_desc() {
        return trade_desc;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public int getType() {
        return type;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setTrade_count(int trade_count) {
        this.trade_count = trade_count;
    }

    public void setTrade_desc(String trade_desc) {
        this.trade_desc = trade_desc;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    /**
     * No range check: values outside 0 to 3 are stored as they are.
     */
    public void setType(int type) {
        this.type = type;
    }
}

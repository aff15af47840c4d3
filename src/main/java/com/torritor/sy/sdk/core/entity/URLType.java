package com.torritor.sy.sdk.core.entity;

/**
 * Pages whose full URL SyUrlConfig keeps: some from the suffixes at start, the others as the
 * server hands them over.
 */
public enum URLType {
    ANTI_ADDICTION,
    ACTIVE_LINK_FLASH,
    ACTIVE_LINK_SUMMARY,
    BOX_ONE_KEY_LOGIN,
    FLOAT_BALL_FUN_URL,
    LOGIN,
    PAY,
    SILENT_LOGIN,
    UPDATE_GIFT_URL,
    VOUCHER
}

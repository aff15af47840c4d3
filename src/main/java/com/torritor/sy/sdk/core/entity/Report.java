package com.torritor.sy.sdk.core.entity;

/**
 * Kinds of role data the game reports.
 */
public enum Report {
    CREATE_ROLE,
    CREATE_ROLE_PAGE,
    ENTER_GAME,
    UPGRADE_LEVEL,
    TOTAL_RECHARGE,
    UPGRADE_POWER,
    SELECT_SERVER_PAGE
}

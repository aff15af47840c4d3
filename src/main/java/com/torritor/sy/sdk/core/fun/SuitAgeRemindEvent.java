/*
 * Event calls that hide the age-suitability reminder and show it again.
 */
package com.torritor.sy.sdk.core.fun;

public interface SuitAgeRemindEvent extends SyEventCallback {

    /**
     * 隐藏适龄提醒
     */
    void closeSuitAge();

    /**
     * 重新显示适龄提醒
     */
    void showSuitAgeAgain();
}

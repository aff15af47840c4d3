package com.torritor.sy.sdk.core.plugin.cps;

/**
 * Handed to a CPS plug-in that reads the OAID itself; it passes the OAID it got.
 *
 * @see com.torritor.sy.sdk.core.plugin.CpsFactory#oaidIntercept(OaidIntercept)
 */
public interface OaidIntercept {

    void oaid(String oaid);
}

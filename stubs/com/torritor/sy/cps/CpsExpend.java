// Stand-in for the CPS plug-in (the ad attribution service) that a channel package hands in and replaces: a plain attribution stand-in; not product code.
package com.torritor.sy.cps;

import android.app.Activity;

import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK looks it up by this class name: it keeps the logins and pay successes it is given and
 * does nothing else.
 */
@Cps(checkReportChannel = 0, sdkLogChannelType = 0)
public class CpsExpend extends AbstractCpsFactory {

    private static final CpsExpend INSTANCE = new CpsExpend();

    public final List<CpsLoginSuccess> loginSuccesses = new CopyOnWriteArrayList<>();
    public final List<CpsPaySuccessInfo> paySuccesses = new CopyOnWriteArrayList<>();

    public static CpsExpend getInstance() {
        return INSTANCE;
    }

    @Override
    public void active(Activity activity) {
    }

    @Override
    public void loginSuccess(CpsLoginSuccess loginSuccess) {
        loginSuccesses.add(loginSuccess);
    }

    @Override
    public void registerSuccess(CpsRegisterSuccess registerSuccess) {
    }

    @Override
    public void paySuccess(CpsPaySuccessInfo paySuccessInfo) {
        paySuccesses.add(paySuccessInfo);
    }
}

package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.config.PluginApplication;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.cps.OaidIntercept;
import com.torritor.sy.sdk.core.plugin.cps.SdkLog;

import java.math.BigDecimal;
import java.util.Map;

/**
 * CPS (ad attribution) plug-in: {@code com.torritor.sy.cps.CpsExpend}, called through
 * {@link com.torritor.sy.sdk.core.plugin.cps.CpsInvocationHandler}, which reads
 * {@code @CheckReport}, {@code @SdkLog} and {@code @MoneyType} on the plug-in's methods.
 *
 * @see AbstractCpsFactory
 */
public interface CpsFactory extends SdkExpendFactory {

    /**
     * Runs inside an {@link Application#onCreate()} on the main thread.
     */
    @PluginApplication
    void initApplication(Application application);

    void active(Activity activity);

    void loginSuccess(CpsLoginSuccess loginSuccess);

    void registerSuccess(CpsRegisterSuccess registerSuccess);

    void payOrders(CpsPayOrdersInfo payOrdersInfo);

    void paySuccess(CpsPaySuccessInfo paySuccessInfo);

    void logoutEvent();

    void exit();

    /**
     * Asks the ad server whether this event may be reported; the answer (price in yuan) goes to
     * {@code listener}.
     */
    void checkChannelReport(int channelType, int type, BigDecimal reportPrice, String orderSn,
                            AbstractCpsFactory.ReportListener listener);

    /**
     * The message map uploaded with an ad log of the given type.
     */
    Map<String, String> getContent(int type, CpsLoginSuccess loginSuccess,
                                   CpsRegisterSuccess registerSuccess,
                                   CpsPaySuccessInfo paySuccessInfo, Report report,
                                   RoleMessage roleMessage);

    /**
     * Uploads an ad log.
     */
    void reportAd(Integer type, Integer channelType, String orderSn, Map<String, String> msg,
                  SdkLog sdkLog);

    String tag();

    /**
     * @return true when this channel supplies the OAID itself, through {@code oaidIntercept}
     */
    boolean oaidIntercept(OaidIntercept oaidIntercept);
}

/*
 * Proxy handler that routes CpsFactory interface calls through annotations on the factory's
 * implementing method. A CheckReport method runs only after the server check in checkChannelReport
 * allows it, with the pay price rewritten to the channel's unit. For check value -1 it runs only
 * once a check for an active SdkLog method has delivered its result. Other methods are called
 * directly. An SdkLog method then also sends an sdk/log report built from its arguments and
 * getContent, and the isInit flag ties the two kinds of call together, so call order matters.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import android.util.Log;

import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.http.entity.AdReportCheckMessage;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.plugin.PluginUtil;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class CpsInvocationHandler implements InvocationHandler {

    /**
     * Target of every forwarded call; its runtime class must carry the Cps annotation.
     */
    private final CpsFactory cpsFactory;
    /**
     * Set when a check callback runs for a method with an active SdkLog; it gates methods whose
     * check value is -1.
     */
    private boolean isInit = false;

    public CpsInvocationHandler(CpsFactory cpsFactory) {
        this.cpsFactory = cpsFactory;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
        Class<? extends CpsFactory> cls = cpsFactory.getClass();
        Cps cps = cls.getAnnotation(Cps.class);
        int checkChannel = cps.checkReportChannel();
        int channelType = cps.sdkLogChannelType();

        // Annotations are read from the factory's public method with the same signature, not from
        // the interface method.
        Method cpsMethod = cls.getMethod(method.getName(), method.getParameterTypes());
        CheckReport checkReport = cpsMethod.getAnnotation(CheckReport.class);
        SdkLog sdkLog = cpsMethod.getAnnotation(SdkLog.class);
        MoneyType moneyType = cpsMethod.getAnnotation(MoneyType.class);

        // Without MoneyType the channel is assumed to want fen.
        MoneyType.Type moneyUnit = moneyType != null ? moneyType.value() : MoneyType.Type.RMB_FENG;

        // For checked methods the real call happens later or not at all, so the proxy returns
        // null.
        Object result = null;
        if (checkReport != null) {//包含广告上报
            int checkValue = checkReport.value().getValue();
            BigDecimal cPrice = BigDecimal.ZERO;
            String cOrderSn = "null";
            // Only the first pay info argument supplies the price and order number.
            for (Object obj : objects) {
                if (obj instanceof CpsPaySuccessInfo) {
                    CpsPaySuccessInfo payInfo = (CpsPaySuccessInfo) obj;
                    cPrice = Utils.notNull(payInfo.getPrice(), BigDecimal.ZERO);
                    cOrderSn = payInfo.getOrderSn();
                    break;
                }
            }
            try {
                // Value -1 skips the server check: the call runs at once with a can-report message
                // at price zero, but only after initialisation.
                if (checkValue == -1) {
                    if (isInit) {
                        AdReportCheckMessage message = new AdReportCheckMessage();
                        message.setCanReport(1).setPrice(BigDecimal.ZERO);
                        cpsInvoke(method, objects, message, moneyUnit);
                    } else {
                        Log.d("sy-cps", String.format("invoke(%s): 上报初始化失败", method.getName()));
                    }
                } else {
                    //把price  从分转元
                    BigDecimal yuan = cPrice.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
                    // The check receives yuan at scale 4, so 1990 fen becomes 19.9000.
                    cpsFactory.checkChannelReport(
                            checkChannel,
                            checkValue,
                            yuan,
                            cOrderSn,
                            message -> {
                                // isInit is set before the method runs, on whichever thread
                                // delivers the listener call.
                                if (sdkLog != null
                                        && sdkLog.active()) {
                                    Log.d("sy-cps", "init access ");
                                    isInit = true;
                                }
                                cpsInvoke(method, objects, message, moneyUnit);
                            });
                }
            } catch (Exception e) {
                // Exceptions thrown while starting the check are printed and swallowed.
                e.printStackTrace();
            }
        } else {
            try {
                // Reflection failures are printed and leave result null.
                result = makeMethodInvoke(method, objects);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The log report is sent now, whatever the pending check later decides.
        if (sdkLog != null) {
            int type = sdkLog.value();
            Map<String, String> report = new HashMap<>();
            String cOrderSn = "null";
            CpsLoginSuccess loginSuccess = null;
            CpsRegisterSuccess registerSuccess = null;
            CpsPaySuccessInfo paySuccessInfo = null;
            Report roleReport = null;
            RoleMessage roleMessage = null;
            // The loop stops at the first recognised argument, so only one of these holders is
            // filled.
            for (Object obj : objects) {
                if (obj instanceof CpsLoginSuccess) {
                    loginSuccess = (CpsLoginSuccess) obj;
                    break;
                } else if (obj instanceof CpsRegisterSuccess) {
                    registerSuccess = (CpsRegisterSuccess) obj;
                    break;
                } else if (obj instanceof CpsPaySuccessInfo) {
                    paySuccessInfo = Utils.cloneByStream((CpsPaySuccessInfo) obj);
                    BigDecimal cPrice = paySuccessInfo.getPrice();
                    cOrderSn = paySuccessInfo.getOrderSn();

                    // This changes a copy, so the caller's argument keeps its fen for the check's
                    // later call.
                    if (moneyUnit == MoneyType.Type.RMB_YUAN) {
                        // For yuan channels a null price is sent as zero; fen channels keep the
                        // original value, which may be null.
                        if (cPrice != null) {
                            //把price  从分转元
                            BigDecimal yuan = cPrice.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
                            paySuccessInfo.setPrice(yuan);
                            Log.d("sy-cps", "sdk/log 修改金额为元 " + paySuccessInfo.getPrice());
                        } else {
                            paySuccessInfo.setPrice(BigDecimal.ZERO);
                            Log.e("sy-cps", "上报金额 null 异常 ");
                        }
                    }

                    // For 1990 fen on a yuan channel this records type "元:", value "19.9000" and
                    // original_fen "1990"; on a fen channel both values are "1990".
                    Map<String, String> syMsg = MapUtil.builder()
                            .put("type", moneyUnit == MoneyType.Type.RMB_YUAN ? "元:" : "分")
                            .put("value", String.valueOf(paySuccessInfo.getPrice()))
                            .put("original_fen", String.valueOf(cPrice))
                            .build();
                    report.put("sy_pay_msg", SyGlobalUtils.syUtil().toJson(syMsg));
                    break;
                } else if (obj instanceof Report) {
                    roleReport = (Report) obj;
                    break;
                } else if (obj instanceof RoleMessage) {
                    roleMessage = (RoleMessage) obj;
                    break;
                }
            }
            try {
                // If getContent throws, the report carries only sy_pay_msg, when that was set.
                Map<String, String> apply = cpsFactory.getContent(type, loginSuccess,
                        registerSuccess,
                        paySuccessInfo,
                        roleReport,
                        roleMessage
                );
                report.putAll(apply);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type -1 means the type comes from the Report argument. The first reportType entry
            // whose report is that same instance supplies it, and with no match nothing is
            // reported.
            if (type == -1) {
                SdkLog.ReportType[] reportTypes = sdkLog.reportType();
                if (roleReport != null) {
                    for (SdkLog.ReportType reportType : reportTypes) {
                        if (roleReport == reportType.report()) {
                            type = reportType.type();
                            Log.d(cpsFactory.tag(), "(sdk/log)角色行为 " + type + " 上报");
                            break;
                        }
                    }
                }
                if (type == -1) {
                    return result;
                }
            }
            // The log shows the annotation's value, which stays -1 for role reports resolved
            // above.
            Log.d(cpsFactory.tag(),
                    String.format("AD上报: channelType:%d type:%d orderSn:%s method:%s",
                            channelType,
                            sdkLog.value(),
                    cOrderSn,
                    method.getName()));

            // Passing sdkLog lets a successful report mark Cps active.
            cpsFactory.reportAd(type, channelType, cOrderSn, report, sdkLog);
        }
        return result;
    }

    /**
     * A positive price from the check replaces the pay price: it is multiplied by 100 for fen
     * channels (19.9 becomes 1990) and used as is for yuan. Otherwise yuan channels get the
     * original fen divided by 100, and fen channels keep their arguments unchanged.
     */
    private void cpsInvoke(Method method, Object[] objects, AdReportCheckMessage message, MoneyType.Type moneyUnit) {
        try {

            BigDecimal price = message.getPrice();
            if (price != null
                    && price.doubleValue() > 0) {

                //按渠道要求的金额单位设置上报金额
                objects = argsFindPayBeanAndReplace(objects, info -> {
                    info.setPrice(moneyUnit == MoneyType.Type.RMB_FENG ? price.multiply(BigDecimal.valueOf(100)) : price);
                    return info;
                });
            } else if (moneyUnit == MoneyType.Type.RMB_YUAN) {//渠道 需要元
                objects = argsFindPayBeanAndReplace(objects, info -> {
                    BigDecimal cPrice = info.getPrice();
                    if (cPrice != null) {
                        //把price  从分转元
                        BigDecimal yuan = cPrice.divide(BigDecimal.valueOf(100), 4, RoundingMode.HALF_UP);
                        info.setPrice(yuan);
                        Log.d("sy-cps", "渠道方要求 修改金额为元 " + cPrice);
                    } else {
                        info.setPrice(BigDecimal.ZERO);
                        Log.e("sy-cps", "上报金额 null 异常 ");
                    }
                    return info;
                });
            }
            Log.d(cpsFactory.tag(), "report media " + method.getName());
            // Invocation errors are printed, and the method's return value is dropped.
            makeMethodInvoke(method, objects);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new array in which the first pay info is replaced by a clone passed through the
     * callback, or by the clone itself when the callback returns null. All other elements are
     * copied, so the caller's array and objects stay unchanged.
     */
    private Object[] argsFindPayBeanAndReplace(Object[] objects, OnFindPaySuccessInfoBean onFindPaySuccessInfoBean) {
        Object[] newArgs = new Object[objects.length];
        for (int i = 0; i < objects.length; i++) {
            Object obj = objects[i];
            if (obj instanceof CpsPaySuccessInfo) {
                CpsPaySuccessInfo cps = Utils.cloneByStream((CpsPaySuccessInfo) obj);
                Object bean = onFindPaySuccessInfoBean.find(cps);
                if (bean != null) {
                    newArgs[i] = bean;
                } else {
                    newArgs[i] = cps;
                }
                //保留支付信息之后的其余参数
                System.arraycopy(objects, i + 1, newArgs, i + 1, objects.length - i - 1);
                break;
            } else {
                newArgs[i] = objects[i];
            }
        }
        return newArgs;
    }

    private Object makeMethodInvoke(Method method, Object[] objects) throws InvocationTargetException, IllegalAccessException {
        // Delegates to PluginUtil with the wrapped factory as the target.
        return PluginUtil.makeMethodInvoke(cpsFactory, method, objects);
    }

    /**
     * Callback that edits a cloned pay info; its return value goes into the argument array.
     */
    public interface OnFindPaySuccessInfoBean {
        Object find(CpsPaySuccessInfo cps);
    }
}

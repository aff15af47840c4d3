/*
 * Adapter for the SDK layout built around MdidSdkHelper, which needs a certificate before it will
 * answer. init loads the native library msaoaidsec. getOaid is synchronized: it runs initCert,
 * sets a global timeout of 5000, then calls InitSdk with Device2's log flag and a proxy listener
 * made by identifierListener. The returned code is checked against InfoCode; for the five error
 * codes the listener's onSupport is called directly with a new IdSupplierImpl, and every code is
 * returned to the caller.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

public class Mdid200Instance implements Device2.GetOaidInstance {
    public static final String TAG = "mdid_2**";
    /**
     * Becomes true only after InitCert returns true; it is volatile so the flag written inside the
     * synchronized getOaid is visible to any thread that reads it.
     */
    private volatile boolean isCertInit = false;
    protected final Device2 device2;

    public Mdid200Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.CertChecker");
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            Class.forName("com.bun.miitmdid.pojo.IdSupplierImpl");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public synchronized int getOaid(Context context, Device2.OnOaidCallback onOaidCallback) throws Exception {
        Class<?> clazzHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        // Throws before any SDK call when the cert supplier is missing or the certificate text is
        // empty.
        initCert(clazzHelper, context);

        // If the helper lacks setGlobalTimeout, the error is only logged and the request
        // continues.
        try {
            clazzHelper.getDeclaredMethod("setGlobalTimeout", long.class).invoke(null, 5000L);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException e) {
            Log.e(TAG, "oaid timeout: " + e.getMessage());
        }

        Class<?> clazzIIdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> clazzIdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
        Object iIdentifierListener = identifierListener(clazzIIdentifierListener, clazzIdSupplier, onOaidCallback);

        // Static call, hence the null target; its arguments are the context, the log flag and the
        // proxy listener.
        Object result = clazzHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, clazzIIdentifierListener).invoke(null, context, device2.isSDKLogOn(), iIdentifierListener);

        // A non-Integer result throws a DeviceException, which Device2.get passes to the listener
        // unwrapped.
        if (result instanceof Integer) {
            int code = (int) result;

            // These lookups run for every Integer code, including success, so a missing
            // IdSupplierImpl or onSupport fails the call even when the code is OK.
            Class<?> clazzIdSupplierImpl = Class.forName("com.bun.miitmdid.pojo.IdSupplierImpl");
            Object idSupplierImplInstance = clazzIdSupplierImpl.newInstance();
            Method methodOnSupport = clazzIIdentifierListener.getDeclaredMethod("onSupport", clazzIdSupplier);

            // OK and DELAY only log, because the OAID arrives through the proxy. Unknown codes are
            // also only logged.
            if (code == InfoCode.INIT_INFO_RESULT_OK) {
                Log.d(TAG, "result ok (sync)");
            } else if (code == InfoCode.INIT_ERROR_DEVICE_NOSUPPORT) {
                Log.d(TAG, "device not supported");
                methodOnSupport.invoke(iIdentifierListener, idSupplierImplInstance);
            } else if (code == InfoCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
                Log.d(TAG, "manufacturer not supported");
                methodOnSupport.invoke(iIdentifierListener, idSupplierImplInstance);
            } else if (code == InfoCode.INIT_ERROR_LOAD_CONFIGFILE) {
                Log.d(TAG, "failed to load config file");
                methodOnSupport.invoke(iIdentifierListener, idSupplierImplInstance);
            } else if (code == InfoCode.INIT_ERROR_CERT_ERROR) {
                Log.d(TAG, "cert not init or check not pass");
                methodOnSupport.invoke(iIdentifierListener, idSupplierImplInstance);
            } else if (code == InfoCode.INIT_INFO_RESULT_DELAY) {
                Log.d(TAG, "result delay (async)");
            } else if (code == InfoCode.INIT_ERROR_SDK_CALL_ERROR) {
                Log.d(TAG, "sdk call error");
                methodOnSupport.invoke(iIdentifierListener, idSupplierImplInstance);
            } else {
                Log.d(TAG, "getDeviceIds: unknown code: " + code);
            }
            return code;
        } else {
            throw new DeviceException(ErrorType.MDID_2_0_0_GET_METHOD_RETURN_IS_NOT_INTEGER);
        }
    }

    protected void initCert(Class<?> clazzHelper, Context context) throws Exception {
        // If InitCert returns false, isCertInit stays false without an error and the next getOaid
        // tries the certificate again.
        if (!isCertInit) {
            Device2.CertContentInvoke certContentInvoke = device2.getCertContentInvoke();
            if (certContentInvoke == null) {
                throw new DeviceException(ErrorType.MDID_2_0_0_NOT_CERT_GET_INSTANCE);
            }
            String certContent = certContentInvoke.certContent();
            if (TextUtils.isEmpty(certContent)) {
                throw new DeviceException(ErrorType.MDID_2_0_0_NOT_CERT_CONTENT_EMPTY);
            }
            // Uses getMethod, unlike the other lookups here, so a public InitCert inherited by the
            // helper class is also found.
            Object certInitResult = clazzHelper.getMethod("InitCert", Context.class, String.class).invoke(null, context, certContent);

            if (certInitResult instanceof Boolean) {
                isCertInit = (boolean) certInitResult;
            } else {
                throw new DeviceException(ErrorType.MDID_2_0_0_CERT_INIT_RETURN_TYPE_ERROR);
            }
        }
    }

    /**
     * Proxy that answers only onSupport: the supplier in args[0] must report isSupported as
     * Boolean true, and getOAID must return a String, before the OAID reaches onOaidCallback.
     * Every other case throws a DeviceException, which device2.invocationHandler passes to the
     * throwable listener before the proxy returns null.
     */
    protected Object identifierListener(Class<?> clazzIIdentifierListener, Class<?> clazzIdSupplier, Device2.OnOaidCallback onOaidCallback) {
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                new Class[]{clazzIIdentifierListener}, device2.invocationHandler((proxy, method, args) -> {
                    if ("onSupport".equals(method.getName())) {
                        Object idSupplier = args[0];
                        Object isSupportedObject = clazzIdSupplier.getDeclaredMethod("isSupported").invoke(idSupplier);
                        if (isSupportedObject instanceof Boolean && (boolean) isSupportedObject) {
                            Object oaidObject = clazzIdSupplier.getDeclaredMethod("getOAID").invoke(idSupplier);
                            if (oaidObject instanceof String) {
                                onOaidCallback.invoke((String) oaidObject);
                            } else {
                                throw new DeviceException(ErrorType.MDID_2_0_0_OAID_GET_RETURN_TYPE_NOT_STRING);
                            }
                        } else {
                            throw new DeviceException(ErrorType.MDID_2_0_0_NOT_SUPPORT_OAID_GET);
                        }
                    } else {
                        // The called method's name fills the ErrorType message as a format value.
                        throw new DeviceException(ErrorType.MDID_2_0_0_CALLBACK_INTERFACE_INVOKE_NOT_EXIST, method.getName());
                    }
                    return null;
                }));
    }

    @Override
    public void init(Application application) {
        // A missing library raises UnsatisfiedLinkError, an Error, so Device2.init's catch for
        // Exception does not wrap it.
        System.loadLibrary("msaoaidsec");
        Log.d(TAG, "init: 初始化");
    }

    @Override
    public String mdidVersion() {
        return "2.0.0";
    }

    /**
     * Status codes compared against InitSdk's return in getOaid; only OK and DELAY skip the direct
     * onSupport call.
     */
    public static class InfoCode {
        public final static int INIT_INFO_RESULT_OK = 1008610;//获取成功（同步）
        public final static int INIT_INFO_RESULT_DELAY = 1008614;//获取成功（异步）
        public final static int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;//厂商不支持
        public final static int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;//不支持的设备厂商
        public final static int INIT_ERROR_LOAD_CONFIGFILE = 1008613;//加载配置文件出错
        public final static int INIT_ERROR_CERT_ERROR = 1008616;//证书未初始化或证书无效
        public final static int INIT_ERROR_SDK_CALL_ERROR = 1008615;//sdk 内部出错
    }
}

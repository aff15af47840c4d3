package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

/**
 * Handles the 2.2.0 layout: like 2.0.0 it needs the certificate and the native library, and its
 * InitSdk(Context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID,
 * IIdentifierListener) tells it apart from 2.0.0.
 */
public class Mdid220Instance implements Device2.GetOaidInstance {
    public static final String TAG = "mdid_2.2**";
    private volatile boolean isCertInit = false;
    private final Device2 device2;

    public Mdid220Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.CertChecker");
            Class<?> listener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper").getDeclaredMethod("InitSdk", Context.class,
                    boolean.class, boolean.class, boolean.class, boolean.class, listener);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public synchronized int getOaid(Context context, Device2.OnOaidCallback onOaidCallback) throws Exception {
        Class<?> clazzHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        if (!isCertInit) {
            Device2.CertContentInvoke certContentInvoke = device2.getCertContentInvoke();
            if (certContentInvoke == null) {
                throw new DeviceException(ErrorType.MDID_2_0_0_NOT_CERT_GET_INSTANCE);
            }
            String certContent = certContentInvoke.certContent();
            if (TextUtils.isEmpty(certContent)) {
                throw new DeviceException(ErrorType.MDID_2_0_0_NOT_CERT_CONTENT_EMPTY);
            }
            Object object = clazzHelper.getMethod("InitCert", Context.class, String.class).invoke(null, context, certContent);
            if (!(object instanceof Boolean)) {
                throw new DeviceException(ErrorType.MDID_2_0_0_CERT_INIT_RETURN_TYPE_ERROR);
            }
            isCertInit = (boolean) object;
        }

        Class<?> clazzIIdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> clazzIdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
        Object listener = Proxy.newProxyInstance(clazzIIdentifierListener.getClassLoader(), new Class[]{clazzIIdentifierListener},
                device2.invocationHandler((proxy, method, args) -> {
                    if (!"onSupport".equals(method.getName())) {
                        throw new DeviceException(ErrorType.MDID_2_0_0_CALLBACK_INTERFACE_INVOKE_NOT_EXIST, method.getName());
                    }
                    Object supported = clazzIdSupplier.getMethod("isSupported").invoke(args[0]);
                    if (!(supported instanceof Boolean) || !(boolean) supported) {
                        throw new DeviceException(ErrorType.MDID_2_0_0_NOT_SUPPORT_OAID_GET);
                    }
                    Object oaid = clazzIdSupplier.getMethod("getOAID").invoke(args[0]);
                    if (!(oaid instanceof String)) {
                        throw new DeviceException(ErrorType.MDID_2_0_0_OAID_GET_RETURN_TYPE_NOT_STRING);
                    }
                    onOaidCallback.invoke((String) oaid);
                    return null;
                }));
        Object code = clazzHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, clazzIIdentifierListener)
                .invoke(null, context, device2.isSDKLogOn(), true, false, false, listener);
        if (code instanceof Integer) {
            Log.d(TAG, "InitSdk: " + code);
            return (int) code;
        }
        throw new DeviceException(ErrorType.MDID_2_0_0_GET_METHOD_RETURN_IS_NOT_INTEGER);
    }

    @Override
    public void init(Application application) {
        System.loadLibrary("msaoaidsec");
        Log.d(TAG, "init: 初始化");
    }

    @Override
    public String mdidVersion() {
        return "2.2.0";
    }
}

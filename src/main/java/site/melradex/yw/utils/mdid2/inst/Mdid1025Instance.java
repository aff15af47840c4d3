/*
 * Gets the OAID from the 1.0.25 MSA library, reached only by reflection. exist probes for the
 * three classes that library needs. getOaid builds a dynamic IIdentifierListener, passes it to
 * MdidSdkHelper.InitSdk and returns InitSdk's status code. The OAID itself arrives later through
 * onOaidCallback when the library calls OnSupport. init only logs.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

/**
 * 1.0.25版SDK获取OAID的逻辑: MdidSdkHelper.InitSdk(Context, boolean, IIdentifierListener) answers a
 * status code, and the listener's OnSupport(boolean isSupport, IdSupplier supplier) gets the OAID.
 */
public class Mdid1025Instance implements Device2.GetOaidInstance {

    private final Device2 device2;

    public Mdid1025Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            Log.i(Device2.TAG, "version: 1.0.25");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public int getOaid(Context context, Device2.OnOaidCallback onOaidCallback) throws Exception {
        Class<?> clazzHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        Class<?> iIdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> idSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");

        Object listener = Proxy.newProxyInstance(iIdentifierListener.getClassLoader(), new Class[]{iIdentifierListener},
                device2.invocationHandler((proxy, method, args) -> {
                    // A proxy also routes Object methods such as toString or hashCode through this
                    // handler, so any call other than OnSupport makes the lambda throw a
                    // DeviceException naming that method.
                    if (!"OnSupport".equals(method.getName())) {
                        throw new DeviceException(ErrorType.MDID_2_0_0_CALLBACK_INTERFACE_INVOKE_NOT_EXIST, method.getName());
                    }
                    // args[0] is isSupport and args[1] the IdSupplier. A device that reports no
                    // support and a missing supplier are both treated as not supported.
                    if (!(boolean) args[0] || args[1] == null) {
                        throw new DeviceException(ErrorType.MDID_2_0_0_NOT_SUPPORT_OAID_GET);
                    }
                    onOaidCallback.invoke(Device2.getReturnValue(idSupplier, args[1], "getOAID"));
                    return null;
                }));
        Object code = clazzHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, iIdentifierListener)
                .invoke(null, context, device2.isSDKLogOn(), listener);
        // A non-Integer result, including null, cannot be read as a status, so it ends in a
        // DeviceException instead.
        if (code instanceof Integer) {
            return (int) code;
        }
        throw new DeviceException(ErrorType.MDID_2_0_0_GET_METHOD_RETURN_IS_NOT_INTEGER);
    }

    /**
     * This version loads its native part by itself.
     */
    @Override
    public void init(Application application) {
        Log.d(Device2.TAG, "init: 1.0.25");
    }

    @Override
    public String mdidVersion() {
        return "1.0.25";
    }
}

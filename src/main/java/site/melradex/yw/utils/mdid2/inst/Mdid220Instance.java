/*
 * Handles the 2.2.0 library, which differs from its 2.0.0 parent only in how it is detected and
 * how InitSdk is called. exist requires the six-argument InitSdk. getOaid first runs the inherited
 * initCert with the helper class, then builds the inherited listener, calls that InitSdk and
 * returns its status code. The OAID itself is delivered later through the listener.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

/**
 * Handles the 2.2.0 layout: the certificate, the listener and the native library are those of
 * 2.0.0, and its InitSdk(Context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean
 * isGetAAID, IIdentifierListener) tells it apart from 2.0.0.
 */
public class Mdid220Instance extends Mdid200Instance {

    public Mdid220Instance(Device2 device2) {
        super(device2);
    }

    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.CertChecker");
            Class<?> listener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            // Finding this exact signature is what separates 2.2.0 from 2.0.0; getDeclaredMethod
            // throws NoSuchMethodException when it is absent, so exist answers false.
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
        initCert(clazzHelper, context);

        Class<?> clazzIIdentifierListener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
        Class<?> clazzIdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
        Object listener = identifierListener(clazzIIdentifierListener, clazzIdSupplier, onOaidCallback);
        Object code = clazzHelper.getDeclaredMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, clazzIIdentifierListener)
                .invoke(null, context, device2.isSDKLogOn(), true, false, false, listener);
        if (code instanceof Integer) {
            Log.d(TAG, "InitSdk: " + code);
            return (int) code;
        }
        throw new DeviceException(ErrorType.MDID_2_0_0_GET_METHOD_RETURN_IS_NOT_INTEGER);
    }

    @Override
    public String mdidVersion() {
        return "2.2.0";
    }
}

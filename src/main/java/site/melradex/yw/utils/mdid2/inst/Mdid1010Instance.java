/*
 * Adapter for the SDK layout whose listener and supplier types live under com.bun.miitmdid.core
 * and com.bun.miitmdid.supplier, reached entirely through reflection. exist checks for three
 * classes and init calls the static JLibrary.InitEntry with the application. getOaid creates
 * MdidSdk, calls InitSdk with a dynamic proxy of the listener interface and returns the SDK's int
 * code. The proxy reads getOAID from the callback's second argument and hands it to the
 * OnOaidCallback.
 */
package site.melradex.yw.utils.mdid2.inst;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import site.melradex.yw.utils.mdid2.Device2;
import site.melradex.yw.utils.mdid2.DeviceException;
import site.melradex.yw.utils.mdid2.ErrorType;

/**
 * 1.0.10版SDK获取OAID的逻辑
 */
public class Mdid1010Instance implements Device2.GetOaidInstance {

    private final Device2 device2;

    public Mdid1010Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            // Any missing class throws, and exist reports false so Device2 tries the next adapter.
            Class.forName("com.bun.miitmdid.core.JLibrary");
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            Log.i(Device2.TAG, "version: 1.0.10");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public int getOaid(Context context, Device2.OnOaidCallback onOaidCallback) throws Exception {
        Class<?> clazz = Class.forName("com.bun.miitmdid.core.MdidSdk");
        Object mdidSdk = clazz.newInstance();
        Class<?> iIdentifierListener;
        Class<?> idSupplier;
        try {
            iIdentifierListener = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            idSupplier = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
        } catch (ClassNotFoundException e) {
            Log.d(Device2.TAG, "getDid: 未找到mdid10的库");
            throw new DeviceException(ErrorType.MDID_1_0_10_NOT_EXIST, e);
        }

        // Looked up with the listener interface as its exact parameter type, so the proxy below
        // must implement that interface.
        Method method = clazz.getDeclaredMethod("InitSdk", Context.class, iIdentifierListener);

        // The handler ignores which listener method was called and always treats args[1] as the
        // supplier. Errors inside it go to Device2's throwable listener.
        Object code = method.invoke(mdidSdk, context, Proxy.newProxyInstance(Device2.class.getClassLoader(), new Class[]{iIdentifierListener}, device2.invocationHandler((proxy, listenerMethod, args) -> {
            String oaid = Device2.getReturnValue(idSupplier, args[1], "getOAID");
            onOaidCallback.invoke(oaid);
            return null;
        })));

        // A null status from InitSdk becomes -2, the same value Device2.get returns on failure.
        if (code == null) {
            return -2;
        }
        // A non-Integer status throws ClassCastException here, which is caught so the method still
        // returns -2.
        try {
            return (int) code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    @Override
    public void init(Application application) throws Exception {
        // Only ClassNotFoundException is swallowed; other reflection errors propagate, and
        // Device2.init wraps them as INIT_ERROR.
        try {
            Class<?> jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntryMethod = jLibraryClass.getDeclaredMethod("InitEntry", Context.class);
            initEntryMethod.invoke(null, application);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String mdidVersion() {
        return "1.0.10";
    }
}

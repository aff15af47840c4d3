/*
 * Adapter for the SDK layout that keeps JLibrary and MdidSdk under com.bun.miitmdid.core but moves
 * the listener and supplier types to com.bun.supplier. Its flow matches the 1.0.10 adapter: exist
 * checks three classes, init calls JLibrary.InitEntry, and getOaid calls MdidSdk.InitSdk with a
 * reflective listener proxy that forwards getOAID to the OnOaidCallback. Unlike that adapter, the
 * proxy is created with the current thread's context class loader.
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
 * 1.0.13版SDK获取OAID的逻辑
 */
public class Mdid1013Instance implements Device2.GetOaidInstance {

    private final Device2 device2;


    public Mdid1013Instance(Device2 device2) {
        this.device2 = device2;
    }

    @Override
    public boolean exist(Application application) {
        try {
            Class.forName("com.bun.miitmdid.core.JLibrary");
            // These two names distinguish this layout from 1.0.10, which the list in Device2
            // probes after this one.
            Class.forName("com.bun.supplier.IIdentifierListener");
            Class.forName("com.bun.supplier.IdSupplier");
            Log.i(Device2.TAG, "version: 1.0.13");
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
            iIdentifierListener = Class.forName("com.bun.supplier.IIdentifierListener");
            idSupplier = Class.forName("com.bun.supplier.IdSupplier");
        } catch (ClassNotFoundException e) {
            Log.d(Device2.TAG, "getDid: 未找到mdid10的库");
            throw new DeviceException(ErrorType.MDID_1_0_13_NOT_EXIST, e);
        }

        Method method = clazz.getDeclaredMethod("InitSdk", Context.class, iIdentifierListener);

        Object code = method.invoke(
                mdidSdk, context, Proxy.newProxyInstance(
                        Thread.currentThread().getContextClassLoader(),
                        new Class[]{iIdentifierListener},
                        device2.invocationHandler((proxy, listenerMethod, args) -> {
                            // Treats the second argument of whichever listener method fires as the
                            // supplier; if getOAID returns null, the callback receives the string
                            // "null".
                            String oaid = Device2.getReturnValue(idSupplier, args[1], "getOAID");
                            onOaidCallback.invoke(oaid);
                            return null;
                        })));

        // A null or non-Integer status both end as -2.
        if (code == null) {
            return -2;
        }
        try {
            return (int) code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -2;
    }

    @Override
    public void init(Application application) throws Exception {
        // A missing JLibrary is only printed here; other reflection failures reach Device2.init,
        // which wraps them as INIT_ERROR.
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
        return "1.0.13";
    }
}

/*
 * Loads a second copy of the site.melradex classes through a class loader that refuses every
 * com.bun class, so that copy of Device2 runs as if no MSA SDK were present. Those classes differ
 * from the test's own Device2, so they are built and called only through reflection and proxies.
 * The test expects Mdid1025Instance.exist to be false, init to fail with NOT_EXIST, and getOaid to
 * return -2, deliver no OAID and report NOT_DEPENDENCY.
 */
package site.melradex.yw.utils.mdid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Device2 on a class path without any MSA SDK: the library is loaded anew by a class loader that
 * hides the com.bun classes.
 */
public class Device2WithoutMsaTest {

    @Test
    public void withoutMsaClassesInitReportsNotExistAndGetOaidFails() throws Exception {
        // Reads the library classes from the location that holds Device2, with the test's loader
        // as parent.
        ClassLoader withoutMsa = new URLClassLoader(new URL[]{Device2.class.getProtectionDomain().getCodeSource().getLocation()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Refused even though the parent could load them, so the library copy cannot see
                // the MSA SDK.
                if (name.startsWith("com.bun.")) {
                    throw new ClassNotFoundException(name);
                }
                // Android, JUnit and JDK types come from the parent, so Application and Context
                // match between test and library.
                if (!name.startsWith("site.melradex.")) {
                    return super.loadClass(name, resolve);
                }
                // Library classes are defined here rather than by the parent, so their com.bun
                // references resolve through this loader and fail; findLoadedClass stops a second
                // definition of the same name.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        Class<?> device2Class = withoutMsa.loadClass(Device2.class.getName());
        // Kept as Object: this class is not the test's Device2, so a cast would throw
        // ClassCastException.
        Object device2 = device2Class.getConstructor().newInstance();

        Object mdid1025 = withoutMsa.loadClass("site.melradex.yw.utils.mdid2.inst.Mdid1025Instance")
                .getConstructor(device2Class).newInstance(device2);
        // The (Object) cast passes one null argument instead of a null argument array.
        assertFalse((boolean) mdid1025.getClass().getMethod("exist", Application.class).invoke(mdid1025, (Object) null));

        try {
            device2Class.getMethod("init", Application.class).invoke(device2, (Object) null);
            throw new AssertionError("init found an SDK");
        } catch (InvocationTargetException e) {
            // Reflection wraps the thrown exception in InvocationTargetException. The two loaders
            // each have their own ErrorType class, so the test compares message text.
            assertEquals(ErrorType.NOT_EXIST.getMsg(), e.getCause().getMessage());
        }

        List<String> oaids = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // The callback types must come from withoutMsa to match getOaid's parameter types; each
        // proxy records its first argument.
        Class<?> oaidCallback = withoutMsa.loadClass(Device2.OnOaidCallback.class.getName());
        Class<?> throwableListener = withoutMsa.loadClass(Device2.ThrowableListener.class.getName());
        Object onOaid = Proxy.newProxyInstance(withoutMsa, new Class<?>[]{oaidCallback}, (proxy, method, args) -> oaids.add((String) args[0]));
        Object onError = Proxy.newProxyInstance(withoutMsa, new Class<?>[]{throwableListener}, (proxy, method, args) -> errors.add((Throwable) args[0]));
        Object code = device2Class.getMethod("getOaid", Context.class, oaidCallback, throwableListener).invoke(device2, null, onOaid, onError);

        // -2 is the code Device2Test sees from getOaid before init, but here the error is
        // NOT_DEPENDENCY.
        assertEquals(-2, code);
        assertTrue(oaids.isEmpty());
        assertEquals(ErrorType.NOT_DEPENDENCY.getMsg(), errors.get(0).getMessage());
    }
}

/*
 * Picks one OAID adapter from a fixed list and forwards OAID requests to it, reporting failures
 * through a listener that can be replaced. init(Application) has to run first: it asks each
 * GetOaidInstance in list order whether its classes exist, keeps the first that does and
 * initialises it. getOaid then goes through get, which turns a missing adapter or any thrown error
 * into a DeviceException for the listener and returns -2. Adapters hold this object so they can
 * read the cert supplier and log flag and wrap their listener proxies with invocationHandler. The
 * OAID itself comes back through OnOaidCallback, apart from the int status.
 */
package site.melradex.yw.utils.mdid2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import site.melradex.yw.utils.mdid2.inst.Mdid1010Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid1013Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid1025Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid200Instance;
import site.melradex.yw.utils.mdid2.inst.Mdid220Instance;

public class Device2 {
    public static final String TAG = "device_v2";


    /**
     * Calls a no-argument method declared directly on clazz, since getDeclaredMethod does not find
     * inherited methods, and converts its result with String.valueOf, so a null return becomes the
     * string "null". The result is null only when reflection fails, after the stack trace is
     * printed.
     */
    public static String getReturnValue(Class<?> clazz, Object object, String methodName) {
        String result = null;

        try {
            Method method = clazz.getDeclaredMethod(methodName);
            result = String.valueOf(method.invoke(object));
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs getOaid without init: instance is null and isInit is false, so get raises NOT_INIT, the
     * default listener prints it and the call returns -2.
     */
    public static void main(String[] args) {
        Device2 device = new Device2();
        device.setCertContentInvoke(new CertContentInvoke() {
            @Override
            public String certContent() {
                return null;
            }
        });
        device.getOaid(null, s -> {
        });
    }

    /**
     * Supplier of certificate text; Mdid200Instance.initCert reads it and throws if it is null or
     * returns empty text.
     */
    private CertContentInvoke certContentInvoke;
    /**
     * Adapter chosen by init; it stays null until an adapter's exist returns true.
     */
    private GetOaidInstance instance;
    /**
     * Candidates in probe order; init stops at the first present one, so earlier entries take
     * priority.
     */
    private final List<GetOaidInstance> list = new ArrayList<>();
    /**
     * Receives errors from the two-argument getOaid and from every callback wrapped by
     * invocationHandler; by default it prints the stack trace.
     */
    private ThrowableListener throwableListener = Throwable::printStackTrace;
    /**
     * Mdid200Instance passes this to the SDK's InitSdk as its boolean argument.
     */
    private boolean isSDKLogOn = true;

    public CertContentInvoke getCertContentInvoke() {
        return certContentInvoke;
    }

    /**
     * Set at the very start of init, so when no adapter was found get reports NOT_DEPENDENCY
     * instead of NOT_INIT.
     */
    private boolean isInit = false;

    public Device2() {
        list.add(new Mdid220Instance(this));
        list.add(new Mdid200Instance(this));
        list.add(new Mdid1025Instance(this));
        list.add(new Mdid1013Instance(this));
        list.add(new Mdid1010Instance(this));
    }

    /**
     * Runs onCallback against the selected adapter and returns its status code. A DeviceException
     * reaches listener unchanged, any other Throwable is wrapped as GET_OAID_ERROR, and every
     * failure returns -2.
     */
    private int get(OnCallback onCallback, ThrowableListener listener) {
        try {
            if (instance == null) {
                if (!isInit) {
                    throw new DeviceException(ErrorType.NOT_INIT);
                } else {
                    throw new DeviceException(ErrorType.NOT_DEPENDENCY);
                }
            }
            return onCallback.invoke(instance);
        } catch (Throwable e) {
            if (e instanceof DeviceException) {
                listener.tListener(e);
            } else {
                listener.tListener(new DeviceException(ErrorType.GET_OAID_ERROR, e));
            }
            return -2;
        }
    }

    /**
     * 获取OAID,发生异常时，异常将最终在{@link #throwableListener}中打印
     *
     * @param context
     * @param onOaidCallback
     * @return
     */
    public int getOaid(Context context, OnOaidCallback onOaidCallback) {
        // The lambda reads throwableListener only when an error occurs, so a listener set later
        // through setThrowableListener still takes effect.
        return get(instance -> instance.getOaid(context, onOaidCallback), e -> throwableListener.tListener(e));
    }

    /**
     * 获取OAID
     *
     * @param context
     * @param onOaidCallback
     * @param throwableListener
     * @return
     */
    public int getOaid(Context context, OnOaidCallback onOaidCallback, ThrowableListener throwableListener) {
        return get(instance -> instance.getOaid(context, onOaidCallback), throwableListener);
    }

    /**
     * A Throwable from exist is logged and the adapter counts as absent. A DeviceException from
     * the chosen adapter's init is rethrown as it is, other Exceptions become INIT_ERROR, and
     * NOT_EXIST is thrown when no adapter is present.
     */
    public void init(Application application) throws DeviceException {
        isInit = true;
        for (GetOaidInstance instance : list) {
            boolean isExist = false;
            try {
                isExist = instance.exist(application);
            } catch (Throwable e) {
                Log.w(TAG, "init: 判断依赖库是否存在时异常", e);
            }
            if (isExist) {
                // Assigned before init runs, so this adapter stays selected even if its init then
                // throws.
                this.instance = instance;
                try {
                    instance.init(application);
                    Log.d(TAG, "init: " + instance.mdidVersion());
                    return;
                } catch (Exception e) {
                    if (e instanceof DeviceException) {
                        throw (DeviceException) e;
                    } else {
                        throw new DeviceException(ErrorType.INIT_ERROR, e);
                    }
                }
            }
        }
        throw new DeviceException(ErrorType.NOT_EXIST);
    }

    /**
     * Wraps the handler behind an adapter's listener proxy. Whatever the handler throws goes to
     * throwableListener and the proxied call returns null, so the error does not propagate back
     * into the code that invoked the listener.
     */
    public InvocationHandler invocationHandler(InvocationHandler handler) {
        return new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                try {
                    return handler.invoke(proxy, method, args);
                } catch (Throwable e) {
                    throwableListener.tListener(e);
                    return null;
                }
            }
        };
    }

    public boolean isSDKLogOn() {
        return isSDKLogOn;
    }

    public Device2 setCertContentInvoke(CertContentInvoke certContentInvoke) {
        this.certContentInvoke = certContentInvoke;
        return this;
    }

    public Device2 setSDKLogOn(boolean sdkLogOn) {
        isSDKLogOn = sdkLogOn;
        return this;
    }

    public Device2 setThrowableListener(ThrowableListener throwableListener) {
        this.throwableListener = throwableListener;
        return this;
    }

    /**
     * Unit of work that get runs against the selected adapter; get converts any Exception it
     * throws.
     */
    public interface OnCallback {
        int invoke(GetOaidInstance instance) throws Exception;
    }

    /**
     * Receives the OAID from an adapter's listener proxy, separately from the status code getOaid
     * returns.
     */
    public interface OnOaidCallback {
        void invoke(String oaid);
    }

    public interface ThrowableListener {
        void tListener(Throwable throwable);
    }

    public interface CertContentInvoke {
        String certContent();
    }

    /**
     * Contract for one SDK layout: exist is checked first, init runs once after selection, then
     * getOaid runs per request and returns the SDK's status code.
     */
    public interface GetOaidInstance {
        boolean exist(Application application);

        /**
         * 初始化
         */
        void init(Application application) throws Exception;

        /**
         * SDK 版本
         *
         * @return
         */
        String mdidVersion();

        /**
         * 同步返回状态码
         *
         * @param context
         * @param onOaidCallback
         * @return
         */
        int getOaid(Context context, OnOaidCallback onOaidCallback) throws Exception;

    }
}

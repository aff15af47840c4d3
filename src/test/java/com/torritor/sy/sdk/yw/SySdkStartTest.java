/*
 * Checks the SDK's start path as a game runs it: application init for a signed and an unsigned
 * package against BackendServer, activity init, delivery of lifecycle calls to @SyLifecycle
 * methods of registered objects, and the debug switch of server hosts. Setup runs application init
 * with the demo certificate before every test, so the YwSDK singleton is ready before a test
 * re-inits it or registers a probe. ProbeModule and RestartProbe record each annotated call they
 * receive, so tests compare the exact order of calls.
 */
package com.torritor.sy.sdk.yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.AnnotationLifecycleImpl;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.torritor.sy.sdk.core.web.login.LoginPage;

import standin.BackendServer;

/**
 * The SY SDK's start as a game runs it: application init against the stand-in server, activity
 * init, lifecycle dispatch and the debug host switch.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SySdkStartTest {

    /**
     * Started once in startServer and used by every test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /** A game's activities and lifecycle calls follow its application init. */
    @Before
    public void startApplication() {
        // Returns only after the server has received a new /sy/checkThirdSDK request.
        LoginPage.startApplication(server, BackendServer.SY_DEMO_CERT);
    }

    @Test
    public void applicationInitAppliesTheServerConfigForASignedPackage() {
        // Clears the global shared preferences so the screen_bangs value checked below can only
        // come from the next init's config.
        SyGlobalUtils.syUtil().activity().globalSP().edit().clear().commit();
        SdkFactory sdk = YwSDK.getInstance();
        // getInstance hands back the same object each time.
        assertSame(sdk, YwSDK.getInstance());

        LoginPage.startApplication(server, BackendServer.SY_DEMO_CERT);

        // the server answers ret 1 only for the registered app key and signature
        assertEquals(1, SyGlobalUtils.syUtil().activity().globalSP().getInt("screen_bangs", -1));
        assertEquals(BackendServer.SY_APP_KEY, SyGlobalUtils.syUtil().appKey());
    }

    @Test
    public void aPackageWithAnotherSignatureGetsTheDamagedPackageExit() {
        // A certificate other than the demo one, which the server does not register with the app
        // key.
        LoginPage.startApplication(server, "0badc0de");

        // Sign verification stays false and the damaged-package toast is shown.
        assertFalse(SyGlobalUtils.config().isSignVerify());
        assertEquals("检查到包体已损坏，3秒后退出游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityInitCallsInitFinishOnTheUiThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Thread> finished = new ArrayList<>();

        // Records the thread the init-finish callback runs on, to check it is handed to the UI
        // thread.
        YwSDK.getInstance().init(activity, new SyInitConfig(), () -> finished.add(Thread.currentThread()));
        // await idles the main looper repeatedly, so a callback posted there gets to run.
        LoginPage.await(() -> !finished.isEmpty());

        assertEquals(Looper.getMainLooper().getThread(), finished.get(0));
        // Activity init keeps the activity passed in as the init main activity.
        assertSame(activity, SyGlobalUtils.instance().getInitMainActivity());
    }

    /** A module event; its implementation has lifecycle methods. */
    public interface ProbeEvent extends SyEventCallback {
    }

    /**
     * Registered as the implementation of ProbeEvent; it has methods for onResume and onStop only,
     * so an onPause call finds nothing to run.
     */
    public static class ProbeModule implements ProbeEvent {
        final List<String> calls = new ArrayList<>();

        /**
         * Takes the activity, which the dispatch passes in; stopped below shows a method may also
         * take no argument.
         */
        @SyLifecycle(SyLifeType.onResume)
        public void resumed(Activity activity) {
            calls.add("onResume " + activity.getClass().getSimpleName());
        }

        @SyLifecycle(SyLifeType.onStop)
        public void stopped() {
            calls.add("onStop");
        }
    }

    @Test
    public void lifecycleCallsReachTheModulesSyLifecycleMethods() {
        SdkFactory sdk = YwSDK.getInstance();
        ProbeModule module = new ProbeModule();
        SyGlobalUtils.instance().registerEvent(ProbeEvent.class, module);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);

        // The SDK's onPause produced no entry because no method is annotated for it.
        assertEquals(List.of("onResume Activity", "onStop"), module.calls);
    }

    /** Records the restarts and resumes handed to it. */
    public static class RestartProbe {
        final List<String> calls = new ArrayList<>();

        @SyLifecycle(SyLifeType.onRestart)
        public void restarted() {
            calls.add("onRestart");
        }

        @SyLifecycle(SyLifeType.onResume)
        public void resumed() {
            calls.add("onResume");
        }
    }

    @Test
    public void anObservedActivityReportsARestartOnlyWhenItComesBackFromAStop() {
        RestartProbe probe = new RestartProbe();
        SyGlobalUtils.instance().registerLifecycle(probe);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        // Hooks the activity's own lifecycle, so the probe hears the activity's transitions
        // without calls on the SDK.
        new AnnotationLifecycleImpl().registerActivityLifecycle(controller.get());

        // Two resume-pause rounds, then stop, restart, start and resume.
        controller.start().resume().pause().resume().pause().stop().restart().start().resume();

        // Each of the three resumes is recorded, but onRestart appears once, only after the stop,
        // not after the pause and resume without a stop.
        assertEquals(List.of("onResume", "onResume", "onRestart", "onResume"), probe.calls);
    }

    @Test
    public void theDebugSwitchChoosesTheHostsOfTheNextStart() {
        // Cast to YwSySdkFactory to reach configParams.
        YwSySdkFactory sdk = (YwSySdkFactory) YwSDK.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
        // Without a debug config the SY server host is the test host.
        assertEquals("http://h5.sdk-test.example/", sdk.configParams().getHost(ReqServer.SY_SERVER));

        SyGlobalUtils.instance().getDebugConfig().setConfig("configDebug");
        // After switching the debug config to "configDebug", the same call returns that config's
        // host.
        assertEquals("http://h5test.sdk-test.example/", sdk.configParams().getHost(ReqServer.SY_SERVER));
        assertEquals("星辰测试", SyGlobalUtils.instance().getDebugConfig().getConfig().getAliasName());
    }
}

/*
 * The float ball on the game screen is tested after a login. It shows until dismissed, a
 * login-page setting can keep it hidden, a drag hides it or snaps it to the nearer side, and a tap
 * opens the float page and clears the red point. Views are found among the window manager's
 * attached views, and the gestures are raw MotionEvents followed by a main-looper idle so posted
 * work runs. The server's air bubble is tested on a looper-driven clock, and background tints are
 * read as drawn pixels in native graphics mode. The server lives for the whole class, so its float
 * messages and bubble are reset before each test.
 */
package com.torritor.sy.sdk.core.fun.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.popup.AirBubblesShowView;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.BackendServer;

/**
 * The float ball on the game screen as a game shows it after login: show / dismiss, drag to hide
 * or to a side, tap to the float page, and the server's air bubbles.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FloatBallTest {

    private static BackendServer server;
    private Activity game;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /** A signed package started against the server, a logged-in user and the game screen. */
    @Before
    public void startGame() {
        // The server's float state outlives each test, so messages and the bubble from an earlier
        // test are cleared before application init reads them.
        server.syFloatAd().clearFloatMessages(BackendServer.SY_APP_KEY);
        server.syFloatAd().setFloatBubble(null);
        LoginPage.startApplication(server, BackendServer.SY_DEMO_CERT);
        // A plain Activity stands in as the game screen, and the ball's windows are added to its
        // window manager.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void dismissBall() {
        // The SDK instance is reached through a static getter, so the ball is dismissed and the
        // looper run to keep this test's windows out of the next one.
        YwSDK.getInstance().floatPopupDismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, shows the ball and waits for the server's remind answer. */
    private ActionFloatView showBall(String userId) {
        // The user is logged in directly with a token and name derived from the id, without the
        // login page.
        YwSDK.getInstance().initUserInfo(userId, "token-" + userId, "player" + userId);
        int before = server.syBodies("/sy/floatRemind").size();
        YwSDK.getInstance().floatPopupShow(game);
        // The ball counts as shown once the server has received its remind request.
        LoginPage.await(() -> server.syBodies("/sy/floatRemind").size() > before);
        return window(ActionFloatView.class);
    }

    /** The view of that type on the game screen's windows, or null. */
    private <T extends View> T window(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        for (View view : windows.getViews()) {
            // Only views still attached to a parent count, so a dismissed ball or bubble reads as
            // null.
            if (type.isInstance(view) && view.getParent() != null) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static WindowManager.LayoutParams place(View view) {
        // A window view's layout params are WindowManager.LayoutParams, and their x and y are the
        // window's position offsets.
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    /** Down where the ball is, move to (x, y) (offsets from the screen centre) and let go there. */
    private static void drag(ActionFloatView ball, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // The gesture begins at the ball's own window position, so the down lands on the ball.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place(ball).x, place(ball).y, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        // the hide prompt is laid out before the next move
        shadowOf(Looper.getMainLooper()).idle();
        // The second move comes after the layout, so the drop position is checked against the
        // laid-out hide prompt.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y, 0));
        // Running the looper after the release lets the hide or the snap to a side finish before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The tap is a down and an up 10 ms apart at view coordinates (1, 1), with no move in
        // between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login page signs a new account in; before that it sends its float setting, if any. */
    private void loginThroughThePage(String floatSetting) throws Exception {
        YwSDK.getInstance().login(game);
        LoginPage page = LoginPage.open(game).load();
        JSONObject account = page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}");
        // The float setting is sent before the login-success call, so it is in place when the
        // login finishes.
        if (floatSetting != null) {
            page.send("registShowFloatFunction", floatSetting);
        }
        page.send("registLoginVerifySuccessFunction", account.toString());
        page.returnResultTo(game);
    }

    @Test
    public void afterLoginTheBallShowsUntilDismissedAndThePageCanKeepItHidden() throws Exception {
        loginThroughThePage(null);
        int before = server.syBodies("/sy/floatRemind").size();
        YwSDK.getInstance().floatPopupShow(game);
        LoginPage.await(() -> server.syBodies("/sy/floatRemind").size() > before);
        assertNotNull(window(ActionFloatView.class));

        YwSDK.getInstance().floatPopupDismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(window(ActionFloatView.class));

        // An is_show_float of 0 from the page keeps the next floatPopupShow from adding the ball.
        loginThroughThePage("{\"is_show_float\":0}");
        try {
            YwSDK.getInstance().floatPopupShow(game);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(window(ActionFloatView.class));
        } finally {
            // The show status is set back so later tests can show the ball.
            SyGlobalUtils.event().setFloatShowStatus(true);
        }
    }

    @Test
    public void droppedOnTheHidePromptTheBallHidesElsewhereItSticksToTheNearerSide() {
        ActionFloatView ball = showBall("11002");
        Rect screen = new Rect();
        game.getWindowManager().getDefaultDisplay().getRectSize(screen);
        int size = game.getResources().getDimensionPixelSize(R.dimen.ActionFloatSize);

        // The drop point is near the bottom centre, where the hide prompt is. For example, a
        // height of 800 and a size of 100 give y = 300 below the centre.
        drag(ball, 0, screen.height() / 2 - size);
        assertNull(window(ActionFloatView.class));

        YwSDK.getInstance().floatPopupShow(game);
        shadowOf(Looper.getMainLooper()).idle();
        ball = window(ActionFloatView.class);
        // A drop right of centre snaps to the right edge. For example, a width of 480 and a size
        // of 100 give x = (480 - 100) / 2 = 190, while y stays at -30.
        drag(ball, 20, -30);
        assertTrue(ball.isSide);
        assertEquals((screen.width() - size) / 2, place(ball).x);
        assertEquals(-30, place(ball).y);
    }

    @Test
    public void aTapOpensTheFloatPageAndClearsTheWeakRemind() {
        // A published float message is what makes the red point visible when the ball shows.
        server.syFloatAd().publishFloatMessage(BackendServer.SY_APP_KEY, 301, null);
        ActionFloatView ball = showBall("11003");
        View redPoint = ball.findViewById(R.id.sy_float_red_point);
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        tap(ball);

        assertEquals(ThirdApplicationContainerActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The tap clears the weak remind, so the red point is gone.
        assertEquals(View.GONE, redPoint.getVisibility());
    }

    /** The bubble's clock (System.currentTimeMillis in its package) follows the looper's clock (robolectric.properties). */
    @Test
    public void airBubblesShowBesideTheBallWithinTheirLimitsAndATapIsRecorded() {
        // shown for 5 s, then 25 s hidden, twice a day
        server.syFloatAd().setFloatBubble("{\"text\":\"福利来了\",\"text_color\":\"#FFFFFF\","
                + "\"bg_color\":\"#E65100\",\"show_end\":\"2099-12-31T23:59:59Z\",\"single_time\":5,"
                + "\"count\":2,\"interval_time\":25,\"updated_at\":\"bubble-test\"}");
        // Application init runs again so the bubble config set just above is read. The init in
        // @Before ran before it was set.
        LoginPage.startApplication(server, BackendServer.SY_DEMO_CERT);
        showBall("11004");
        TextView bubble = window(AirBubblesShowView.class);
        assertEquals("福利来了", bubble.getText().toString());

        // Six seconds is past the five-second show, so the bubble is gone, and 26 more seconds is
        // past the 25-second gap, so the second show has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(window(AirBubblesShowView.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertNotNull(window(AirBubblesShowView.class));

        // The looper-driven clock gives the exact time the tap must be saved with.
        long tapped = ShadowSystem.currentTimeMillis();
        bubble.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(window(AirBubblesShowView.class));
        // The tap time is stored under click_last_times in the sy-float-air-bubbles preferences.
        assertEquals(tapped, SyGlobalUtils.syUtil().activity().sp("sy-float-air-bubbles")
                .getLong("click_last_times", 0));
        assertEquals(ThirdApplicationContainerActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // the day's two shows are used up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Another 40 seconds is past the next gap, but both of the day's shows are used, so no
        // bubble returns.
        assertNull(window(AirBubblesShowView.class));
    }

    /** The colour in the middle of the bubble's background. */
    private static int backgroundColor(View bubble) {
        Drawable background = bubble.getBackground();
        // The drawable is drawn into a bitmap of its own intrinsic size. That size has to be
        // positive for createBitmap, and the test's native graphics mode makes the pixels real.
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        background.draw(new Canvas(bitmap));
        // The centre pixel is read because it lies inside the bubble's body.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachAirBubbleTintsOnlyItsOwnBackground() {
        // The orange bubble is tinted before the blue one is built. The checks then show that
        // neither tint reaches the other bubble's background.
        AirBubblesShowView orange = new AirBubblesShowView(game);
        orange.setConfig(new AirBubblesShowView.Config().setContent("福利来了").setBackgroundColor(0xFFE65100));
        AirBubblesShowView blue = new AirBubblesShowView(game);
        // the next bubble starts from the plain background
        assertEquals(Color.WHITE, backgroundColor(blue));

        blue.setConfig(new AirBubblesShowView.Config().setContent("充值返利").setBackgroundColor(0xFF1565C0));
        assertEquals(0xFF1565C0, backgroundColor(blue));
        assertEquals(0xFFE65100, backgroundColor(orange));
    }
}

/*
 * Polls a server anti-addiction check every two minutes while a user is logged in, and either
 * stops polling or opens a web popup that forces the player out of the game. checkAnti, onCreate
 * and onResume all call startReport, which keeps at most one live periodic task in the shared
 * scheduler. Each tick runs antiAddictionCheck, which builds the request from login, device and
 * role data. The volatile isLooper flag is shared between the scheduler thread and the lifecycle
 * callers: a result of 0 clears it and cancels the task, and only checkAnti sets it again. The
 * popup needs a URL stored earlier through saveAntiUrl.
 */
package com.torritor.sy.sdk.core.fun.anti.addiction;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AntiAddiction;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionReq;
import com.torritor.sy.sdk.core.http.entity.SyAntiAddictionResp;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class AntiAddictionImpl implements AntiAddiction, SyAntiAddictionEvent {

    public static final String TAG = "sy-anti";
    /**
     * Period between checks: 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private static final long DELAY_MILLIS = 2 * 60 * 1000;
    private final UtilFactory utilFactory;
    private final ScheduledExecutorService scheduled;
    /**
     * Read on the scheduler thread and written from lifecycle calls and the response callback,
     * hence volatile. False means the server has stopped polling, and the lifecycle hooks then
     * stay idle.
     */
    private volatile boolean isLooper = true;
    /**
     * Handle of the current periodic task; startReport checks isDone on it so it never schedules a
     * second task.
     */
    private ScheduledFuture<?> future;

    public AntiAddictionImpl(final UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        scheduled = utilFactory.async().getScheduled();
    }

    /**
     * Runs on each tick. When logged out it returns early instead of cancelling, so the task keeps
     * firing and starts sending requests once a login exists. Under ScheduledExecutorService, an
     * exception escaping this method suppresses all later runs.
     */
    private void antiAddictionCheck() {
        if (!utilFactory.config().isLogin()) return;
        if (!isLooper) return;
        Log.i(TAG, "FCM轮训");
        final SyUserInfo userInfo = utilFactory.config().getUserInfo();
        final String appKey = utilFactory.base().appKey();
        final String deviceId = utilFactory.base().deviceId();
        final SyAntiAddictionReq req = new SyAntiAddictionReq();
        final RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        // Role and server fields stay unset when no role has been reported yet.
        if (null != roleMessage) {
            req.setRoleId(roleMessage.getRoleId());
            req.setRoleName(roleMessage.getRoleName());
            req.setServerId(roleMessage.getServerId());
            req.setServerName(roleMessage.getServerName());
        }
        EntityCallback.execute(
                utilFactory
                        .http()
                        .sy()
                        .checkAnti(req
                                .setAppKey(appKey)
                                .setUserId(userInfo.getUserId())
                                .setAccessToken(userInfo.getAccessToken())
                                .setDeviceId(deviceId)
                                .setIsGuest("")
                                .setExtraData(utilFactory.base().getExtraData())
                        )
                ,
                new EntityCallback<SyResp<SyAntiAddictionResp>>() {
                    @Override
                    public void onFailure(Call<SyResp<SyAntiAddictionResp>> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(SyResp<SyAntiAddictionResp> body) throws Exception {
                        final SyAntiAddictionResp content = body.getContent();
                        if (null == content) throw new SyException("null == content");
                        // Results other than 0, 3 and 4 fall through the switch and leave polling
                        // running.
                        final int code = content.getResult();
                        switch (code) {
                            case 0:
                                // Clearing the flag first makes any tick already queued return at
                                // the isLooper check. cancel(false) lets a running tick finish
                                // rather than interrupting it.
                                isLooper = false;
                                future.cancel(false);
                                Log.d(TAG, "onResponse: 停止轮训");
                                break;
                            case 4:
                                showPopupExitGame(1);
                                Log.d(TAG, "onResponse: 唤起实名认证");
                                break;
                            case 3:
                                showPopupExitGame(4);
                                Log.d(TAG, "onResponse: 游戏时间到");
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Opens the page as a small activity that Back cannot close; pressing Back exits the app
     * instead. For result 3 the URL becomes antiUrl + "?quit_type=4". Does nothing when no URL has
     * been saved.
     */
    private void showPopupExitGame(final Integer quitType) {
        final String antiUrl = utilFactory.config().webUrl().get(URLType.ANTI_ADDICTION);
        if (TextUtils.isEmpty(antiUrl)) return;
        ThirdApplicationContainerActivity.load(
                utilFactory.application(),
                new LoadConfig(antiUrl + "?quit_type=" + quitType)
                        .setSizeType(LoadConfig.SizeType.SMALL)
                        .setCanBackToFinishActivity(false)
                        .setOnBackPressedListener(() -> SyGlobalUtils.event().eventExitApp())
        );
    }

    private void startReport() {
        Log.d(TAG, "startReport: 检查调度器状态");
        if (!isLooper) return;
        // Repeated onResume calls stop here while the task is alive. After cancel(false) the
        // future reports done, so a later checkAnti can start a fresh task.
        if (future != null && !future.isDone()) return;
        final long initial = Utils.intRandom(500, 5000, 10000, 1000);
        Log.d(TAG, "startReport: 创建一个新的 scheduleAtFixedRate 任务 initial:" + initial);
        future = scheduled.scheduleAtFixedRate(
                this::antiAddictionCheck,
                initial,
                DELAY_MILLIS,
                TimeUnit.MILLISECONDS
        );
    }

    @Override
    public void checkAnti() {
        // Re-arms polling after a server stop, which onCreate and onResume cannot do because they
        // return while isLooper is false.
        isLooper = true;
        startReport();
    }

    @SyLifecycle(SyLifeType.onCreate)
    public void onCreate() {
        if (!isLooper) {
            return;
        }
        startReport();
    }

    @SyLifecycle(SyLifeType.onResume)
    public void onResume() {
        if (!isLooper) {
            return;
        }
        startReport();
    }

    @Override
    public void saveAntiUrl(final String url) {
        utilFactory.config().webUrl().put(URLType.ANTI_ADDICTION, url);
        Log.d(TAG, "saveAntiUrl: " + url);
    }

}

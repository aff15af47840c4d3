/*
 * Sends game-lifecycle reports and a one-time SDK activation to backend endpoints through the http
 * clients of utilFactory. reportedData stores the latest RoleMessage and drops the report if no
 * user is logged in; otherwise it dispatches on the Report type. The server page, create-role
 * page, create-role and enter-game reports build a map from getCommonInfo plus event fields, and
 * on each failure they post the same report again after 1000 ms. roleChange sends a typed request
 * and only logs a failure. For activation, sdkActive runs a background task that waits up to 3
 * seconds for the outer IP and OAID and then calls requestActive once; requestActive is skipped
 * once the shared-preference flag is true.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DataReport;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.http.entity.SyActiveReq;
import com.torritor.sy.sdk.core.http.entity.SyUpdateReportReq;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * @desc 数据上报
 */
public class DataReportImpl implements DataReport, DataReportEvent {

    /**
     * The failure path retries while times is at most this value. times starts at 0 and is
     * incremented before each send, so the attempt that leaves times at 11 is the first one that
     * stops retrying.
     */
    public static final int MAX_REPORT_TIMES = 10;
    /**
     * Shared-preference key for the persisted activation flag; once it is true, requestActive and
     * activeForPermCheck return early.
     */
    public static final String SY_SP_KEY_IS_ACTIVE = "sy-active-report-state";
    public static final String TAG = "sy-data-report";
    /**
     * Handle to the most recent activation task; sdkActive checks it so a second task is not
     * started while one is still running.
     */
    private Future<?> activeSubmit;
    /**
     * Set by reportedData before the login check, so it holds the latest message even when a
     * report was skipped; cleared only by clearRoleMessage.
     */
    private RoleMessage roleMessage;

    public DataReportImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * 进入游戏
     */
    private void enterGame(RoleMessage roleMessage) {
        // Builds on the common map and then overwrites user_id, role_id, role_name, level and
        // guild with values passed through Utils.notNull. It also adds camelCase keys beside the
        // snake_case ones that getCommonInfo already put, for example battlePower next to
        // battle_power.
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", String.valueOf(Utils.notNull(roleMessage.getServerId(), "")));
        map.put("server_name", String.valueOf(Utils.notNull(roleMessage.getServerName(), "")));
        map.put("role_id", String.valueOf(Utils.notNull(roleMessage.getRoleId(), "")));
        map.put("role_name", String.valueOf(Utils.notNull(roleMessage.getRoleName(), "")));
        map.put("level", String.valueOf(Utils.notNull(roleMessage.getLevel(), 0)));
        map.put("guild", String.valueOf(Utils.notNull(roleMessage.getGuild(), "")));
        map.put("money", String.valueOf(Utils.notNull(roleMessage.getMoney(), BigDecimal.ZERO)));
        // 战力上报
        map.put("battlePower", String.valueOf(Utils.notNull(roleMessage.getBattlePower(), "")));
        // 累计充值
        map.put("totalRecharge", String.valueOf(Utils.notNull(roleMessage.getTotalRecharge(), "")));
        // vip等级
        map.put("vipLevel", String.valueOf(Utils.notNull(roleMessage.getVipLevel(), "")));
        // 服务器开服时间
        if (roleMessage.getServerCreatedTime() != null) {
            // Converts milliseconds to whole seconds, for example 90500 ms becomes "90". When no
            // server creation time is set, the key is left out.
            map.put("serverCreatedTime", String.valueOf(roleMessage.getServerCreatedTime().getTime() / 1000));
        }
        // turnLevel 转生等级
        map.put("turnLevel", String.valueOf(Utils.notNull(roleMessage.getTurnLevel(), 0)));
        // Each failure posts enterGame again after 1000 ms with no attempt limit. Each retry
        // rebuilds the map, so device_time reflects the retry and not the first attempt.
        utilFactory.http().log().reportEnterGame(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "req：进入游戏上报异常 ", t);
                MAIN_HANDLER.postDelayed(() -> enterGame(roleMessage), 1000);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req：进入游戏上报成功");
            }
        });
    }

    /**
     * Collects device, app, network and user fields. The extra-data map is JSON-encoded under
     * extra_data and also merged flat into the top level, so keys such as oaid appear in both
     * places. The map returned by getExtraDataMap is written to directly.
     */
    private HashMap<String, String> getCommonInfo(RoleMessage roleMessage) {
        // 基本信息
        BaseMessageFactory base = utilFactory.base();
        WebRequestFactory http = utilFactory.http();
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        HashMap<String, String> common = new HashMap<>();
        common.put("device_id", base.deviceId());
        common.put("device_id_second", base.androidId());
        common.put("device_type", Build.MODEL);
        common.put("network", http.netWorkType());
        common.put("op", http.getOperator());
        common.put("os", "android");
        common.put("osversion", Build.VERSION.RELEASE);
        common.put("device_time", String.valueOf(System.currentTimeMillis() / 1000));
        common.put("appkey", base.appKey());
        common.put("game_version", base.getAppVersionName());
        common.put("sdk_version", base.getSdkVersion());
        // user_id comes from the stored user info only when that info exists. Every caller except
        // selectServerPage then replaces it with config().getUserId().
        if (userInfo != null) {
            common.put("user_id", String.valueOf(userInfo.getUserId()));
        }
        String channelId = base.channelId();
        String androidId = base.androidId();
        Map<String, String> extraData = utilFactory.base().getExtraDataMap();
        extraData.put("android_uuid", base.localUUID());
        extraData.put("oaid", base.oaid());
        extraData.put("imei", base.imei());
        extraData.put("jh_channel", TextUtils.isEmpty(channelId) ? "" : channelId);
        extraData.put("android_id", TextUtils.isEmpty(androidId) ? "" : androidId);
        extraData.put("appkey", base.appKey());
        extraData.put("client_ip", http.outerNetIp());
        common.put("extra_data", utilFactory.gson().toJson(extraData));
        // putAll runs after the single puts, so extra entries replace common keys with the same
        // name; appkey is overwritten with the same base.appKey() value.
        common.putAll(extraData);
        // 角色信息
        try {
            // If roleMessage is null, this first put throws; the exception is caught and the map
            // is returned without any role keys. String.valueOf turns a null object into the text
            // "null".
            common.put("role_id", roleMessage.getRoleId());
            common.put("role_name", roleMessage.getRoleName());
            common.put("level", String.valueOf(roleMessage.getLevel()));
            common.put("guild", roleMessage.getGuild());
            common.put("battle_power", String.valueOf(roleMessage.getBattlePower()));
            common.put("total_recharge", String.valueOf(roleMessage.getTotalRecharge()));
            common.put("access_token", roleMessage.getAccessToken());
            // vip 等级
            common.put("vip_level", String.valueOf(roleMessage.getVipLevel()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return common;
    }

    private String getDeviceId() {
        return utilFactory.base().deviceId();
    }

    /**
     * 检测红包规则
     */
    private void reportRuleGet(RoleMessage roleMessage){
        // Delegates the red-packet rule check for this role to the global event handler; it is
        // called for enter-game, level, power and recharge reports.
        SyGlobalUtils.event().checkRedPacketRule(roleMessage);
    }

    final void requestActive(Activity activity) {
        // Returns early once activation has been stored as successful. sdkActive does not check
        // this itself, so the guard here is what stops repeated activation.
        if (isActive()) {
            Log.d(TAG, "sdkActive: sy 已经激活");
            return;
        }
        Log.d(TAG, "sdkActive: 去激活");
        // The request is built and queued from a task posted to the UI thread, so times is
        // incremented there and not on the calling thread.
        SyHandler.getUi().post(() -> {
            BaseMessageFactory base = utilFactory.base();
            WebRequestFactory http = utilFactory.http();
            SyActivityFactory activityFactory = utilFactory.activity();
            // times counts every request sent across all retries and is never reset in this class,
            // including after a success.
            times++;
            http.log().active(
                    new SyActiveReq()
                            .setWhat("attribute")
                            .setAppId(base.appKey())
                            .setDeviceId(getDeviceId())
                            .setBundleId(activity.getPackageName())
                            .setChannelId(base.channelId())
                            .setUuid(base.oaIdForUUID())
                            .setDeviceType(Build.MODEL)
                            .setInIp(http.ip())
                            .setTablet(activityFactory.isPad())
                            .setNetwork(http.netWorkType())
                            .setOp(http.getOperator())
                            .setOsVersion(Build.VERSION.RELEASE)
                            .setWifiName("default")
                            .setAndroidId(base.androidId())
                            .setIdfv("null")
                            .setMac("null")
                            .setOs("android")
                            .setOaid(base.oaid())
                            .setAndroidUuid(base.localUUID())
                            .setImei(base.imei())
                            .setJhChannel(base.channelId())
                            .setAndroidId2(base.androidId())
                            .setAppKey(base.appKey())
                            .setExtraData(base.getExtraData())
            ).enqueue(new EntityCallback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    super.onFailure(call, t);
                    // Example: on the tenth failure, 10 >= 10 holds and a retry is posted; on the
                    // eleventh failure, 10 >= 11 is false and the retries stop. Each retry goes
                    // through sdkActive again, so it waits for the IP and OAID again.
                    if (MAX_REPORT_TIMES >= times)
                        HANDLER.postDelayed(() -> sdkActive(activity), 1000);
                }

                @Override
                public void onResponse(ResponseBody resp) throws Exception {
                    Log.d(TAG, "onResponse: 激活成功");
                    // Persists the flag, so later sdkActive runs end in requestActive's early
                    // return.
                    setActive(true);
                }
            });
        });
    }

    /**
     * 数据发生变化上报
     */
    private void roleChange(RoleMessage roleMessage) {
        // Sends a typed request built from the stored user info and the role. deviceTime is in
        // milliseconds here, while the map-based reports use seconds.
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        String extraData = utilFactory.base().getExtraData();

        Log.d(TAG, "roleChange: " + extraData);
        SyUpdateReportReq reportReq = new SyUpdateReportReq()
                .setUserId(userInfo.getUserId())
                .setAppKey(utilFactory.base().appKey())
                .setServerId(roleMessage.getServerId())
                .setServerName(roleMessage.getServerName())
                .setRoleId(roleMessage.getRoleId())
                .setRoleName(roleMessage.getRoleName())
                .setRoleLevel(roleMessage.getLevel())
                .setGuild(roleMessage.getGuild())
                .setMoney(roleMessage.getMoney())
                .setAccessToken(userInfo.getAccessToken())
                .setDeviceId(utilFactory.base().deviceId())
                .setDeviceIdSecond(utilFactory.base().androidId())
                .setDeviceType(Build.MODEL)
                .setNetwork(utilFactory.http().netWorkType())
                .setDeviceTime(System.currentTimeMillis())
                .setGameVersion(utilFactory.base().getAppVersionName())
                .setExtraData(extraData)
                .setVipLevel(roleMessage.getVipLevel());

        // A failure is only logged. Unlike the page and role-creation reports, this request is not
        // retried.
        utilFactory.http().sy().roleMessageReport(reportReq).enqueue(new EntityCallback<SyResp<List<String>>>() {
            @Override
            public void onFailure(Call<SyResp<List<String>>> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "req：角色升级（信息变化）上报失败", t);
            }

            @Override
            public void onResponse(SyResp<List<String>> resp) throws Exception {
                Log.i(TAG, "req：角色升级（信息变化）上报成功");
            }
        });
    }


    /**
     * 创建角色界面上报
     */
    private void roleCreatePage(RoleMessage roleMessage) {
        // Sends the common map plus user, server and channel fields, with the same retry every
        // 1000 ms on failure.
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", String.valueOf(Utils.notNull(roleMessage.getServerId(), "")));
        map.put("server_name", String.valueOf(Utils.notNull(roleMessage.getServerName(), "")));
        map.put("channel", String.valueOf(Utils.notNull(utilFactory.base().channelId(), "")));
        utilFactory.http().log().reportRoleCreatePage(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "req：进入创角界面上报异常 ", t);
                MAIN_HANDLER.postDelayed(() -> roleCreatePage(roleMessage), 1000);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req：进入创角界面上报成功");
            }
        });
    }

    /**
     * 创角成功上报
     */
    private void roleCreateSuccess(RoleMessage roleMessage) {
        HashMap<String, String> map = getCommonInfo(roleMessage);
        map.put("user_id", String.valueOf(utilFactory.config().getUserId()));
        map.put("server_id", String.valueOf(Utils.notNull(roleMessage.getServerId(), "")));
        map.put("server_name", String.valueOf(Utils.notNull(roleMessage.getServerName(), "")));
        // Missing profession values default to the text "null" here, whereas the server and
        // channel fields default to "".
        map.put("professionid", String.valueOf(Utils.notNull(roleMessage.getProfessionId(), "null")));
        map.put("professionname", String.valueOf(Utils.notNull(roleMessage.getProfessionName(), "null"
        )));
        map.put("channel", String.valueOf(Utils.notNull(utilFactory.base().channelId(), "")));
        utilFactory.http().log().reportRoleCreateSuccess(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "req：创角上报异常", t);
                MAIN_HANDLER.postDelayed(() -> roleCreateSuccess(roleMessage), 1000);
            }

            @Override
            public void onResponse(ResponseBody resp) throws Exception {
                Log.i(TAG, "req：创角上报成功");
            }
        });
    }

    /**
     * 服务器选择界面上报
     */
    private void selectServerPage(RoleMessage roleMessage) {
        // Sends only the common map, so user_id is present only when stored user info exists.
        HashMap<String, String> map = getCommonInfo(roleMessage);
        utilFactory.http().log().reportServerPage(map).enqueue(new EntityCallback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "req:进入服务器选择界面上报失败", t);
                MAIN_HANDLER.postDelayed(() -> selectServerPage(roleMessage), 1000);
            }

            @Override
            public void onResponse(ResponseBody body) throws Exception {
                Log.i(TAG, "req:进入服务器选择界面上报成功");
            }
        });
    }

    @Override
    public void activeForPermCheck(Activity activity) {
        if (isActive()) {
            Log.d(TAG, "activeForPermCheck: sy 已经激活");
            return;
        }
        sdkActive(activity);
    }

    @Override
    public void clearRoleMessage() {
        roleMessage = null;
    }

    @Override
    public RoleMessage getRoleMessage() {
        return this.roleMessage;
    }

    /**
     * 上报数据，按事件类型分发
     *
     * @param roleMessage 需要上报的信息
     */
    @Override
    public void reportedData(Report event, RoleMessage roleMessage) {
        // The message is stored before the login check, so getRoleMessage returns it even when
        // this report is dropped.
        this.roleMessage = roleMessage;
        if (!utilFactory.config().isLogin()) {
            Log.w(TAG, "roleChange: 还未登录");
            return;
        }
        Log.i(TAG, "上报: " + event.name() + "\n" + " roleMsg:" + utilFactory.gson().toJson(roleMessage));
        // ENTER_GAME also runs the rule check and the active-config check. UPGRADE_LEVEL sends
        // roleChange and runs the rule check. UPGRADE_POWER and TOTAL_RECHARGE run only the rule
        // check. Any other event is ignored.
        switch (event) {
            case SELECT_SERVER_PAGE:
                selectServerPage(roleMessage);
                break;
            case CREATE_ROLE_PAGE:
                roleCreatePage(roleMessage);
                break;
            case CREATE_ROLE:
                roleCreateSuccess(roleMessage);
                break;
            case ENTER_GAME:
                enterGame(roleMessage);
                reportRuleGet(roleMessage);
                // 还要触发一些拉取配置的东西
                SyGlobalUtils.event().checkActiveConfig(roleMessage);
                break;
            case UPGRADE_LEVEL:
                roleChange(roleMessage);
                reportRuleGet(roleMessage);
                break;
            case UPGRADE_POWER:
            case TOTAL_RECHARGE:
                reportRuleGet(roleMessage);
                break;
            default:
                break;
        }
    }

    /**
     * 更新上报SDK的状态
     */
    final void setActive(boolean state) {
        // Writes the flag that isActive reads, using the key SY_SP_KEY_IS_ACTIVE.
        utilFactory.activity().putSp(SY_SP_KEY_IS_ACTIVE, state);
    }

    /**
     * 读取上报SDK的状态
     */
    public boolean isActive() {
        // When the key has never been written, the default false is returned, so a new install
        // counts as not yet activated.
        return utilFactory.activity().globalSP().getBoolean(SY_SP_KEY_IS_ACTIVE, false);
    }

    /**
     * Attempt counter shared by every activation request from this instance; it is compared with
     * MAX_REPORT_TIMES in requestActive.
     */
    int times = 0;
    final UtilFactory utilFactory;

    /**
     * 上报SDK 激活
     */
    @Override
    public void sdkActive(Activity activity) {
        // Returns while a previous activation task is still running. A null handle or a finished
        // task lets a new task start.
        if (activeSubmit != null) {
            if (!activeSubmit.isDone()) {
                return;
            }
        }
        activeSubmit = SyGlobalUtils.syUtil().async().submit(new Runnable() {
            // 是否已经请求激活
            final AtomicBoolean isReq = new AtomicBoolean(false);

            @Override
            public void run() {
                // The semaphore starts with no permits. It is released only in the OAID callback,
                // which runs after the outer IP lookup completes and syncOAID is started on the UI
                // thread.
                Semaphore semaphore = new Semaphore(0);
                BaseMessageFactory base = utilFactory.base();
                long tm = System.currentTimeMillis();
                Log.i(TAG, "outerNetIp active");
                SyGlobalUtils.syUtil().outerNetIp(s -> {
                    Log.i(TAG, "outerNetIp time: " + ((System.currentTimeMillis() - tm) / 1000f));
                    utilFactory.async().uiThread(new Runnable() {
                        @Override
                        public void run() {
                            base.syncOAID(s -> {
                                Log.i(TAG, "outerNetIp syncOAID time: " + ((System.currentTimeMillis() - tm) / 1000f));
                                semaphore.release();
                                // Whichever path flips isReq from false to true first sends the
                                // request; the other path returns.
                                if (!isReq.compareAndSet(false, true)) return;
                                requestActive(activity);
                            });
                        }
                    });
                });
                // 3 秒内未拿到 OAID 则直接激活
                try {
                    // Example: if the OAID callback runs after 1.2 s, it wins the compareAndSet
                    // and tryAcquire returns true, so nothing more happens. If it runs after 5 s,
                    // the timeout path wins at 3 s and the late callback's compareAndSet fails.
                    if (!semaphore.tryAcquire(3, TimeUnit.SECONDS)) {
                        if (!isReq.compareAndSet(false, true)) return;
                        requestActive(activity);
                    }
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace; the OAID callback can still call
                    // requestActive later.
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Asks the server whether to open a promotional flash page and whether to show an activity float
 * icon for the current role. checkActiveConfig sends the role's server creation date, level, role
 * id, stored shown-flash ids and possibly the last sum id to activityShow. Its callback keeps the
 * sum id, may open the flash page, and sets the shared ActiveConfig float before notifying a float
 * status check. If the response has timing 1 and the role's online time is below its target, a
 * recheck is queued on the UI handler after the remaining seconds, at least 120. That recheck only
 * re-evaluates the flash page. The last user id and the shown flash ids persist in one
 * SharedPreferences file, and a flash page opens only after init has supplied an activity.
 */
package com.torritor.sy.sdk.core.fun.active;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class SyActiveImpl implements SyActiveEvent {
  private final UtilFactory utilFactory;
  public static final String TAG = "sy-active";
  /**
   * Name of the SharedPreferences file that holds both the last user id and the set of shown flash
   * ids.
   */
  public static final String SY_ACTIVE_FLASH_SP_KEY = "sy_active_flash_sp_key";
  private static final String SY_ACTIVE_FLASH_LAST_USER_ID = "sy_active_flash_last_user_id";
  public static final String SY_ACTIVE_FLASH_ID_SET_KEY = "sy_active_flash_id_set_key";
  /**
   * Lower bound, in seconds, for the delay before a recheck.
   */
  public static final long MIN_LOOP_TIME_SECOND = 120;

  /**
   * -1 until a checkActiveConfig response supplies a sum id. It is sent back as the click sum id
   * only for the same user.
   */
  private Integer clickSumId = -1;

  /**
   * Set by init. checkShowFlash skips opening the page while it is null.
   */
  private Activity activity;

  // 同一实例用于投递与移除，保证之前排队的检查能被取消
  private final Runnable checkFlashShowTask = this::checkFlashShow;

  public SyActiveImpl(UtilFactory utilFactory) {

    this.utilFactory = utilFactory;
  }

  /**
   * Recheck path: it reads the role message currently held by the event layer and only runs
   * checkShowFlash, leaving the float config untouched.
   */
  private void checkFlashShow() {
    requestActivityShow(SyGlobalUtils.event().getRoleMessage(), this::checkShowFlash);
  }

  private void reportActiveShow(Integer sumId, Integer activityId) {

    try {
      // The extra data is sent as a JSON string holding sum_id and activity_id.
      JSONObject extraJson = new JSONObject();
      extraJson.put("sum_id", sumId);
      extraJson.put("activity_id", activityId);
      final SyReportActivityShowReq req =
          new SyReportActivityShowReq()
              .setEvent("SDK_FLOAT_ACTIVITY_EXPOSE")
              .setDeviceId(utilFactory.base().deviceId())
              .setAppKey(utilFactory.base().appKey())
              .setDeviceName(utilFactory.base().getDeviceName())
              .setOs("android")
              .setSystemVersion(Build.VERSION.RELEASE)
              .setUserId(String.valueOf(utilFactory.config().getUserId()))
              .setExtraData(String.valueOf(extraJson));
      utilFactory
          .http()
          .sy()
          .reportActivityShow(req)
          .enqueue(
              new EntityCallback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                  super.onFailure(call, t);
                  Log.e(TAG, "reportActiveShow onFailure: \n" + t);
                }

                @Override
                public void onResponse(ResponseBody responseBody) throws Exception {
                  Log.i(TAG, "reportActiveShow success");
                }
              });
    } catch (Exception e) {
      // Any exception while building the JSON or enqueueing is only logged, so reporting never
      // fails the caller.
      e.printStackTrace();

      Log.e(TAG, "reportActiveShow error: \n" + e.toString());
    }
  }

  private void requestActivityShow(RoleMessage roleMessage, ActivityShowConfigCallBack cb) {
    Date serverCreatedTime = roleMessage.getServerCreatedTime();
    String serverCreatedAt = "";
    // A null server creation time is sent as an empty server_created_at instead of aborting the
    // request.
    if (serverCreatedTime == null) {
      Log.w(TAG, "checkActiveConfig: 开服时间为空");
    } else {
      serverCreatedAt =
          new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(serverCreatedTime);
    }
    SharedPreferences sp = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
    // -1 means no user id has been stored yet.
    int lastUserId = sp.getInt(SY_ACTIVE_FLASH_LAST_USER_ID, -1);
    Integer userId = roleMessage.getUserId();
    String clickSumId = "";
    // Example: stored id 1001, current id 1001 and a kept sum id of 7 sends "7". If the current id
    // is 1002, or the kept sum id is still -1, it sends "".
    if (lastUserId > 0) {
      if (userId == lastUserId && this.clickSumId != -1) {
        clickSumId = String.valueOf(this.clickSumId);
      }
    }
    // Stored before the request is sent, so the next request compares against this user even if
    // this one fails.
    sp.edit().putInt(SY_ACTIVE_FLASH_LAST_USER_ID, userId).apply();
    utilFactory
        .http()
        .sy()
        .activityShow(
            new SyActivityShowReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(utilFactory.config().getUserId())
                .setServerCreatedAt(serverCreatedAt)
                .setLevel(roleMessage.getLevel())
                .setRoleId(roleMessage.getRoleId())
                .setShowFlashId(ListUtil.toString(getShowFlashIds(), ""))
                .setClickSumId(clickSumId))
        .enqueue(
            new EntityCallback<SyResp<SyActivityShowResp>>() {
              @Override
              public void onResponse(SyResp<SyActivityShowResp> resp) throws Exception {
                SyActivityShowResp respContent = resp.getContent();
                Log.d(
                    TAG,
                    "activity show onResponse: "
                        + utilFactory.gson().toJson(resp));
                if (respContent == null) {
                  return;
                }
                // The callback runs before the timing checks, so every non-null response updates
                // the config whether or not a recheck follows.
                cb.config(respContent);
                if (respContent.getTiming() == null) return;
                if (1 != respContent.getTiming()) return;
                // Missing online times count as 0.
                Integer targetOnlineTime =
                    respContent.getTargetOnlineTime() == null
                        ? 0
                        : respContent.getTargetOnlineTime();
                Integer roleOnlineTime =
                    respContent.getRoleOnlineTime() == null
                        ? 0
                        : respContent.getRoleOnlineTime();

                // 距目标在线时长的剩余秒数
                long diff = targetOnlineTime - roleOnlineTime;

                // Zero or a negative value means the target is reached, so nothing is scheduled.
                if (diff > 0) {
                  try {
                    // Clears any queued recheck first so repeated responses leave at most one
                    // pending.
                    SyHandler.getUi().removeCallbacks(checkFlashShowTask);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  if (diff < MIN_LOOP_TIME_SECOND) {
                    Log.d(
                        TAG,
                        String.format(
                            Locale.CHINA,
                            "onResponse: %d 小于最小值 %d",
                            diff,
                            MIN_LOOP_TIME_SECOND));
                    diff = MIN_LOOP_TIME_SECOND;
                  }
                  Log.d(TAG, "checkActiveConfig: " + diff + " 秒后，再次检查闪页状态");
                  SyHandler.getUi()
                      .postDelayed(checkFlashShowTask, diff * 1000);
                }
              }
            });
  }

  @Override
  public void checkActiveConfig(RoleMessage roleMessage) {
    requestActivityShow(
        roleMessage,
        resp -> {
          // Kept for the next request's click sum id and used in the exposure report below.
          clickSumId = resp.getSumId();
          Integer activityId = resp.getActivityId();
          // 判断是否显示闪页
          checkShowFlash(resp);

          // 判断是否展示活动浮标
          ActiveConfig activeFloatConfig = SyGlobalUtils.event().getActiveFloatConfig();
          // Float type 3 turns the float on and reports its exposure before the status is cleared
          // and the new icon URL is set. Any other type hides it.
          if (3 == resp.getFloatType()) {
            activeFloatConfig.setShow(true);
            reportActiveShow(clickSumId, activityId);
            activeFloatConfig.clearStatus();
            activeFloatConfig.setIconUrl(resp.getFloatBackground());
          } else {
            activeFloatConfig.setShow(false);
          }
          // Runs after the config changes so the float check sees the new values.
          SyGlobalUtils.event().notifyFloatStatusCheck();
        });
  }

  void checkShowFlash(SyActivityShowResp respContent) {
    // A flash page opens only when flash is 1 and an ACTIVE_LINK_FLASH URL is configured. The
    // opening is posted to the UI handler, and the shown id is recorded.
    if (1 == respContent.getFlash()) {
      String flashPageUrl = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_FLASH);
      if (TextUtils.isEmpty(flashPageUrl)) {
        Log.e(TAG, "活动配置要求显示闪屏，但未找到闪屏页链接");
      } else {
        SyHandler.getUi()
            .post(
                () -> {
                  // The activity is checked when the posted task runs, not when it is posted. The
                  // flash id is recorded only if the page was actually opened.
                  if (null != activity) {
                    LoadConfig loadConfig = new LoadConfig(flashPageUrl);
                    ThirdApplicationContainerActivity.load(activity, loadConfig);
                    // 记录已展示的闪页，下次请求带上（show_flash_id）
                    setAlreadyShowFlashId(String.valueOf(respContent.getActivityId()));
                    Log.d(TAG, "checkShowFlash: 展示闪页：" + flashPageUrl);
                  } else {
                    Log.w(TAG, "调起 activity show闪页失败 ");
                  }
                });
      }
    }
  }

  /**
   * Returns an empty new set when nothing has been saved yet.
   */
  public Set<String> getShowFlashIds() {
    return utilFactory
        .activity()
        .sp(SY_ACTIVE_FLASH_SP_KEY)
        .getStringSet(SY_ACTIVE_FLASH_ID_SET_KEY, new HashSet<>());
  }

  /**
   * Receives the non-null response content from requestActivityShow. checkActiveConfig and the
   * recheck path pass different handlers.
   */
  interface ActivityShowConfigCallBack {
    void config(SyActivityShowResp resp);
  }

  @SyLifecycle(SyLifeType.initActivity)
  public void init(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void setAlreadyShowFlashId(String showFlashId) {
    SharedPreferences sp = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
    // A copy: the set getStringSet returns must not be changed, or the write is skipped.
    Set<String> showFlashIds = new HashSet<>(getShowFlashIds());
    // Duplicate ids are ignored by the set. apply writes the preferences asynchronously.
    showFlashIds.add(showFlashId);
    sp.edit().putStringSet(SY_ACTIVE_FLASH_ID_SET_KEY, showFlashIds).apply();
  }
}

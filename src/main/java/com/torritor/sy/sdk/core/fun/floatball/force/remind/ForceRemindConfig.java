/*
 * Tracks the float ball's strong and weak reminder state for the logged-in user. check fetches the
 * reminder response for the app key, stores it through setRemindResp and then fires a float status
 * check event so listeners can query isForceRemind and isWeakRemind again. Click flags and read
 * article ids are kept in SharedPreferences keyed by user id, so they outlive the process, while
 * the response fields live only in memory. A pending strong reminder suppresses the weak one, and
 * both report false when no user is logged in.
 */
package com.torritor.sy.sdk.core.fun.floatball.force.remind;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyFloatRemindResp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForceRemindConfig {

    @NonNull
    private final UtilFactory utilFactory;

    public ForceRemindConfig(@NonNull UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Starts at 0, which isForceRemind reads as no strong reminder until setRemindResp replaces
     * it; only the value 1 requests one.
     */
    private Integer remind = 0;

    private Integer remindArticleId;

    private Integer remindType;

    private Integer remindMenuId;

    private String remindIcon;

    private List<Integer> messageArticleList;

    public static final String TAG = "sy-float-force-remind";

    public static final String SP_CACHE_NAME = "float-force-remind";

    public static final String REMIND_CLICK_STATUS = "remind_click_status";

    public static final String REMIND_READ_ARTICLE_ID_SET = "remind_read_article_id_set_";

    /**
     * 主动请求检查状态
     */
    public void check() {
        String appKey = utilFactory.base().appKey();
        utilFactory.http().sy().floatRemind(appKey).enqueue(new EntityCallback<SyResp<SyFloatRemindResp>>() {
            @Override
            public void onResponse(SyResp<SyFloatRemindResp> resp) throws Exception {
                SyFloatRemindResp content = resp.getContent();
                if (content != null) {
                    setRemindResp(content);
                    // Fired only after the new fields are stored, so listeners read the updated
                    // state; a response without content leaves the earlier state as it was.
                    SyGlobalUtils.event().notifyFloatStatusCheck();
                } else {
                    Log.d(TAG, "onResponse: " + resp.getMsg());
                }
            }
        });
    }

    public void click() {
        if (!utilFactory.config().isLogin()) {
            return;
        }

        // Stored per user and per current article id, so a later response with a new
        // remindArticleId is not covered by an earlier click.
        sp().edit().putBoolean(getClickCacheKey(), true).apply();
    }

    private String getClickCacheKey() {
        String userId = utilFactory.config().getUserId() + "";
        String key = "remind_click_status_" + userId;
        // Example: user 42 and article 7 give the key remind_click_status_42_7; with no article id
        // yet the suffix is null.
        return key + "_" + getRemindArticleId();
    }

    public String getIconUrl() {
        return remindIcon;
    }

    public List<Integer> getMessageArticleList() {
        return messageArticleList;
    }

    public Integer getRemindArticleId() {
        return remindArticleId;
    }

    public Integer getRemindMenuId() {
        return remindMenuId;
    }

    public Integer getRemindType() {
        return remindType;
    }

    private Set<String> getRemindReadArticleSet() {
        Integer userId = utilFactory.config().getUserId();
        Set<String> ids = sp().getStringSet(REMIND_READ_ARTICLE_ID_SET + userId, new HashSet<>());
        // Copied into a new HashSet because the set returned by getStringSet must not be modified;
        // notifyRemindReadArticleId adds to this copy and writes it back.
        return new HashSet<>(ids);
    }

    /**
     * 是否用户自己点击过
     */
    public boolean isClick() {
        if (!utilFactory.config().isLogin()) {
            return false;
        }

        String key = getClickCacheKey();
        return sp().getBoolean(key, false);
    }

    public boolean isForceRemind() {
        if (!utilFactory.config().isLogin()) {
            return false;
        }

        if (isClick()) {
            return false;
        }

        // Requires remind 1 and a non-empty icon, then stays off if the reminder article id is
        // already in this user's read set.
        if (1 == remind) {
            if (TextUtils.isEmpty(getIconUrl())) {
                Log.w(TAG, "isForceRemind: Icon 链接为空");
                return false;
            }
            Set<String> ids = getRemindReadArticleSet();
            return !ids.contains(String.valueOf(remindArticleId));
        }
        return false;
    }

    /**
     * 是否需要弱提示
     *
     * @return true 有强提醒，则返回false
     */
    public boolean isWeakRemind() {
        if (!utilFactory.config().isLogin()) {
            return false;
        }

        // A pending strong reminder takes precedence, so the two states are never true together.
        if (isForceRemind()) {
            return false;
        }

        Set<String> ids = getRemindReadArticleSet();

        // Example: messageArticleList [3, 5] with read set {"3"} returns true at 5; with {"3",
        // "5"} it falls through to false. A null or empty list gives no weak reminder.
        if (messageArticleList != null && messageArticleList.size() > 0) {
            //接口认为未阅读的文章id
            for (Integer id : messageArticleList) {
                // 存在未在上面集合里面（未阅读），所以需要返回true需要显示弱提醒
                if (!ids.contains(String.valueOf(id))) {
                    return true;
                }
            }
        }

        return false;
    }

    public void notifyRemindReadArticleId(String articleId) {
        Integer userId = utilFactory.config().getUserId();
        Set<String> ids = getRemindReadArticleSet();

        // A repeated id returns early and skips the write.
        if (ids.contains(articleId)) {
            return;
        }
        ids.add(articleId);

        // 保存到本地
        sp().edit().putStringSet(REMIND_READ_ARTICLE_ID_SET + userId, ids).apply();
    }

    private SharedPreferences sp() {
        return utilFactory.activity().sp(SP_CACHE_NAME);
    }

    /**
     * 接收检查结果
     *
     * @param resp 检查结果
     */
    public void setRemindResp(SyFloatRemindResp resp) {
        if (resp == null) {
            Log.w(TAG, "setRemindResp: 强提醒结果为空");
            return;
        }
        // A null or empty icon is stored as is, which makes isForceRemind return false until a
        // response carries an icon.
        remindIcon = resp.getRemindIcon();

        if (!TextUtils.isEmpty(remindIcon)) {
            SyIMG.get().downloadCache(remindIcon);
        }

        remind = resp.getRemind();
        remindArticleId = resp.getRemindArticleId();
        remindType = resp.getRemindType();
        remindMenuId = resp.getRemindMenuId();
        messageArticleList = resp.getMessageArticleList();
    }

}

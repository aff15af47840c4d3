package com.torritor.sy.sdk.core.fun.red.packets;

import android.util.Log;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.RPRule;
import com.torritor.sy.sdk.core.http.entity.SyPacketRuleReq;
import com.torritor.sy.sdk.core.http.entity.SyRedPacketThresholdReq;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 红包: the rules are fetched once for each logged-in user and kept as one RuleGroup per condition
 * type; each check reports the thresholds the role has crossed since the previous check, so each
 * is reported once. Condition types: 1 role level, 2 battle power, 3 total recharge. A rule with
 * relationship ">" counts once the value is above its threshold, any other once the value reaches
 * it.
 */
public class RedPacketModule implements RedPacketEvent {

    public static final String TAG = "sy-red-packet";
    public static final int CONDITION_LEVEL = 1;
    public static final int CONDITION_BATTLE_POWER = 2;
    public static final int CONDITION_TOTAL_RECHARGE = 3;

    private final UtilFactory utilFactory;
    private final Map<Integer, RuleGroup> ruleGroups = new HashMap<>();
    /**
     * The user the rules were fetched for; null until they arrive.
     */
    private Integer ruleUserId;
    /**
     * The user whose rules are being fetched; a fetch for another user replaces it.
     */
    private Integer loadingUserId;
    /**
     * The latest role waiting for the rules.
     */
    private RoleMessage waitingRole;

    public RedPacketModule(UtilFactory factory) {
        this.utilFactory = factory;
    }

    @Override
    public void checkRedPacketRule(RoleMessage roleMessage) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        Integer userId = userInfo.getUserId();
        if (userId.equals(ruleUserId)) {
            reportThreshold(CONDITION_LEVEL, roleMessage.getLevel(), roleMessage);
            reportThreshold(CONDITION_BATTLE_POWER, roleMessage.getBattlePower(), roleMessage);
            reportThreshold(CONDITION_TOTAL_RECHARGE, roleMessage.getTotalRecharge(), roleMessage);
            return;
        }
        waitingRole = roleMessage;
        if (userId.equals(loadingUserId)) {
            return;
        }
        loadingUserId = userId;
        utilFactory.http().sy().getRedPacketRule(new SyPacketRuleReq()
                .setAppKey(utilFactory.base().appKey())
                .setUserId(userId)
                .setAccessToken(userInfo.getAccessToken())
        ).enqueue(new EntityCallback<SyResp<List<RPRule>>>() {
            @Override
            public void onFailure(Call<SyResp<List<RPRule>>> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "req：红包规则获取失败", t);
                if (userId.equals(loadingUserId)) {
                    loadingUserId = null;
                }
            }

            @Override
            public void onResponse(SyResp<List<RPRule>> resp) throws Exception {
                if (!userId.equals(loadingUserId)) {
                    return;
                }
                loadingUserId = null;
                ruleGroups.clear();
                if (resp.getContent() != null) {
                    for (RPRule rule : resp.getContent()) {
                        RuleGroup group = ruleGroups.get(rule.getConditionType());
                        if (group == null) {
                            ruleGroups.put(rule.getConditionType(), group = new RuleGroup());
                        }
                        if (">".equals(rule.getRelationship())) {
                            group.getOnlyBig().add(rule.getThreshold().longValue());
                        } else {
                            group.getVs().add(rule.getThreshold().longValue());
                        }
                    }
                }
                ruleUserId = userId;
                RoleMessage role = waitingRole;
                waitingRole = null;
                checkRedPacketRule(role);
            }
        });
    }

    /**
     * Reports each threshold of the condition crossed since the last check and moves the group's
     * begin value up to the role's value.
     */
    private void reportThreshold(int conditionType, Number value, RoleMessage roleMessage) {
        RuleGroup group = ruleGroups.get(conditionType);
        if (group == null || value == null) {
            return;
        }
        List<Long> thresholds = group.calculate(value.longValue());
        group.setBeginValue(Math.max(group.getBeginValue(), value.longValue()));
        for (Long threshold : thresholds) {
            utilFactory.http().sy().redPacketThreshold(new SyRedPacketThresholdReq()
                    .setAppKey(utilFactory.base().appKey())
                    .setUserId(ruleUserId)
                    .setConditionType(conditionType)
                    .setThreshold(threshold)
                    .setRoleId(roleMessage.getRoleId())
                    .setRoleName(roleMessage.getRoleName())
                    .setServerNum(roleMessage.getServerId())
                    .setServerName(roleMessage.getServerName())
            ).enqueue(new EntityCallback<SyResp<Object>>() {
                @Override
                public void onFailure(Call<SyResp<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    Log.e(TAG, "req：红包阈值上报失败 " + conditionType + ":" + threshold, t);
                }

                @Override
                public void onResponse(SyResp<Object> resp) throws Exception {
                    Log.i(TAG, "req：红包阈值上报 " + conditionType + ":" + threshold + " " + resp.getMsg());
                }
            });
        }
    }
}

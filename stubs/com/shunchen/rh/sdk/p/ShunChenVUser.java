// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.p;

import android.content.Context;
import android.content.SharedPreferences;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Signs in to a local account that it creates on the first login and keeps; records the role data.
 */
public class ShunChenVUser {
    private static final ShunChenVUser INSTANCE = new ShunChenVUser();

    private final List<ShunChenUserExtraBean> submitted = new ArrayList<>();

    public static ShunChenVUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        SharedPreferences account = ShunChenVSDK.getInstance().getActivity().getSharedPreferences("shunchen_account", Context.MODE_PRIVATE);
        String suid = account.getString("suid", null);
        if (suid == null) {
            // The first login stores a suid from 100000 to 999999 and later logins reuse it, but
            // the token is new each time; before init, getActivity gives null here.
            suid = String.valueOf(100000 + new Random().nextInt(900000));
            account.edit().putString("suid", suid).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        ShunChenVSDK.getInstance().getOverallCall().onCallResult(4, "login success");
        ShunChenVSDK.getInstance().getOverallCall().onTruthResult(new ShunChenLoginBean(true, suid, token, "sc_" + suid));
    }

    public void logout() {
        ShunChenVSDK.getInstance().getOverallCall().onLogout();
    }

    public void exit() {
        ShunChenVSDK.getInstance().getOverallCall().onAffirmQuit();
    }

    public void submitExtraData(ShunChenUserExtraBean extraBean) {
        submitted.add(extraBean.copy());
    }

    public List<ShunChenUserExtraBean> getSubmitted() {
        return submitted;
    }
}

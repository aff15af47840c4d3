// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.yuewan.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yuewan.sdkpubliclib.isdk.ICallback;
import com.yuewan.sdkpubliclib.isdk.LogoutCallback;
import com.yw.lib.expend.ad.RequestParams;
import com.ywan.sdk.union.model.CallbackListener;

import java.util.HashMap;

/**
 * The legacy SDK's entry as a game calls it (through com.yuewan.platform.ywsdk.UnionSDK).
 */
public interface Controller {

    Activity getInitContext();

    ICallback getLoginAccountCallback();

    void getOaid(Context context, ICallback callback);

    void init(Activity context, int appId, boolean landscape, ICallback callback);

    void initRoleInfo(HashMap<String, Object> roleMap);

    void initUserInfo(String userId, String token, String userName);

    /**
     * actionId 33: login, 35: exit game.
     */
    void invokeAction(Activity activity, int actionId, Bundle bundle, ICallback callback);

    void isVIP(String userId, CallbackListener<Boolean> callback);

    void logReport(int id, HashMap<String, String> roleMap);

    void logout();

    void logout(boolean exit);

    void onPay(Activity context, HashMap<String, Object> payInfo, ICallback callback);

    void updateRoleInfo(HashMap<String, String> roleMap, ICallback callback);

    void onBackGameEntranceBefore();

    void onShowFloatWidget(Activity activity);

    void onCloseFloatWidget();

    void showVIPWindows(Context context);

    void switchingAccount(Activity activity);

    void showStimulateAd(Activity activity, RequestParams params);

    void showTrigAntiIndulgence(Context context, int time, ICallback callback);

    void setLoginAccountCallback(ICallback callback);

    void setRealNameCallback(ICallback callback);

    void setStartSwitchingAccountCallback(ICallback callback);

    void setSwitchingAccountCallBack(ICallback callback);

    void setLogoutCallback(LogoutCallback callback);

    void setOpenGamePayPageListener(OpenGamePayPageListener listener);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}

/*
 * Shows an age-rating badge over an activity's window and lets the player read the rating text.
 * When the initActivity lifecycle hook fires, reqSuitAgeConfig asks the server for this app key's
 * config. A status of 1 passes the returned age and text to showSuitAge. showSuitAge builds an
 * ImageView for age 8, 12 or 16 and adds it to the window's decor view near the bottom-right
 * corner. The last badge created is kept in a field so closeSuitAge and showSuitAgeAgain can hide
 * or reshow it through the main UI handler.
 */
package com.torritor.sy.sdk.core.fun;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeReq;
import com.torritor.sy.sdk.core.http.entity.SySuitAgeResp;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.wx.fx.sdk.R;

public class SuitAgeRemind implements SuitAgeRemindEvent {

    private final UtilFactory utilFactory;
    public static final String TAG = "sy-suit-age";
    /**
     * Null until showSuitAge runs. Each call to showSuitAge replaces it, so only the latest badge
     * can be hidden or reshown.
     */
    private ImageView imageView;

    public SuitAgeRemind(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void closeSuitAge() {
        // isShown is true only while the view and all its ancestors are visible and it is
        // attached. An already hidden or never-attached badge is left alone. The visibility change
        // is posted to the main UI handler so it runs on the UI thread.
        if (null != imageView && imageView.isShown()) {
            SyGlobalUtils.syUtil().mainUiHandler().post(() -> {
                imageView.setVisibility(View.GONE);
            });
        }
    }

    @SyLifecycle(SyLifeType.initActivity)
    public void reqSuitAgeConfig(final Activity activity) {
        Log.d(TAG, "reqSuitAgeConfig: 检查适龄提醒");
        utilFactory.http().sy().getSuitAge(new SySuitAgeReq().setAppKey(utilFactory.base().appKey()))
                .enqueue(new EntityCallback<SyResp<SySuitAgeResp>>() {
                    @Override
                    public void onResponse(SyResp<SySuitAgeResp> resp) throws Exception {
                        // A response without content shows nothing.
                        SySuitAgeResp syData = resp.getContent();
                        if (null == syData) {
                            Log.d(TAG, "onResponse: null == resp");
                            return;
                        }
                        String content = syData.getContent();
                        Integer status = syData.getStatus();
                        Integer suitAge = syData.getSuitAge();
                        //status 为 1 时显示适龄提醒
                        if (1 == status) {
                            //suitAge:适龄类型值，8：8岁以上，12：12岁以上，16：16岁以上 整数类型
                            showSuitAge(activity, suitAge, content);
                        }

                    }
                });
    }


    /**
     * Negative ages return before any view is made. Other values outside 8, 12 and 16 create the
     * image view but return in the default branch before it is sized or added.
     */
    public void showSuitAge(Activity activity, int suitAge, String content) {
        if (suitAge < 0) {
            return;
        }
        Log.d(TAG, "showSuitAge: " + suitAge);
        imageView = new ImageView(activity);
        switch (suitAge) {
            case 8:
                imageView.setImageResource(R.drawable.sy_age_eight);
                break;
            case 12:
                imageView.setImageResource(R.drawable.sy_age_twelve);
                break;
            case 16:
                imageView.setImageResource(R.drawable.sy_age_sixteen);
                break;
            default:
                return;
        }
        // Position is in raw pixels from the top-left of the screen. For example, with a 1080 px
        // wide screen and an image width of 216 px, x = 1080 - 216 - 30 = 834.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int imgW = (int) utilFactory.activity().dp2px(72);
        int imgH = (int) utilFactory.activity().dp2px(88);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgW, imgH);
        layoutParams.rightMargin = (int) utilFactory.activity().dp2px(25);
        imageView.setLayoutParams(layoutParams);
        imageView.setX(width - imgW - 30);
        imageView.setY(height - imgH - 40);
        imageView.setOnClickListener((v) -> {

            // The dialog cannot be dismissed by back or an outside tap. Only the "我已阅读" button
            // closes it, and it shows the content string from the server.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("适龄提示")
                    .setCancelable(false)
                    .setMessage(content)
                    .setNegativeButton("我已阅读", ((dialog, which) -> {
                        dialog.dismiss();
                    }))
                    .create();
            builder.show();

        });

        ((FrameLayout) activity.getWindow().getDecorView()).addView(imageView);
    }

    @Override
    public void showSuitAgeAgain() {
        // Acts only when a badge exists and is currently not shown. The change is posted to the
        // main UI handler, as in closeSuitAge.
        if (null != imageView && !imageView.isShown()) {
            SyGlobalUtils.syUtil().mainUiHandler().post(() -> {
                imageView.setVisibility(View.VISIBLE);
            });
        }
    }
}

/*
 * Hosts an SDK web view, connects it to the JavaScript bridge and loads a URL that a subclass
 * supplies. onViewCreated configures the view, registers this fragment with the bridge, and builds
 * two proxies for calling into the page: CallApi and the lifecycle notifier. It then lets the
 * subclass run loadBefore and loads the URL behind a loading overlay that is removed when the page
 * finishes. The start, resume, pause and stop callbacks are forwarded to the page through the
 * lifecycle proxy. openUrl sets a flag so that the next onResume tells the page the user came back
 * from an Alipay hop.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.third.SyWebRoleEntity;
import com.torritor.wx.fx.sdk.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class WebFragment
        extends SyBaseFragment implements WebBridgeObserver {

    public static final String TAG = "sy-web-view";
    public static final String META_DATA_SY_WEB_AGREE_ACTIVITY_FINISH = "SY_WEB_AGREE_ACTIVITY_FINISH";

    /**
     * Calls from native code into the page. The instance comes from webView.create in
     * onViewCreated, and each method is tied to the handler name in its annotation.
     */
    public interface CallApi {
        @SyCallHandler("closeOrderFrame")
        void closeOrderFrame(String orderId);

        @SyCallHandler("transferVoucherData")
        void transferVoucherData(String payInfoJson);

        @SyCallHandler("transferRoleInfo")
        void sendRoleMessage(SyWebRoleEntity syWebRoleEntity);

        @SyCallHandler("backGameFromliPa")
        void backGameFromAliPay();
    }

    protected CallApi callApi;
    /**
     * Set by openUrl when the opened link contains "alipays". onResume consumes it once, so the
     * page hears of each return a single time.
     */
    private boolean isSkip2Alipay = false;

    protected abstract void loadBefore(SDKWebView webView, CallApi apiTask);

    protected abstract String webUrl();

    public interface WebFragmentLifeCycleApi {
        @SyCallHandler("WebFragmentOnCreate")
        void onCreate();

        @SyCallHandler("WebFragmentOnCreateView")
        void onCreateView();

        @SyCallHandler("WebFragmentOnStart")
        void onStart();

        @SyCallHandler("WebFragmentOnResume")
        void onResume();

        @SyCallHandler("WebFragmentOnPause")
        void onPause();

        @SyCallHandler("WebFragmentOnStop")
        void onStop();
    }

    /**
     * Null until onViewCreated builds it, so the lifecycle overrides that use it depend on
     * onViewCreated having run first.
     */
    protected WebFragmentLifeCycleApi webFragmentLifeCycleApi;

    /**
     * Lets the SDK event hub add its own handlers to the web view. It is called after loadBefore,
     * so subclass registrations come first.
     */
    private void loadConfig(SDKWebView webView, CallApi callApi) {
        SyGlobalUtils.event().boxInitRegisterWebView(this, webView);
    }

    /**
     * 注册返回游戏方法
     */
    @SyHandler("registReturnGameFunction")
    protected void closeListener() {
        this.finish();
    }

    /**
     * 退出登录
     * registQuitGameFunction
     */
    @SyHandler("registQuitGameFunction")
    protected void exitApp() {
        try {
            Log.d(TAG, "退出游戏到登录界面");
            SyGlobalUtils.event().logout(false,true);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page sends JSON whose gameUrl field is opened with ACTION_VIEW. Clearing the component
     * and selector keeps the intent implicit, so the system picks the target app. A missing field,
     * bad JSON or a failed launch is logged and ignored.
     */
    @SyHandler("gameOpenDownloads")
    public void openUrl(String data) {
        Log.d(TAG, "openUrl: " + data);
        try {
            JSONObject object = new JSONObject(data);
            String gameUrl = object.getString("gameUrl");
            if(gameUrl.contains("alipays")){
                isSkip2Alipay = true;
            }
            Uri uri = Uri.parse(gameUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    @SyHandler("syGetLocalUuid")
    public String getUuid() {
        return SyGlobalUtils.syUtil().localUUID();
    }

    @SyHandler("syGetAppKey")
    public String getAppKeyString() {
        return SyGlobalUtils.syUtil().appKey();
    }
    @SyHandler("syGetOaid")
    public String getOaid() {
        return SyGlobalUtils.syUtil().oaid();
    }

    @SyHandler("getOutNetIp")
    public String getOutNetIp() {
        return SyGlobalUtils.syUtil().outerNetIp();
    }

    protected SDKWebView webView;
    private WeakReference<LoadingFragment> loadingFragment;

    /**
     * Lazily creates the loading overlay, which is held only weakly. Both the add in onViewCreated
     * and the remove on page finish go through here, so they refer to the same instance while it
     * is still reachable.
     */
    public LoadingFragment getLoadingFragment() {
        if (Utils.isEmpty(loadingFragment))
            loadingFragment = new WeakReference<>(new LoadingFragment());
        return loadingFragment.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sy_fragment_web_view, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        webFragmentLifeCycleApi.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        webFragmentLifeCycleApi.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        SyGlobalUtils.event().boxOnResume(getActivity());
        webFragmentLifeCycleApi.onResume();
        // Checked after the lifecycle notice. The flag is cleared so that later resumes do not
        // repeat the callback.
        if(isSkip2Alipay){
            //从支付宝返回后通知前端
            callApi.backGameFromAliPay();
            isSkip2Alipay =false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webFragmentLifeCycleApi.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.syWebView);
        webView.setDebug(false);
        webView.setDrawingCacheEnabled(true);
        // The view starts invisible only when all three market conditions hold; otherwise it is
        // visible.
        webView.setVisibility(AppMarket.isLive() && AppMarket.config().isSupportThirdPlatform() &&
                AppMarket.singleInstance().isInvisible() ? View.INVISIBLE : View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // The mixed-content mode and the third-party cookie setting are only available from API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Registration and proxy creation must come before loadBefore, because the subclass
        // receives callApi and may call the bridge there.
        webView.register(this);
        callApi = webView.create(CallApi.class);
        webFragmentLifeCycleApi = webView.create(WebFragmentLifeCycleApi.class);
        loadBefore(webView, callApi);
        loadConfig(webView, callApi);

        String url = webUrl();
        Log.d(TAG, "loadUrl: " + url);
        // A null or empty URL closes the fragment before the overlay is ever added.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            finish();
            return;
        }

        add(getLoadingFragment());

        // The overlay added just above is taken away once the page reports that loading has
        // finished.
        webView.setPageLoadFinishListener(() -> {
            remove(getLoadingFragment());
        });
        webView.loadUrl(url);
    }

    /**
     * The bridge hands exceptions thrown inside handlers to this method, which only prints them.
     */
    @SyRegisterException
    public void syHandlerThrow(Throwable e) {
        e.printStackTrace();
    }
}

/*
 * Supplies the SDK core with this build's host addresses, web URL suffixes, debug and splash
 * configuration and meta-data name factory, all drawn from BuildConfig constants. configParams
 * first builds the URL-suffix map through makeWebUrlMap, then picks a host map. In a debug build
 * with isDebug set and an application present, it reads an environment key from shared preferences
 * and looks it up in DEBUG_HOST_CONFIG_MAP; otherwise it uses HOST_CONFIG. String-keyed maps are
 * turned into enum-keyed maps before being passed to ConfigParams.
 */
package com.torritor.sy.sdk.yw;

import android.content.SharedPreferences;
import android.util.Log;

import com.torritor.sy.sdk.core.AbstractSySDKFactory;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.debug.config.SyDebugConfigImpl;
import com.torritor.sy.sdk.core.fun.splash.config.PictureSplashConfig;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.Map;

public class YwSySdkFactory extends AbstractSySDKFactory {

    public static final String TAG = "sy-yw-config";

    /**
     * One shared instance, returned by every metaDataName call.
     */
    public static final YwMetaDataNameFactoryImpl YW_META_DATA_NAME_FACTORY = new YwMetaDataNameFactoryImpl();

    @Override
    protected ConfigParams configParams() {
        Map<WebUrlSuffix, String> defaultUrlSuffixMap = makeWebUrlMap();
        // The debug branch runs only when all four conditions hold; if any fails, the release
        // hosts are used and the debug flag is false.
        if (BuildConfig.DEBUG && isDebug && null != SyGlobalUtils.syUtil() &&
                null != SyGlobalUtils.syUtil().application()) {
            //获取本地存在信息
            String setEnv = BuildConfig.DEFAULT_CONFIG;
            SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp(SyGlobalUtils.DEBUG_CONFIG_SP_NAME);
            // A stored environment key wins; with nothing stored, the BuildConfig default key
            // stays.
            setEnv = sp.getString(SyGlobalUtils.DEBUG_CONFIG_SP_KEY, setEnv);
            Map<String, String> stringMap = BuildConfig.DEBUG_HOST_CONFIG_MAP.get(setEnv);
            // An unknown or empty environment falls back to HOST_CONFIG. For example, a stored key
            // absent from DEBUG_HOST_CONFIG_MAP gives the release hosts while the debug flag stays
            // true.
            if (null == stringMap || stringMap.size() == 0) {
                stringMap = BuildConfig.HOST_CONFIG;
            }
            Log.d(TAG, String.format("当前配置环境为： %s  %s", setEnv, stringMap.toString()));
            Map<ReqServer, String> reqServerStringMap = Utils.stringMapToEnumMap(
                    stringMap,
                    ReqServer.class
            );
            return new ConfigParams(true, reqServerStringMap, defaultUrlSuffixMap);
        }
        Map<ReqServer, String> reqServerStringMap = Utils.stringMapToEnumMap(
                BuildConfig.HOST_CONFIG,
                ReqServer.class
        );
        return new ConfigParams(false, reqServerStringMap, defaultUrlSuffixMap);
    }

    @Override
    protected DebugConfig getDebugConfig(UtilFactory factory) {
        return new SyDebugConfigImpl(
                factory,
                BuildConfig.DEBUG_HOST_CONFIG_MAP,
                BuildConfig.DEFAULT_CONFIG
        );
    }

    @Override
    protected SplashConfig getSplashConfig() {
        return new PictureSplashConfig();
    }

    @Override
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        // putAll replaces existing keys, so entries from DEFAULT_URL_SUFFIX override any parent
        // suffix with the same key.
        Map<WebUrlSuffix, String> map = super.makeWebUrlMap();
        map.putAll(
                Utils.stringMapToEnumMap(
                        BuildConfig.DEFAULT_URL_SUFFIX,
                        WebUrlSuffix.class
                )
        );
        return map;
    }

    @Override
    public MetaDataNameFactory metaDataName() {
        return YW_META_DATA_NAME_FACTORY;
    }
}

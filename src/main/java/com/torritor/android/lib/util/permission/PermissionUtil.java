/*
 * Checks and requests Android runtime permissions on behalf of an Activity. Requests are handed to
 * a RequestPermissionFragment, which is looked up or added under a fixed tag, so the system's
 * answer returns to that fragment. Below API 23 every permission is treated as granted: checks
 * return true and requests report success at once. Names can be collected in requestPermSet first
 * and then asked for together.
 */
package com.torritor.android.lib.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限工具类.
 */
public class PermissionUtil {

    public static final String REQUEST_PERMISSION_FRAGMENT = "request_permission_fragment";

    public final Set<String> requestPermSet = new HashSet<>();


    /**
     * Reuses the fragment already registered under the tag. If there is none, it adds one and runs
     * pending transactions so the fragment is attached before request() is called on it.
     */
    private RequestPermissionFragment getFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        String tag = REQUEST_PERMISSION_FRAGMENT;
        Fragment fgm = fragmentManager.findFragmentByTag(tag);
        if (fgm == null) {
            fgm = new RequestPermissionFragment();
            fragmentManager.beginTransaction().add(fgm, tag).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return (RequestPermissionFragment) fgm;
    }


    /**
     * 检查权限
     *
     * @param context   context
     * @param permName  权限名称
     * @return          拥有的某个权限（true：有权限；false：无权限）
     */
    public boolean checkPerm(Context context, String permName) {
        // Below API 23 permissions are granted at install time, so the answer is true without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, permName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 注册需要申请的权限, 将一些初始化的申请权限在这里注册
     *
     * @param permNames 需要注册的权限名称
     */
    public void registerPermissionReq(String... permNames) {
        requestPermSet.addAll(Arrays.asList(permNames));
    }


    public void reqPerm(Activity activity,
                        boolean force /* 是否再次请求曾被拒绝的权限 */,
                        String[] permNames /* 权限名称 */,
                        RequestPermissionCallback result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getFragment(activity).request(activity, permNames, force, result);
        } else {
            // Reports success, then runs the annotated handlers as if every requested name were
            // granted.
            result.callback(true);
            RequestPermissionFragment.invokeCallback(new HashSet<>(Arrays.asList(permNames)), result);
        }
    }

    public void reqPerm(Activity activity, String[] permNames, RequestPermissionCallback result) {
        // Defaults force to true, so permissions refused before are asked for again.
        reqPerm(activity, true, permNames, result);
    }

    /**
     * 请求注册的权限
     *
     * @param activity activity
     */
    public void requestRegisterPerm(Activity activity) {
        requestRegisterPerm(activity, result -> {});
    }

    /**
     * 请求注册的权限
     *
     * @param activity activity
     * @param result 结果回调
     */
    public void requestRegisterPerm(Activity activity, RequestPermissionCallback result) {
        reqPerm(activity, true, requestPermSet.toArray(new String[]{}), result);
    }

}

/*
 * Runs one permission request from start to answer. It sorts the requested names by their current
 * state, asks the system only for those that need it, and reports the outcome to a
 * RequestPermissionCallback. Each pending request waits in requestPermBackMap under its request
 * code until onRequestPermissionsResult removes it, so several can be open at once. The outcome is
 * delivered twice: first as callback(boolean), telling whether all were granted, then through
 * invokeCallback, which calls the callback's @RequestPerm methods that match the granted list.
 * When nothing needs asking, both steps run at once with no system dialog.
 */
package com.torritor.android.lib.util.permission;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.torritor.sy.sdk.core.utils.ListUtil;

public class RequestPermissionFragment extends Fragment {

    /**
     * Pending requests keyed by request code; each entry is removed when its answer arrives.
     */
    private final Map<Integer, PermCheck> requestPermBackMap = new ConcurrentHashMap<>();

    /**
     * Splits the names into three groups: granted, denied with the rationale flag set (notAsking)
     * and denied without it (noPerm). The sets drop duplicate names.
     */
    private PermCheck checkPerm(
            Context context /* Context */,
            String[] permList /* permission list */,
            boolean force /* 是否再次请求曾被拒绝的权限 */,
            RequestPermissionCallback result
    ) {
        Set<String> validLst = new HashSet<>();
        Set<String> noPermList = new HashSet<>();
        Set<String> notAskingList = new HashSet<>();

        for (final String s : permList) {
            final int check = ContextCompat.checkSelfPermission(context, s);
            switch (check) {
                // Any other value lands in no list.
                case PackageManager.PERMISSION_DENIED:
                    // The system reports true for a permission the user refused before without
                    // choosing not to be asked again.
                    if (shouldShowRequestPermissionRationale(s)) {
                        notAskingList.add(s);
                    } else {
                        noPermList.add(s);
                    }
                    break;
                case PackageManager.PERMISSION_GRANTED:
                    validLst.add(s);
                    break;
            }
        }

        return new PermCheck(
                validLst.toArray(new String[]{}),
                noPermList.toArray(new String[]{}),
                notAskingList.toArray(new String[]{}),
                force,
                result
        );
    }

    private int getKey() {
        // Draws a code from 0 to 9999, and draws again while that code is still pending.
        final int rand = (int) (Math.random() * 10000);
        final Set<Integer> integerSet = requestPermBackMap.keySet();
        return integerSet.contains(rand) ? getKey() : rand;
    }

    public static void invokeCallback(Collection<String> permList, RequestPermissionCallback result) {
        // Every public method carrying @RequestPerm is checked against permList and invoked with
        // no arguments. With agree set, it runs only if all listed names are in permList;
        // otherwise it runs if any listed name is missing. Example: value {CAMERA, RECORD_AUDIO}
        // with permList {CAMERA} skips the agree method and runs the other one.
        for (Method method : result.getClass().getMethods()) {
            final RequestPerm p = method.getAnnotation(RequestPerm.class);
            if (p == null) {
                continue;
            }
            boolean has;
            if (p.agree()) {
                // 全部已授权时回调
                has = true;
                for (String s : p.value()) {
                    if (!permList.contains(s)) {
                        has = false;
                        break;
                    }
                }
            } else {
                // 任一未授权时回调
                has = false;
                for (String s : p.value()) {
                    if (!permList.contains(s)) {
                        has = true;
                        break;
                    }
                }
            }
            if (has) {
                try {
                    method.invoke(result);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the entry means each code is answered once; codes not in the map are ignored.
        PermCheck permCheck = requestPermBackMap.remove(requestCode);
        if (permCheck != null) {
            // Starts from the names already granted before asking, so the list covers the whole
            // request.
            final List<String> valid = new ArrayList<>(Arrays.asList(permCheck.getAuthorized()));

            // An interrupted request comes back with empty arrays: nothing was granted.
            boolean isAllValid = permissions.length > 0;
            for (int i = 0, length = permissions.length; i < length; i++) {
                String perm = permissions[i];
                final int result = grantResults[i];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    valid.add(perm);
                } else {
                    isAllValid = false;
                }
            }
            // Without force, names refused before were not asked for, so they count as not
            // granted.
            if (!permCheck.force && ListUtil.isNotEmpty(permCheck.getNotAuthorized())) {
                isAllValid = false;
            }
            // A throwing callback is only printed, so the annotated methods below still run.
            try {
                permCheck.callback.callback(isAllValid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            invokeCallback(valid, permCheck.callback);
        }

    }

    public void request(
            Context ctx,
            int key,
            String[] requestPermList,
            boolean force /* 是否再次请求曾被拒绝的权限 */,
            RequestPermissionCallback result
    ) {

        // Names without the rationale flag are always asked for; names with it are asked for only
        // when force is set.
        final PermCheck check = checkPerm(ctx, requestPermList, force, result);
        final List<String> reqLst = new ArrayList<>();
        if (ListUtil.isNotEmpty(check.getUnauthorized())) {
            reqLst.addAll(Arrays.asList(check.getUnauthorized()));
        }
        if (force && ListUtil.isNotEmpty(check.getNotAuthorized())) {
            reqLst.addAll(Arrays.asList(check.getNotAuthorized()));
        }

        // Nothing to ask means all were granted, or the rest were refused before and force is off.
        // Example: A granted, B refused before, force false: the popup hook gets [B],
        // callback(false) runs, and only handlers satisfied by A alone can fire.
        if (ListUtil.isEmpty(reqLst)) {
            if (result instanceof RequestPermShowPopupCallback
                    && !force && ListUtil.isNotEmpty(check.getNotAuthorized())) {
                ((RequestPermShowPopupCallback) result).shouldShowRequestPermissionRationale(check.getNotAuthorized());
            }
            try {
                result.callback(ListUtil.isEmpty(check.getNotAuthorized()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            invokeCallback(new ArrayList<>(Arrays.asList(check.getAuthorized())), result);
            return;
        }
        // 添加回调
        requestPermBackMap.put(key, check);
        requestPermissions(reqLst.toArray(new String[]{}), key);
    }

    public void request(Context ctx, String[] requestPermList, boolean force, RequestPermissionCallback result) {
        request(ctx, getKey(), requestPermList, force, result);
    }

    /**
     * Holds the result of checkPerm plus what is needed to answer later. The constructor maps
     * authorized to valid, unauthorized to noPerm and notAuthorized to notAsking.
     */
    public static class PermCheck {
        private final String[] valid;
        private final String[] noPerm;
        private final String[] notAsking;
        private final boolean force;
        private final RequestPermissionCallback callback;

        public PermCheck(String[] authorized, String[] unauthorized, String[] notAuthorized, boolean force, RequestPermissionCallback callback) {
            this.valid = authorized;
            this.noPerm = unauthorized;
            this.notAsking = notAuthorized;
            this.force = force;
            this.callback = callback;
        }

        public String[] getAuthorized() {
            return valid;
        }

        public String[] getNotAuthorized() {
            return notAsking;
        }

        public String[] getUnauthorized() {
            return noPerm;
        }
    }

}

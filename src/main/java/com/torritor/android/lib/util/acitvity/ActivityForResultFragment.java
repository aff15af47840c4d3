/*
 * Headless fragment that passes activity results to listeners keyed by request code. Codes are
 * either chosen by the caller or drawn at random from 0 to 99999, skipping ones already
 * registered. The listener map is concurrent.
 */
package com.torritor.android.lib.util.acitvity;

import android.app.Fragment;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityForResultFragment extends Fragment {

    private final Map<Integer, OnActivityResultListener> listenerMap = new ConcurrentHashMap<Integer, OnActivityResultListener>();

    // Random request code not yet in use
    private int getKey() {
        // Math.random in [0, 1) times 100000, truncated, gives 0 to 99999; on a collision the
        // method draws again.
        int key = (int) (Math.random() * 100000);
        if (listenerMap.keySet().contains(key)) {
            return getKey();
        }
        return key;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes with no registered listener, such as results of other requests, are ignored.
        OnActivityResultListener listener = listenerMap.get(requestCode);
        if (null != listener) {
            listener.forResult(resultCode, data);
        }
    }

    public int registerCallback(OnActivityResultListener listener) {
        int key = getKey();
        registerCallback(key, listener);
        return key;
    }

    public void registerCallback(int requestCode, OnActivityResultListener listener) {
        listenerMap.put(requestCode, listener);
    }
}

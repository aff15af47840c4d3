// Stand-in for the MSA OAID SDK 1.0.25 (a device stand-in): not the SDK's code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * A device that supports OAID: the id is made on the first call and kept for the install; the
 * listener gets it before InitSdk returns.
 */
public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        SharedPreferences store = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = store.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            store.edit().putString("oaid", oaid).apply();
        }
        String id = oaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return id;
            }
        });
        return INIT_INFO_RESULT_OK;
    }
}

// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.yuewan.sdkpubliclib.isdk;

import org.json.JSONObject;

/**
 * Result of a legacy SDK call: a status code and its data.
 */
public interface ICallback {

    void onFinished(int code, JSONObject data);
}

// Stand-in for the lzyzsd JsBridge library: one bridge message, in the JSON form the page and Java exchange.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A call carries handlerName, data and (when a reply is wanted) callbackId; a reply carries
 * responseId (the callbackId it answers) and responseData.
 */
public class Message {
    private static final String CALLBACK_ID_STR = "callbackId";
    private static final String RESPONSE_ID_STR = "responseId";
    private static final String RESPONSE_DATA_STR = "responseData";
    private static final String DATA_STR = "data";
    private static final String HANDLER_NAME_STR = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID_STR, callbackId);
            json.put(DATA_STR, data);
            json.put(HANDLER_NAME_STR, handlerName);
            json.put(RESPONSE_DATA_STR, responseData);
            json.put(RESPONSE_ID_STR, responseId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** One message object; a non-string value of data/responseData is kept as its JSON text. */
    public static Message toObject(String jsonStr) {
        try {
            return fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a bridge message: " + jsonStr, e);
        }
    }

    /** A JSON array of messages, or a single message object. */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        try {
            Object parsed = new org.json.JSONTokener(jsonStr).nextValue();
            if (parsed instanceof JSONObject) {
                list.add(fromJson((JSONObject) parsed));
            } else if (parsed instanceof JSONArray) {
                JSONArray array = (JSONArray) parsed;
                for (int i = 0; i < array.length(); i++) {
                    list.add(fromJson(array.getJSONObject(i)));
                }
            } else {
                throw new JSONException("neither an object nor an array");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a bridge message list: " + jsonStr, e);
        }
        return list;
    }

    private static Message fromJson(JSONObject json) throws JSONException {
        Message m = new Message();
        m.setHandlerName(string(json, HANDLER_NAME_STR));
        m.setCallbackId(string(json, CALLBACK_ID_STR));
        m.setResponseData(string(json, RESPONSE_DATA_STR));
        m.setResponseId(string(json, RESPONSE_ID_STR));
        m.setData(string(json, DATA_STR));
        return m;
    }

    private static String string(JSONObject json, String key) throws JSONException {
        return json.has(key) && !json.isNull(key) ? json.getString(key) : null;
    }

    @Override
    public String toString() {
        return toJson();
    }
}

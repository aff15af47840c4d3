// Stand-in for the lzyzsd JsBridge library: the WebView that carries the bridge between Java and the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Java handlers are kept by name. A Java→page call goes out as the script
 * {@code WebViewJavascriptBridge._handleMessageFromNative({"handlerName":..,"data":..,"callbackId":..});}
 * evaluated on the web view; its callback waits under the callbackId until the page replies.
 * <p>
 * The page reaches Java through one object added as the JavaScript interface
 * {@link #JS_INTERFACE} ({@link PageBridge}): {@code send(handlerName, data, callbackId)} calls a
 * Java handler, whose reply goes back as {@code _handleMessageFromNative({"responseId":callbackId,
 * "responseData":..})}, and {@code response(responseId, responseData)} answers a Java call. Both
 * run on the main thread. Where no JavaScript runs (Robolectric), a run plays the page by calling
 * that object (a test gets it with {@code shadowOf(webView).getJavascriptInterface(JS_INTERFACE)}).
 */
public class BridgeWebView extends WebView {
    public static final String JS_INTERFACE = "WebViewJavascriptBridgeNative";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private final Map<String, BridgeHandler> messageHandlers = new ConcurrentHashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();
    private final List<String> pageMessages = new CopyOnWriteArrayList<>();
    private final AtomicLong uniqueId = new AtomicLong();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        initBridge();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBridge();
    }

    private void initBridge() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), JS_INTERFACE);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + uniqueId.incrementAndGet();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(message);
    }

    private void sendToPage(JSONObject message) {
        String script = String.format(JS_HANDLE_MESSAGE_FROM_JAVA, message);
        runOnMain(() -> {
            pageMessages.add(message.toString());
            evaluateJavascript(script, null);
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** The page's side of the bridge: the only object the page's script reaches Java through. */
    public class PageBridge {

        /** The messages Java has sent the page so far (what _handleMessageFromNative got), oldest first. */
        public List<String> received() {
            return new ArrayList<>(pageMessages);
        }

        /** The page calls the Java handler of that name; a non-empty callbackId asks for its reply. */
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = messageHandlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, responseData -> {
                    if (callbackId == null || callbackId.isEmpty()) {
                        return;
                    }
                    JSONObject reply = new JSONObject();
                    try {
                        reply.put("responseId", callbackId);
                        reply.put("responseData", responseData);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    sendToPage(reply);
                });
            });
        }

        /** The page's reply to the Java call with that callbackId. */
        @JavascriptInterface
        public void response(String responseId, String responseData) {
            mainHandler.post(() -> {
                CallBackFunction callBack = responseCallbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(responseData);
                }
            });
        }
    }
}

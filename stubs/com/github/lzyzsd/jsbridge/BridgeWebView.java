// Stand-in for the lzyzsd JsBridge library: the WebView that carries the bridge (Java side of the message exchange).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java handlers are kept by name; Java→page messages go out as
 * {@code javascript:WebViewJavascriptBridge._handleMessageFromNative('<json>')} and are held until
 * the first page finish. The page's messages come in through the {@code yy://} URLs that
 * {@link BridgeWebViewClient} intercepts.
 * <p>
 * Where no JavaScript runs (Robolectric), a run plays the page with
 * {@link #handleMessageFromPage(String)}, {@link #callFromPage(String, String)} and
 * {@link #respondFromPage(String, String)}, and reads what Java sent with {@link #getMessagesToPage()}.
 */
public class BridgeWebView extends WebView {
    public static final String toLoadJs = "WebViewJavascriptBridge.js";
    static final String YY_OVERRIDE_SCHEMA = "yy://";
    static final String YY_RETURN_DATA = "yy://return/";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    private static final String FETCH_QUEUE_FUNCTION = "_fetchQueue";

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages held until the first page finish; null afterwards. */
    private List<Message> startupMessage = new ArrayList<>();
    private final List<Message> messagesToPage = new ArrayList<>();
    private long uniqueId = 0;
    private long pageUniqueId = 0;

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
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            synchronized (messageHandlers) {
                messageHandlers.put(handlerName, handler);
            }
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            synchronized (messageHandlers) {
                messageHandlers.remove(handlerName);
            }
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    /** Loads the script URL and takes the page's answer (a {@code yy://return/<function>/<data>} URL) in returnCallback. */
    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        loadUrl(jsUrl);
        synchronized (responseCallbacks) {
            responseCallbacks.put(parseFunctionName(jsUrl), returnCallback);
        }
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        if (data != null) {
            m.setData(data);
        }
        if (responseCallback != null) {
            String callbackId;
            synchronized (responseCallbacks) {
                callbackId = "JAVA_CB_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
            }
            m.setCallbackId(callbackId);
        }
        if (handlerName != null) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        synchronized (messagesToPage) {
            if (startupMessage != null) {
                startupMessage.add(m);
                return;
            }
        }
        dispatchMessage(m);
    }

    /** Sends the held messages; called by the client on page finish. Later messages go out at once. */
    void dispatchStartupMessages() {
        List<Message> held;
        synchronized (messagesToPage) {
            held = startupMessage;
            startupMessage = null;
        }
        if (held != null) {
            for (Message m : held) {
                dispatchMessage(m);
            }
        }
    }

    private void dispatchMessage(Message m) {
        synchronized (messagesToPage) {
            messagesToPage.add(m);
        }
        final String command = String.format(JS_HANDLE_MESSAGE_FROM_JAVA, escapeForJs(m.toJson()));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(command);
        } else {
            post(() -> loadUrl(command));
        }
    }

    /** The page signalled queued messages ({@code yy://__QUEUE_MESSAGE__/}): ask it for them. */
    void flushMessageQueue() {
        loadUrl(JS_FETCH_QUEUE_FROM_JAVA, this::handleMessageFromPage);
    }

    /** The page's answer to a {@link #loadUrl(String, CallBackFunction)} script: {@code yy://return/<function>/<data>}. */
    void handlerReturnData(String url) {
        String temp = url.substring(YY_RETURN_DATA.length());
        String[] functionAndData = temp.split("/", 2);
        String functionName = functionAndData[0];
        String data = functionAndData.length >= 2 ? functionAndData[1] : null;
        CallBackFunction f;
        synchronized (responseCallbacks) {
            f = responseCallbacks.remove(functionName);
        }
        if (f != null) {
            f.onCallBack(data);
        }
    }

    /**
     * Takes what the page's bridge script sends: one message object or a JSON array of them, with
     * the keys handlerName, data, callbackId (a call to a Java handler) or responseId, responseData
     * (the page's reply to a Java call). A call goes to the registered handler (the default handler
     * when no name is given; nothing for an unknown name); its reply is sent back to the page as a
     * message whose responseId is the call's callbackId. Runs on the calling thread.
     */
    public void handleMessageFromPage(String messagesJson) {
        for (Message m : Message.toArrayList(messagesJson)) {
            String responseId = m.getResponseId();
            if (responseId != null && !responseId.isEmpty()) {
                CallBackFunction function;
                synchronized (responseCallbacks) {
                    function = responseCallbacks.remove(responseId);
                }
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                continue;
            }
            final String callbackId = m.getCallbackId();
            CallBackFunction responseFunction;
            if (callbackId != null && !callbackId.isEmpty()) {
                responseFunction = data -> {
                    Message responseMsg = new Message();
                    responseMsg.setResponseId(callbackId);
                    responseMsg.setResponseData(data);
                    queueMessage(responseMsg);
                };
            } else {
                responseFunction = data -> {
                };
            }
            BridgeHandler handler;
            if (m.getHandlerName() != null && !m.getHandlerName().isEmpty()) {
                synchronized (messageHandlers) {
                    handler = messageHandlers.get(m.getHandlerName());
                }
            } else {
                handler = defaultHandler;
            }
            if (handler != null) {
                handler.handler(m.getData(), responseFunction);
            }
        }
    }

    /**
     * Plays the page calling a Java handler with a reply wanted. Returns the reply when the handler
     * gave it during the call, else null (a later reply shows up in {@link #getMessagesToPage()}
     * with the responseId returned by {@link #lastPageCallbackId()}).
     */
    public String callFromPage(String handlerName, String data) {
        Message m = new Message();
        m.setHandlerName(handlerName);
        m.setData(data);
        String callbackId;
        synchronized (messagesToPage) {
            callbackId = "cb_" + (++pageUniqueId);
        }
        m.setCallbackId(callbackId);
        handleMessageFromPage(m.toJson());
        Message response = findResponseToPage(callbackId);
        return response == null ? null : response.getResponseData();
    }

    /** The callbackId that the last {@link #callFromPage(String, String)} used. */
    public String lastPageCallbackId() {
        synchronized (messagesToPage) {
            return "cb_" + pageUniqueId;
        }
    }

    /** Plays the page answering a Java call: callbackId is the call's callbackId (seen in {@link #getMessagesToPage()}). */
    public void respondFromPage(String callbackId, String responseData) {
        Message m = new Message();
        m.setResponseId(callbackId);
        m.setResponseData(responseData);
        handleMessageFromPage(m.toJson());
    }

    /** Every message Java has sent to the page so far, in order (calls and replies; held startup messages not yet). */
    public List<Message> getMessagesToPage() {
        synchronized (messagesToPage) {
            return new ArrayList<>(messagesToPage);
        }
    }

    /** The reply sent (or held) for the page call with this callbackId, else null. */
    public Message findResponseToPage(String callbackId) {
        synchronized (messagesToPage) {
            for (Message m : messagesToPage) {
                if (callbackId.equals(m.getResponseId())) {
                    return m;
                }
            }
            if (startupMessage != null) {
                for (Message m : startupMessage) {
                    if (callbackId.equals(m.getResponseId())) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    private static String parseFunctionName(String jsUrl) {
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    private static String escapeForJs(String json) {
        StringBuilder sb = new StringBuilder(json.length() + 16);
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}

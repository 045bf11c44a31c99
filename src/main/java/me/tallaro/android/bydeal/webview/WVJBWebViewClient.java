package me.tallaro.android.bydeal.webview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JavaScript bridge over the web view's client. The page gets window.WebViewJavascriptBridge
 * (injected when a page finishes loading) with registerHandler(name, fn(data, respond)),
 * callHandler(name, data, fn(responseData)) and send(data, fn(responseData)); the app registers
 * named WVJBHandlers and calls the page's handlers with callHandler. Each message is one JSON
 * object: {handlerName, data, callbackId} for a call, {responseId, responseData} for its answer.
 * Data arrives in handlers as org.json values (JSONObject, JSONArray, String, Number, Boolean) or
 * null. Handlers and response callbacks run on the main thread.
 */
public class WVJBWebViewClient extends WebViewClient {

    /** Answers one message; the bridge sends what it is given back to the caller. */
    public interface WVJBResponseCallback extends Parcelable {
        void callback(Object data);
    }

    /** Handles the messages sent to one handler name (or, as the default handler, plain sends). */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /** The name under which the page reaches the app's side of the bridge. */
    private static final String INTERFACE_NAME = "WVJBInterface";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "function post(m){window." + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "function call(name,data,cb){var m={data:data};if(name){m.handlerName=name;}"
            + "if(cb){var id='js_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){call(name,data,cb);},"
            + "send:function(data,cb){call(null,data,cb);},"
            + "_handleMessageFromJava:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb){cb(m.responseData);}return;}"
            + "var respond=function(d){if(m.callbackId){post({responseId:m.callbackId,responseData:d});}};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;"
            + "if(h){h(m.data,respond);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);"
            + "})();";

    protected final WebView webView;
    private final WVJBHandler messageHandler;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages for the page sent before the bridge was injected into it. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /** Calls the page's handler; its answer, if the page gives one, reaches the callback. */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        sendData(data, callback, handlerName);
    }

    /** Sends data to the page's default handler (the one given to WebViewJavascriptBridge.init). */
    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, WVJBResponseCallback callback) {
        sendData(data, callback, null);
    }

    private void sendData(Object data, WVJBResponseCallback callback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            message.put("data", data == null ? JSONObject.NULL : data);
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            queueMessage(message);
        } catch (JSONException e) {
            Logger.e(e, "WVJB: cannot build the message for " + handlerName);
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(final JSONObject message) {
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    /** A message from the page: an answer to one of our calls, or a call of one of our handlers. */
    private void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                WVJBResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.callback(valueOf(message.opt("responseData")));
                }
                return;
            }
            String callbackId = message.optString("callbackId", null);
            WVJBResponseCallback responseCallback = new ResponseCallback(callbackId);
            String handlerName = message.optString("handlerName", null);
            WVJBHandler handler = handlerName != null ? messageHandlers.get(handlerName) : messageHandler;
            if (handler == null) {
                Logger.w("WVJB: no handler for " + handlerName);
                return;
            }
            handler.request(valueOf(message.opt("data")), responseCallback);
        } catch (JSONException e) {
            Logger.e(e, "WVJB: cannot read the message " + json);
        }
    }

    private static Object valueOf(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new page has no bridge until it has finished loading.
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:" + BRIDGE_SCRIPT);
        List<JSONObject> queued = startupMessages;
        startupMessages = null;
        if (queued != null) {
            for (JSONObject message : queued) {
                dispatchMessage(message);
            }
        }
        super.onPageFinished(view, url);
    }

    /** Sends a handler's answer back to the page's callback (nothing when the page gave none). */
    private class ResponseCallback implements WVJBResponseCallback {
        private final String callbackId;

        ResponseCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void callback(Object data) {
            if (callbackId == null) {
                return;
            }
            try {
                JSONObject message = new JSONObject();
                message.put("responseId", callbackId);
                message.put("responseData", data == null ? JSONObject.NULL : data);
                dispatchMessage(message);
            } catch (JSONException e) {
                Logger.e(e, "WVJB: cannot build the answer to " + callbackId);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(callbackId);
        }
    }

    /** What the page's script calls; messages are handled on the main thread. */
    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}

package com.effective.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JS-bridge WebView library's X5JsWebView (com.effective.android.webview, not served by a
 * registry): an X5 WebView with a JS bridge. When a page has loaded, a script gives it
 * window.WebViewJavascriptBridge {registerHandler(name, fn(data, respond)), callHandler(name, data, fn(answer))}
 * and fires "WebViewJavascriptBridgeReady" on the document. A page's callHandler reaches the handler
 * registered here under that name (through handleJsMessage), and the handler's answer goes back to the
 * page's callback; callHandler here reaches the page's handler and its answer comes back to the
 * CallBackFunction. Messages for the page wait until its bridge is in place.
 */
public class X5JsWebView extends WebView {
    private static final String NATIVE_NAME = "X5JsBridgeNative";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function str(v){return v==null?'':(typeof v==='string'?v:JSON.stringify(v));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,fn){var id='';"
            + "if(typeof data==='function'){fn=data;data=null;}"
            + "if(fn){id='js_cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=fn;}"
            + "window." + NATIVE_NAME + ".send(name||'',str(data),id);},"
            + "_handleMessageFromNative:function(msg){"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];"
            + "if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var fn=handlers[msg.handlerName];"
            + "var respond=function(r){if(msg.callbackId){window." + NATIVE_NAME + ".respond(msg.callbackId,str(r));}};"
            + "if(fn){fn(msg.data,respond);}else{respond('');}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<JSONObject> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridgeReady;
    private long uniqueId;

    public X5JsWebView(Context context) {
        super(context);
        init();
    }

    public X5JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bridgeReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
                bridgeReady = true;
                for (JSONObject message : new ArrayList<>(pending)) {
                    dispatch(message);
                }
                pending.clear();
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandlers() {
        handlers.clear();
        callbacks.clear();
    }

    /**
     * Calls the page's handler handlerName with data; its answer is passed to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (bridgeReady) {
            dispatch(message);
        } else {
            pending.add(message);
        }
    }

    /**
     * Takes a message exactly as a page sends it through callHandler(handlerName, data, callback): the handler
     * registered under handlerName gets data, and its answer goes to answer (the page's callback).
     * Returns false when no handler is registered under that name.
     */
    public boolean handleJsMessage(String handlerName, String data, CallBackFunction answer) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        handler.handler(data, answer != null ? answer : ignored -> {
        });
        return true;
    }

    private void dispatch(JSONObject message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatch(message));
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                + message + ");", null);
    }

    /** Called by the page's script, on the WebView's JS thread. */
    private class NativeBridge {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> handleJsMessage(handlerName, data, callbackId == null || callbackId.isEmpty()
                    ? null : answer -> respondToPage(callbackId, answer)));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mainHandler.post(() -> {
                CallBackFunction callBack = callbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }

    private void respondToPage(String callbackId, String answer) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", callbackId);
            message.put("responseData", answer);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        dispatch(message);
    }
}

/*
 * Stand-in for DWebView of DSBridge (not served): a WebView with a two-way bridge. callHandler
 * calls the page's global JavaScript function of that name with the arguments as JSON;
 * the page calls a method of the Java object given to setJavascriptInterface through
 * window._dsbridge.call(name, jsonArgument), and the method gets the argument as a JSONObject.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class DWebView extends WebView {

    private Object javascriptInterface;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Dispatcher(), "_dsbridge");
    }

    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Dispatcher(), "_dsbridge");
    }

    public void setJavascriptInterface(Object object) {
        this.javascriptInterface = object;
    }

    /** Calls window[method](args...) in the page. */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "if(typeof f==='function'){f.apply(null," + array + ");}})()";
        post(() -> evaluateJavascript(script, null));
    }

    /** Hands page calls to the Java object on the main thread. */
    private class Dispatcher {

        @JavascriptInterface
        public void call(String methodName, String argument) {
            post(() -> invoke(methodName, argument));
        }
    }

    private void invoke(String methodName, String argument) {
        if (javascriptInterface == null) {
            return;
        }
        try {
            Method method = javascriptInterface.getClass().getMethod(methodName, JSONObject.class);
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.invoke(javascriptInterface, argument == null ? new JSONObject() : new JSONObject(argument));
            }
        } catch (Exception e) {
            android.util.Log.w("DWebView", "no handler for " + methodName, e);
        }
    }
}

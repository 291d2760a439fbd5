package zenvitor.com.xlianlibrary.XLManager;

import android.webkit.JavascriptInterface;

/**
 * Bridge object exposed to page JavaScript: each goBack call from a script passes its string
 * argument to the callback given at construction, and does nothing if that callback is null.
 */
public class JavaScriptMethods {

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    private jsCallBack callBack;


    public JavaScriptMethods(jsCallBack callBack){
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void goBack(String goBack) {
        if(callBack != null){
            callBack.webCallBack(goBack);
        }
    }

    public interface jsCallBack {
        public void webCallBack(String goBack);
    }
}

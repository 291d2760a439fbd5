package zenvitor.com.xlianlibrary.XLManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.net.URLEncoder;

/**
 * Activity that fills the screen with a WebView and reads the payment parameters from the Intent
 * extras that launched it. It form-posts the URL-encoded token, merchant number, trade ID and user
 * name to the start URL. Every link navigation is intercepted. A URL containing the return marker
 * sends the value after its last '=' to the calling app's XLPayEntryActivity and closes this
 * screen. Page script reports through the jsCallBack bridge whether Back may restart the flow, and
 * onBackPressed reposts the start form only when that flag is "1".
 */
public class ShowWebView extends Activity implements JavaScriptMethods.jsCallBack{

    /**
     * 返回参数
     */
    public static String SUCCESS_CODE = "0";

    private WebView webView;     //WebView对象

    private String accessToken;    //获取的token
    private String merNo;
    private String tradeId;
    private String userName;
    private String packageName;
    public int firstPageCount;

    private String indexUrl = "";

    /**
     * Set by page script through webCallBack; only "1" lets Back repost the start form, and any
     * other value makes Back do nothing.
     */
    private String goBack = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);

        // getExtras() must not be null, and each key must hold a String or be absent; an absent
        // key yields null, while a value of another type fails the cast.
        packageName =  (String) getIntent().getExtras().get("packageName");
        tradeId =  (String) getIntent().getExtras().get("tradeId");
        accessToken =  (String) getIntent().getExtras().get("accessToken");
        merNo =  (String) getIntent().getExtras().get("merNo");
        userName =  (String) getIntent().getExtras().get("userName");
        indexUrl =  (String) getIntent().getExtras().get("url");

        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);        //允许加载javascript
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //支持缩放，默认为true。(是下面那个的前提)
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 缓存模式：优先使用缓存
        webSettings.setAllowFileAccess(true);// 可以读取文件缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

        // This later call replaces the cache mode set above, so pages are fetched from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        webSettings.setDomStorageEnabled(true);//设置可以使用localStorage
        webSettings.setAppCacheMaxSize(1024*1024*8);//设置应用缓存内容的最大值

        //设置应用缓存文件的路径
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView,p);

        firstPageCount = 0;
        startWebView(indexUrl);
    }

    private void startWebView(String url) {
        // The client is installed before the first postUrl, so link navigations on the first page
        // are already intercepted.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The marker is matched on a lower-cased copy, so any letter case matches, but the
                // extracted message is lower-cased as well; e.g. ".../ReturnXL.do?returnMsg=0"
                // sends "0".
                String lowerCaseUrl = url.toLowerCase();
                if(lowerCaseUrl.contains("returnxl.do?returnmsg=")){
                    int index = lowerCaseUrl.lastIndexOf("=");
                    if (index != -1){
                        String returnMsg = lowerCaseUrl.substring(index + 1);
                        sendToXL(returnMsg);
                    }

                    ShowWebView.this.finish();
                }else{
                    // All other links load in this same WebView, and returning true tells the
                    // WebView that the app handled the navigation itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }


            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel();// 证书无效时不继续加载
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

        });


        webView.getSettings().setJavaScriptEnabled(true);
        //这里为webView绑定一个JavascriptInterface，名称为：jsCallBack
        webView.addJavascriptInterface(new JavaScriptMethods(this), "jsCallBack");

        // URLEncoder.encode throws on a null value, so a missing extra ends in the catch, which
        // closes the screen as a normal Back press would.
        try {
            String postAccessToken = URLEncoder.encode(accessToken, "utf-8");
            String postMerNo = URLEncoder.encode(merNo, "utf-8");
            String postTradeId = URLEncoder.encode(tradeId, "utf-8");
            String postUserName = URLEncoder.encode( userName, "utf-8");
            // The body is the four encoded key=value pairs joined by '&'; encoding has already
            // reduced the values to ASCII, so getBytes() gives the same bytes under any common
            // charset.
            webView.postUrl(url, ("accessToken=" + postAccessToken + "&merNo=" + postMerNo + "&tradeId=" + postTradeId + "&userName="+ postUserName).getBytes());
        }catch (Exception e){
            super.onBackPressed();
        }
    }

    public void sendToXL(String msg){
        Intent intent = new Intent();

        // The target class name is fixed: for a package name "com.a.b" the Intent goes to
        // "com.a.b.XLPayEntryActivity".
        ComponentName componentName = new ComponentName(packageName,packageName+".XLPayEntryActivity");//包名 ，类名是固定的
        intent.setComponent(componentName);
        // These extras use the same keys that BaseResp.fromBundle reads, so the receiving activity
        // can rebuild a BaseResp from them.
        intent.putExtra("respCode",msg);
        intent.putExtra("merOrderId",tradeId);

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When goBack is not "1", the press is swallowed: the page does not go back and the
        // activity stays open.
        if (TextUtils.equals("1", goBack)){
            try {
                String postAccessToken = URLEncoder.encode(accessToken, "utf-8");
                String postMerNo = URLEncoder.encode(merNo, "utf-8");
                String postTradeId = URLEncoder.encode(tradeId, "utf-8");
                String postUserName = URLEncoder.encode( userName, "utf-8");
                // Reposts the original form to the start URL, which restarts the flow instead of
                // leaving the screen.
                webView.postUrl(indexUrl, ("accessToken=" + postAccessToken + "&merNo=" + postMerNo + "&tradeId=" + postTradeId + "&userName="+ postUserName).getBytes());
            }catch (Exception e){
                super.onBackPressed();
            }
        }
    }

    @Override
    public void webCallBack(String goBack) {
        // Called through the JavaScriptMethods bridge; methods marked @JavascriptInterface run on
        // a WebView background thread, not on the UI thread.
        this.goBack = goBack;
    }
}

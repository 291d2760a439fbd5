/*
 * Hosts an H5 page inside a WebFragment and connects the page's JS bridge to native toolbar and
 * back handling. initView resolves the URL from the intent extra, from the launcher start URL, or
 * from a url/externalUrl key in the target_param JSON. It then checks that the URL is a web URL,
 * appends the encoded extra parameters, and loadData places the fragment in the container. The
 * fragment then calls registerJsHandler with its BridgeWebView, and the bridge handlers are
 * registered there, so webView, mWebViewPresenter and topBarHandler stay null until that call.
 * Page titles are kept in titleList so that going back can restore the previous title.
 */
package com.calrezo.commonframework.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.cyvirel.baseframework.jsbridge.view.BridgeWebView;
import com.cyvirel.baseframework.uploadlog.common.EAClickAgent;
import com.cyvirel.baseframework.uploadlog.entities.LogInfo;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.SellerApplication;
import com.calrezo.commonframework.common.base.model.Native2H5MsgModel;
import com.calrezo.commonframework.common.base.shop.ShopInfo;
import com.calrezo.commonframework.common.base.shop.ShopInfoUtils;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.common.base.vm.interfaces.OnWebViewLoadFinishListener;
import com.calrezo.commonframework.handler.BatchGoodsUiHandler;
import com.calrezo.commonframework.handler.OnBackHandler;
import com.calrezo.commonframework.handler.TopBarHandler;
import com.calrezo.commonframework.handler.impl.WebViewTopBarUiCallBack;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.webview.ExtractDialogHandler;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：WebView 页面
 */

public class WebActivity extends BaseCommonActivity implements OnBackHandler.IBackWebView, WebFragment.JsHandlerReceiver,OnWebViewLoadFinishListener {

    /**
     * url
     */
    public static final String URL = "url";
    //域名
    public static final String DOMAIN = "domain";
    //cookie
    public static final String COOKIE = "cookie";
    //传给页面的原始参数
    public static final String PARAM_MAP = "paramMap";
    //需要编码后拼接到地址上的参数
    public static final String ENCODE_PARAM_MAP = "encode_param_map";
    //缓存目录
    public String APP_CACHE_DIRNAME = "/webcache";

    /**
     * Final URL after the target_param override and parameter appending; if it is empty, initView
     * finishes the activity before anything loads.
     */
    private String mUrl;
    private Handler handler;
    private BridgeWebView webView;
    private WebViewPresenter mWebViewPresenter;
    protected ToolBarBaseViewModel mToolBarBaseViewModel;
    private BridgeHandlerParam bridgeHandlerParam;
    private View mTvClose;
    /**
     * Set when initView starts and read in onDestroy to compute how long the page stayed open.
     */
    private long startDuration;
    /**
     * Assigned only in initBridgeWebView, yet back presses and toolbar clicks call it, so those
     * paths depend on the fragment having registered the bridge first.
     */
    private TopBarHandler topBarHandler;
    private WebFragment webH5Fragment;

    /**
     * Titles in the order first reported, without duplicates, and the last entry is the one shown.
     * For example, pages A, B, C give [A, B, C]; going back removes C and shows B. A revisited
     * title is not added again.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Called through the historygoHandler bridge handler when the page asks to go back. Unlike
     * onWebViewBack it never finishes the activity, and it removes a title only while two or more
     * remain, so the first title is kept.
     */
    @Override
    public void onHandlerBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            if(titleList.size()>1){
                titleList.remove(titleList.size()-1);
                mToolBarBaseViewModel.getToolBarCenterViewModel().setContent(titleList.get(titleList.size()-1));
            }
        }
    }

    @Override
    protected void setTooBarVm(ToolBarBaseViewModel toolBarModel) {
        super.setTooBarVm(toolBarModel);
        // Keeps a reference because title updates and the bridge's top bar callback both act on
        // this view model.
        mToolBarBaseViewModel = toolBarModel;
    }

    @Override
    public void initView() {
        startDuration = System.currentTimeMillis();

        initToolbarChildView();

        mTvClose = findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initToolBarViewModel();
        // The result is the files directory path, a separator, then the field's earlier value.
        APP_CACHE_DIRNAME = getFilesDir().getAbsolutePath() + File.separator + APP_CACHE_DIRNAME;
        handler = new Handler();
        mUrl = getIntent().getStringExtra(URL);
        //从桌面启动时打开设置中的首页
        if (mUrl == null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            mUrl = SellerApplication.getStartUrl();
        }
        String targetParam = getIntent().getStringExtra("target_param");
        //先检查一次targetParam中是否有url,有则替换
        mUrl = checkTargetParam(mUrl, targetParam);
        // build returns "" unless the URL matches Patterns.WEB_URL, so the emptiness check below
        // also rejects a URL that is present but malformed.
        mUrl = build(mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            MyToast.show(this, "无效地址");
            finish();
            return;
        }
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图等页面的结果交给WebFragment
        if (webH5Fragment != null) {
            webH5Fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Passes the URL and the raw PARAM_MAP extra to WebFragment as arguments and tags the fragment
     * with its class name; commitAllowingStateLoss lets the transaction proceed even after state
     * has been saved.
     */
    private void loadData() {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragment.LOAD_URL, mUrl);
        if (getIntent() != null && getIntent().getSerializableExtra(PARAM_MAP) != null) {
            bundle.putSerializable(PARAM_MAP, getIntent().getSerializableExtra(PARAM_MAP));
        }
        Fragment fragment = Fragment.instantiate(this, WebFragment.class.getName(),
                bundle);
        webH5Fragment = (WebFragment) fragment;
        webH5Fragment.setArguments(bundle);
        // These two callbacks are how the fragment hands back its BridgeWebView and its
        // load-finished events.
        webH5Fragment.setJsHandlerReceiver(this);
        webH5Fragment.setOnWebViewLoadFinishListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rl_web_view_container, fragment, WebFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Must run after registerJsHandler has stored webView and bridgeHandlerParam. The back handler
     * gets its own param with this activity as the back target, while the topbar, batch goods and
     * extract dialog handlers share the fragment's param, which now carries a top bar callback
     * bound to the toolbar view model.
     */
    private void initBridgeWebView() {
        mWebViewPresenter = webView.getWebViewPresenter();
        bridgeHandlerParam.setTopBarUiCallBack(new WebViewTopBarUiCallBack(mToolBarBaseViewModel));
        mWebViewPresenter.registerHandler("historygoHandler", new OnBackHandler(new BridgeHandlerParam.Builder()
                .context(this).backWebView(this).build()));
        topBarHandler = new TopBarHandler(bridgeHandlerParam);
        mWebViewPresenter.registerHandler("topbarHandler", topBarHandler);
        mWebViewPresenter.registerHandler("batchGoodsUiHandler", new BatchGoodsUiHandler(bridgeHandlerParam));
        mWebViewPresenter.registerHandler("extractDialogHandler", new ExtractDialogHandler(bridgeHandlerParam));
    }

    @Override
    public void registerJsHandler(BridgeWebView webView, BridgeHandlerParam params) {
        this.webView = webView;
        this.bridgeHandlerParam = params;
        initBridgeWebView();
    }

    @Override
    public void unregisterJsHandler(BridgeWebView webView) {
        // Does nothing if the bridge was never registered, because the presenter is set only in
        // initBridgeWebView.
        if (mWebViewPresenter != null) {
            mWebViewPresenter.unregisterHandler("historygoHandler");
            mWebViewPresenter.unregisterHandler("topbarHandler");
            mWebViewPresenter.unregisterHandler("extractDialogHandler");
            mWebViewPresenter.releasePresenter();
        }
    }

    @Override
    public void receiveTitle(String title) {
        mToolBarBaseViewModel.getToolBarCenterViewModel().setContent(title);
        if(!titleList.contains(title)){
            titleList.add(title);
        }
    }

    /**
     * Returns "" for an empty or non-web URL, which initView treats as invalid; otherwise it
     * appends the ENCODE_PARAM_MAP entries with URL-encoded values.
     */
    private String build(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl) && Patterns.WEB_URL.matcher(targetUrl).matches()) {
            //需要编码的参数列表
            HashMap<String, String> encodeParamMaps = (HashMap<String, String>) getIntent().getSerializableExtra(ENCODE_PARAM_MAP);
            return buildParams(encodeParamMaps, targetUrl, true);
        }
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected int getCustomToolBarLayout() {
        return R.layout.layout_webview_tool_bar;
    }

    /**
     * The page's left callback gets the event first; when onTopBarItemClick returns true the page
     * has consumed it and native back navigation is skipped.
     */
    @Override
    public void onBackPressed() {
        //事件拦截
        if (topBarHandler.onTopBarItemClick(TopBarHandler.LEFT_CB_KEY)){
            return;
        }
        onWebViewBack();
    }

    private void onWebViewBack() {
        // Posting runs the history check on the WebView's message queue rather than directly in
        // the click or key handler.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    //判断一下title数组
                    //如果大于1，那么更新标题，
                    //如果<=1,那么关闭当前页面
                    if(titleList.size()>1){
                        titleList.remove(titleList.size()-1);
                        mToolBarBaseViewModel.getToolBarCenterViewModel().setContent(titleList.get(titleList.size()-1));
                        webView.goBack();
                        // After stepping back, the close button stays visible only while further
                        // back history remains.
                        if(webView.canGoBack()){
                            mTvClose.setVisibility(View.VISIBLE);
                        }else{
                            mTvClose.setVisibility(View.GONE);
                        }
                    }else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onLeftToolBarViewClick(View view) {
        //事件拦截
        if (topBarHandler.onTopBarItemClick(TopBarHandler.LEFT_CB_KEY)){
            return;
        }
        onWebViewBack();
    }

    @Override
    protected void onCenterToolBarViewClick(View view) {
        // The page's callback result is ignored here, because the center click has no native
        // fallback beyond the superclass handling.
        super.onCenterToolBarViewClick(view);
        //事件拦截
        topBarHandler.onTopBarItemClick(TopBarHandler.CENTER_CB_KEY);
    }

    @Override
    protected void onRightToolBarViewClick(View view) {
        // Right clicks are only forwarded to the page.
        topBarHandler.onTopBarItemClick(TopBarHandler.RIGHT_CB_KEY);
    }

    @Override
    protected void onDestroy() {
        Log.e("mUrl", mUrl);
        if (handler != null) {
            // Removes any pending callbacks queued on this Handler before the activity goes away.
            handler.removeCallbacksAndMessages(null);
        }
        // Only the add-items page reports a duration event; userid stays "" when no shop info is
        // stored.
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("/m-store/assets/pages/addItems/additems.html")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", mUrl);
            ShopInfo info = ShopInfoUtils.getShopInfo(this);
            String userid = "";
            if (info!=null){
                userid = info.getUserId();
            }
            map.put("userid", userid);

            Long currentDuration = System.currentTimeMillis();
            // For example, opening at 1,000 ms and destroying at 61,000 ms reports "60000" as the
            // duration string.
            Long duration = currentDuration - startDuration;
            map.put("duration", duration + "");

            LogInfo logInfo = new LogInfo.LogInfoBuilder()
                    .eventId("A_PAGE_DURATION")
                    .attrMap(map)
                    .build();
            EAClickAgent.onEvent(null, logInfo);
        }
        super.onDestroy();
    }

    /**
     * 对URL进行处理
     *
     * @param paramMaps 参数集合
     * @param needEncode 是否需要编码
     */
    private String buildParams(HashMap<String, String> paramMaps, String targetUrl, boolean needEncode) {
        // A null map returns the URL unchanged. Each entry with a non-empty key and value is
        // appended, with "?" if the builder has no "?" yet and "&" otherwise; the order follows
        // HashMap iteration. For example, a URL without a query and the map {id: "a b"} get
        // "?id=a+b" appended when encoding is on.
        if (paramMaps != null) {
            StringBuilder sbUrl = new StringBuilder(targetUrl);
            //参数整理
            Set<Map.Entry<String, String>> entrySet = paramMaps.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    sbUrl.append(sbUrl.indexOf("?") >= 0 ? "&" : "?")
                            .append(key)
                            .append("=")
                            .append(needEncode ? encode(value) : value);
                }
            }
            targetUrl = sbUrl.toString();
        }
        return targetUrl;
    }

    private String encode(String value) {
        String encodeValue = value;
        // If encoding throws, the raw value is returned, so the parameter is still appended
        // unencoded.
        try {
            encodeValue = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeValue;
    }

    /**
     * 检查targetParam属性中是否有url
     */
    private String checkTargetParam(String targetUrl, String targetParam) {
        // The "url" key takes priority over "externalUrl". Unparsable JSON, or JSON with neither
        // key, leaves the URL as it was passed in.
        if (!TextUtils.isEmpty(targetParam)) {
            try {
                JSONObject paramObj = new JSONObject(targetParam);
                if (paramObj.has(URL)) {
                    targetUrl = paramObj.getString(URL);
                } else if (paramObj.has("externalUrl")) {
                    targetUrl = paramObj.getString("externalUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return targetUrl;
    }

    @Subscribe
    public void onEvent(Native2H5MsgModel msgModel) {
        mWebViewPresenter.send(new com.alibaba.fastjson.JSONObject(), "refreshHandler");
    }

    @Override
    public void onLoadFinish() {
        mTvClose.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

}

/*
 * Hosts a web page in a pull-to-refresh container and connects it to native code through a
 * JavaScript bridge. The page address comes from the fragment arguments. loadData adds the login
 * token, location, extra parameters, app name and environment to it, and sends the token as a
 * header as well. initBridgeWebView registers named bridge handlers that share one
 * BridgeHandlerParam. The fragment then relays EventBus events, refresh and load-more gestures,
 * and network changes to the page through the WebViewPresenter. Setup runs in initView in a fixed
 * order, and teardown is split between onDestroyView and onDetach.
 */
package com.cyvirel.webcloud.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnLoadListener;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnRefreshListener;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebView;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.cyvirel.baseframework.jsbridge.view.BridgeWebView;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.cyvirel.baseframework.network.event.NetworkConnectionStatus;
import com.cyvirel.webcloud.utils.HostUtils;
import com.cyvirel.webcloud.utils.JsonUtils;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.BaseCommonActivity;
import com.calrezo.commonframework.common.base.BaseCommonFragment;
import com.calrezo.commonframework.common.base.model.Native2H5MsgModel;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.base.util.WebViewUtils;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.common.base.vm.interfaces.OnWebViewLoadFinishListener;
import com.calrezo.commonframework.handler.AppInfoHandler;
import com.calrezo.commonframework.handler.ControlRefreshHandler;
import com.calrezo.commonframework.handler.NotificationCenterHandler;
import com.calrezo.commonframework.handler.PageBridgeHandler;
import com.calrezo.commonframework.handler.TopBarHandler;
import com.calrezo.commonframework.handler.UiBridgeHandler;
import com.calrezo.commonframework.handler.impl.WebViewNotificationStrategy;
import com.calrezo.commonframework.handler.impl.WebViewTopBarUiCallBack;
import com.calrezo.commonframework.handler.interfaces.IGetUseInfoStrategy;
import com.calrezo.commonframework.handler.interfaces.IViewWebViewClient;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.CallH5FunctionParam;
import com.calrezo.commonframework.handler.model.CouldUseInfo;
import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;
import com.calrezo.commonframework.handler.webview.CurrentBridgeWebViewClient;
import com.calrezo.commonframework.view.NetProgressBar;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用webviewfragment
 */
public class WebFragment extends BaseCommonFragment implements IViewWebViewClient, IGetUseInfoStrategy, OnRefreshListener, OnLoadListener, ControlRefreshHandler.ControlRefreshTypeInterface {

    /**
     * Argument key for the page address. initVar and both reloadData overloads read it again, so
     * each reload starts from the address as given rather than the one loadData has already
     * extended.
     */
    public static String LOAD_URL = "loadUrl";

    /**
     * Argument key for a serializable HashMap<String, String>. loadData reads it fresh on every
     * load and appends each pair whose key and value are both non-empty as a query parameter.
     */
    public static final String PARAM_MAP = "paramMap";

    /**
     * Argument key for a raw string that loadData appends last, exactly as given, so it must carry
     * its own separator, e.g. "&type=2".
     */
    public static final String ENDING_PARAMS = "ending_param";

    /**
     * Created in initVar and passed to the bridge handlers through mBridgeHandlerParam.
     */
    private Handler mHandler;

    /**
     * Assigned in setTooBarVm. initBridgeWebView passes whatever value it holds at that moment to
     * WebViewTopBarUiCallBack, and PickWebChromeClient writes page titles into it.
     */
    private ToolBarBaseViewModel mToolBarBaseViewModel;

    //从外部获取的接收参数bundle
    private Bundle arguments;

    private RelativeLayout mRlRootContainer;

    /**
     * Wraps the web view, and this fragment listens to both of its gestures, pull-down (onRefresh)
     * and pull-up (onLoadMore).
     */
    private RefreshWebLayout mRefreshWebLayout;

    //全局webview
    private RefreshWebView mWebView;

    //bridgewebview webview的配置类
    private CurrentBridgeWebViewClient mWebViewClient;

    //全局进度条
    private NetProgressBar mProgressBar;

    //页面解析过程中是否屏蔽图片显示
    private boolean blockLoadingNetworkImage;

    /**
     * Taken from the web view in initBridgeWebView. Every native-to-page message goes through its
     * send, and it stays null until then, which is why several callers check it first.
     */
    private WebViewPresenter mWebViewPresenter;

    /**
     * Called from onProgressChanged whenever progress reports 100.
     */
    private OnWebViewLoadFinishListener mOnWebViewLoadFinishListener;

    /**
     * Built once in initBridgeWebView and shared by the page, ui, top-bar and notification
     * handlers and by mJsHandlerReceiver. The notification strategy is attached to it afterwards.
     */
    private BridgeHandlerParam mBridgeHandlerParam;

    private WebViewTopBarUiCallBack topBarUiCallBack;

    private TopBarHandler topBarHandler;

    /**
     * Registered on EventBus in initBridgeWebView, then unregistered and cleared in onDestroyView.
     */
    private WebViewNotificationStrategy webViewNotificationStrategy;

    //当前已注册的notification
    private Map<String, NotificationAddObserverParams> registeredNotificationMaps = new HashMap<String, NotificationAddObserverParams>();

    /**
     * Starts empty in initVar. onEvent(CallH5FunctionParam) forwards a call only when the call's
     * page key is in this list.
     */
    private ArrayList<String> pageKeysArr;

    /**
     * Optional host hook. registerJsHandler is only invoked during initBridgeWebView, so the hook
     * has to be set before initView runs.
     */
    private JsHandlerReceiver mJsHandlerReceiver;

    /**
     * Lets the hosting code add its own bridge handlers to this web view and receive page titles.
     */
    public interface JsHandlerReceiver {

        /**
         * Called at the end of initBridgeWebView with the same parameter object the built-in
         * handlers use.
         */
        void registerJsHandler(BridgeWebView webView, BridgeHandlerParam param);

        /**
         * Called at the start of web view teardown in onDetach, while the web view still exists.
         */
        void unregisterJsHandler(BridgeWebView webView);

        /**
         * 接收网页标题
         * @param str
         */
        void receiveTitle(String str);
    }

    /**
     * 上拉加载是否遇到最后一页
     */
    private boolean isLastPage;

    /**
     * Set through setRefreshType. When true, onLoadMore shows a toast instead of requesting more
     * once the last page has been reached.
     */
    private boolean isShowLastPageToast;

    /**
     * Working URL that loadData keeps appending to, so callers reset it from the arguments first;
     * otherwise the token and other parameters would be appended a second time.
     */
    private String mUrl = "";

    /**
     * Tail string appended after every other parameter. The reloadData(String) overload replaces
     * it.
     */
    private String ending_params = "";

    @Override
    protected int getViewId() {
        // Layout must contain rl_root_container and v_refresh_layout, which initVar looks up.
        return R.layout.fragment_common_webviews;
    }

    @Override
    public void initView(View view) {
        // Guarded because registering an already-registered subscriber throws, which can happen
        // when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 隐藏掉全局标题栏
        getToolbar().setVisibility(View.GONE);
        // Order matters: initVar finds the views and reads the arguments, settings and the bridge
        // client must be in place before the first request, and loadData comes last.
        initVar(view);
        initWebViewSetting();
        initBridgeWebView();
        loadData();
    }

    private void initVar(View view) {
        mRlRootContainer = (RelativeLayout) view.findViewById(R.id.rl_root_container);
        mRefreshWebLayout = (RefreshWebLayout) view.findViewById(R.id.v_refresh_layout);
        mWebView = (RefreshWebView) mRefreshWebLayout.getContentView();
        mRefreshWebLayout.setOnRefreshListener(this);
        mRefreshWebLayout.setOnLoadListener(this);
        pageKeysArr = new ArrayList<>();
        arguments = getArguments();
        // Arguments are expected to be present and to hold LOAD_URL, because loadData calls
        // startsWith on this value.
        mUrl = arguments.getString(LOAD_URL);
        ending_params = arguments.getString(ENDING_PARAMS);
        mHandler = new Handler();
        mProgressBar = new NetProgressBar(getActivity());
    }

    @Override
    public CouldUseInfo upDateUseInfo() {
        // Reads the JSON string stored under "userInfo" and parses it into CouldUseInfo. The
        // result for a missing entry depends on JsonUtils.
        String userInfo = SharePreferenceUtils.getValue(getContext(), String.class, "userInfo");
        return JsonUtils.fromJson(userInfo, CouldUseInfo.class);
    }

    /**
     * 重新加载界面
     */
    public void reloadData(String ordertype) {
        // Resets the address and makes ordertype the new tail, so the next load ends with it.
        mUrl = arguments.getString(LOAD_URL);
        ending_params = ordertype;
        loadData();
    }

    public void reloadData() {
        mUrl = arguments.getString(LOAD_URL);
        // Stops the current load before starting a new one. The previous ending_params is kept.
        mWebView.stopLoading();
        loadData();
    }

    public RefreshWebView getWebView() {
        // Returns null once onDetach has destroyed the view.
        return mWebView;
    }

    /**
     * 加载网络数据
     */
    private void loadData() {
        // 相对地址时补全H5域名
        if (!mUrl.startsWith("http")) {
            // Addresses that do not start with "http" are treated as relative and prefixed with
            // the H5 host, e.g. "/order/list" becomes h5Host + "/order/list".
            IUrlBuilder iUrlBuilder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
            iUrlBuilder.getTargetHost(ApiConstants.HOST_WAP_KEY);
            String h5Host = HostUtils.getH5Host();
            mUrl = h5Host + mUrl;
        }
        // The token goes into the query string here and also into the request header below.
        String token = LocalInfoControlCenter.INSTANCES.getToken();
        if (mUrl.contains("?")) {
            mUrl += "&token=" + token;
        } else {
            mUrl += "?token=" + token;
        }

        /**
         * 拼接经纬度
         */
        StringBuilder sbUrl = new StringBuilder(mUrl);
        // Location is read from shared preferences, and each coordinate is appended only when it
        // is non-empty, always with "&" because the token already opened the query.
        String longitude = SharePreferenceUtils.getString(getActivity(), "Longitude_Location_key");
        String latitude = SharePreferenceUtils.getString(getActivity(), "Latitude_Location_key");
        if (!TextUtils.isEmpty(longitude)) {
            sbUrl.append("&longitude=").append(longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            sbUrl.append("&latitude=").append(latitude);
        }

        /**
         * 增加其他参数 则用Hashmap的形式接收
         */
        HashMap<String, String> paramMaps = (HashMap<String, String>) getArguments().getSerializable(PARAM_MAP);
        if (paramMaps != null) {
            Set<Map.Entry<String, String>> entrySet = paramMaps.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Pairs with an empty key or value are skipped, and the rest are appended as they
                // are.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    sbUrl.append("&").append(key).append("=").append(value);
                }
            }
        }
        mUrl = sbUrl.toString();
        // The app name follows the location and extra parameters, then the environment marker is
        // added, then ending_params. Example: "…?x=1&token=T&longitude=L&k=v&appname=A", then the
        // environment parameter, then the tail.
        appendAppName();
        mUrl = WebViewUtils.INSTANCES.addEnvUrl(mUrl);
        if (!TextUtils.isEmpty(ending_params)) {
            mUrl += ending_params;
        }
        Map<String, String> headerMap = new HashMap<>();
        // Sends the same token as a request header for the first request.
        headerMap.put("token", token);

        Uri uri = Uri.parse(mUrl);
        uri.getQueryParameter("needat");

        // Cookies are written before loadUrl so the first request already carries them.
        syncCookie();
        mWebView.loadUrl(mUrl, headerMap);
    }

    /**
     * Copies a cookie string from the hosting activity's intent extras "domain" and "cookie" into
     * the web view cookie store. Nothing is written unless both are non-empty, or when the
     * fragment has no activity.
     */
    public void syncCookie() {
        Activity activity = getActivity();
        if (activity != null) {
            String domain = activity.getIntent().getStringExtra("domain");
            String cookies = activity.getIntent().getStringExtra("cookie");
            Logger.d("domain ===== %s", domain);
            if (!TextUtils.isEmpty(cookies) && !TextUtils.isEmpty(domain)) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Allows third-party cookies for this web view only.
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
                cookieManager.setCookie(domain, cookies);
            }
        }
    }

    /**
     * 拼接app appname
     */
    private void appendAppName() {

        try {
            // Takes appname from the network layer's default headers. Any exception on the way is
            // caught, and mUrl is then left unchanged.
            String appname = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getHeaderBuilder().getDefaultHeaders().get("appname");
            mUrl = mUrl + (mUrl.contains("?") ? "&appname=" : "?appname=") + appname;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Configures the web view once, before the bridge client is installed and the first page
     * loads.
     */
    private void initWebViewSetting() {
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocusFromTouch();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        //作用为开启硬件加速 加快webview滑动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Hardware layers from API 22 upward, software layers below that.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends an app marker, the app version and the environment name to the user agent, so
        // pages can tell they run inside this app.
        mWebView.getSettings().setUserAgentString(ua + " EAYWD (YUNSHANG," + Platform.getVersion(getContext()) + "," + WebViewUtils.INSTANCES.envName() + ")");
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setStandardFontFamily("sans-serif");
        mWebView.getSettings().setFixedFontFamily("monospace");
        mWebView.getSettings().setBlockNetworkLoads(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Network images are blocked while the first page parses. onProgressChanged lifts the
        // block at 100 and clears the flag.
        mWebView.getSettings().setBlockNetworkImage(true);
        blockLoadingNetworkImage = true;
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS页面不加载HTTP资源
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // If there is no activity, the metrics keep densityDpi 0, which falls to the final branch
        // and gives MEDIUM zoom.
        DisplayMetrics metric = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        }
        int mDensity = metric.densityDpi;
        // Maps screen density to the default zoom: high, extra-high and TV get FAR, low gets
        // CLOSE, and medium and everything else get MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // cache
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // App cache and DOM storage are enabled, but this mode makes each request go to the
        // network instead of the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Titles and progress go to PickWebChromeClient, and downloads go to an external viewer.
        mWebView.setWebChromeClient(new PickWebChromeClient());
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

    }

    /**
     * Sends page titles to the toolbar and the host, and uses full progress to signal load
     * finished, unblock images and hide the progress bar.
     */
    private class PickWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 标题为空或者是网址时不更新标题
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (Patterns.WEB_URL.matcher(title).matches()) {
                return;
            }
            // Dereferences mToolBarBaseViewModel, so setTooBarVm must have run before a titled
            // page arrives.
            mToolBarBaseViewModel.getToolBarCenterViewModel().setContent(title);
            if (mJsHandlerReceiver != null) {
                mJsHandlerReceiver.receiveTitle(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Fires the finish listener each time progress reports 100, not once per fragment.
            if (newProgress==100){
                if (mOnWebViewLoadFinishListener != null) {
                    mOnWebViewLoadFinishListener.onLoadFinish();
                }
            }

            if (newProgress == 100) {
                // The flag is only set in initWebViewSetting, so images are unblocked once. Later
                // reloads keep loading images during parsing.
                if (blockLoadingNetworkImage) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
                hideProgressBar();
            }
        }

    }

    /**
     * Registers the bridge handlers under the names the page calls ("pageHandler", "uiHandler",
     * "appinfoHandler", "topbarHandler", "notificationCenterHandler", "controlRefreshHandler"),
     * then installs the web view client.
     */
    private void initBridgeWebView() {

        mWebViewPresenter = mWebView.getWebViewPresenter();
        //创建WebView的TopBar回调
        topBarUiCallBack = new WebViewTopBarUiCallBack(mToolBarBaseViewModel);
        //创建调用handler的参数
        mBridgeHandlerParam = new BridgeHandlerParam.Builder()
                .handler(mHandler)
                .context(getActivity())
                .webViewPresenter(mWebViewPresenter)
                .topBarUiCallBack(topBarUiCallBack)
                .build();

        //注册JsHandler
        mWebViewPresenter.registerHandler("pageHandler", new PageBridgeHandler(mBridgeHandlerParam));
        mWebViewPresenter.registerHandler("uiHandler", new UiBridgeHandler(mBridgeHandlerParam));
        // AppInfoHandler receives this fragment along with the activity.
        mWebViewPresenter.registerHandler("appinfoHandler", new AppInfoHandler(getActivity(),this));
        //创建TopBarHandler并注册
        topBarHandler = new TopBarHandler(mBridgeHandlerParam);
        //当前界面使用WebViewNotificationStrategy作为通知策略
        webViewNotificationStrategy = new WebViewNotificationStrategy(mBridgeHandlerParam);
        webViewNotificationStrategy.onRegisterEventBus();
        // The strategy is attached to the shared parameter before NotificationCenterHandler is
        // built from it below.
        mBridgeHandlerParam.setNotificationStrategy(webViewNotificationStrategy);
        mBridgeHandlerParam.setNotificationEventBusStrategy(webViewNotificationStrategy);

        //注册JsHandler
        mWebViewPresenter.registerHandler("topbarHandler", topBarHandler);
        mWebViewPresenter.registerHandler("notificationCenterHandler", new NotificationCenterHandler(mBridgeHandlerParam));
        // ControlRefreshHandler receives this fragment as its ControlRefreshTypeInterface, through
        // which the page can call setRefreshType.
        mWebViewPresenter.registerHandler("controlRefreshHandler", new ControlRefreshHandler(this));

        // The client receives this fragment and the presenter. It is installed after all handlers
        // are registered and before loadData issues the first request.
        mWebViewClient = new CurrentBridgeWebViewClient(getContext(), this, mWebViewPresenter);
        mWebView.setWebViewClient(mWebViewClient);
        // The host's own handlers are added last, with the fully built parameter object.
        if (mJsHandlerReceiver != null){
            mJsHandlerReceiver.registerJsHandler(mWebView,mBridgeHandlerParam);
        }
    }

    @Override
    protected void setTooBarVm(ToolBarBaseViewModel vm) {
        super.setTooBarVm(vm);
        this.mToolBarBaseViewModel = vm;
        mToolBarBaseViewModel.getToolBarLeftViewModel().setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the web view so the page follows the fragment lifecycle.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter and the strategy's EventBus registration. The strategy field is
        // cleared so a repeated call skips it.
        if (mWebViewPresenter != null) {
            mWebViewPresenter.releasePresenter();
        }
        if (webViewNotificationStrategy != null) {
            webViewNotificationStrategy.onUnRegisterEventBus();
            webViewNotificationStrategy = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The fragment's own EventBus registration, made in initView, ends here rather than in
        // onDestroyView.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
        }
        if (mJsHandlerReceiver != null){
            mJsHandlerReceiver.unregisterJsHandler(mWebView);
        }
        // Removes the handlers registered in initBridgeWebView by name.
        if (mWebViewPresenter != null) {
            //取消注册JsHandler
            mWebViewPresenter.unregisterHandler("pageHandler");
            mWebViewPresenter.unregisterHandler("uiHandler");
            mWebViewPresenter.unregisterHandler("appinfoHandler");
            mWebViewPresenter.unregisterHandler("topbarHandler");
            mWebViewPresenter.unregisterHandler("notificationCenterHandler");
        }
        // 释放webview
        try {
            if (mWebView != null) {
                // The web view is hidden and detached from its parent before it is stopped, its
                // clients cleared and destroyed. Any exception on the way is caught so
                // super.onDetach still runs.
                mWebView.setVisibility(View.GONE);
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.stopLoading();
                mWebView.removeAllViews();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    public void showFragment(BaseCommonActivity activity, int id) {
        // Adds the fragment to container id only when it is not already added, then shows it. The
        // commit is scheduled rather than executed at once.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!isAdded()) {
            transaction.add(id, this, "");
        }
        transaction.show(this).commit();
    }


    @Override
    public void showProgressBar() {
        // Returns early when the dialog is already showing or the activity is gone or finishing.
        if (mProgressBar != null) {
            if (mProgressBar.isShowing()) {
                return;
            }
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            mProgressBar.show(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key dismisses the dialog, and returning false leaves the key event
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mProgressBar.dismiss();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideProgressBar() {
        // Skipped when the activity is gone or finishing, and dismiss failures are caught.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            mProgressBar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be called before initView for registerJsHandler to be invoked.
     */
    public void setJsHandlerReceiver(JsHandlerReceiver receiver) {
        this.mJsHandlerReceiver = receiver;
    }

    @Subscribe
    public void onEvent(String h5EventStr) {
        JSONObject obj;
        try {
            obj = new JSONObject(h5EventStr);
            String callbackHandlerName = obj.getString("callbackHandlerName");
            String name = obj.getString("name");
            String userInfo = obj.getString("userInfo");
            if (registeredNotificationMaps.get(name) != null) {
                mWebViewPresenter.send(callbackHandlerName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Native2H5MsgModel model) {
        //通知H5去刷新页面
        mWebViewPresenter.send(new com.alibaba.fastjson.JSONObject(), "refreshHandler");
    }


    @Subscribe
    public void onEvent(final CallH5FunctionParam callH5FunctionParam) {
        // Forwarded only when the page key is known to this fragment and a handler name is given,
        // so events meant for other pages are ignored.
        if (pageKeysArr.contains(callH5FunctionParam.getPageKey()) && !TextUtils.isEmpty(callH5FunctionParam.getHandlerName())) {
            mWebViewPresenter.send(callH5FunctionParam.getParamsObj(), callH5FunctionParam.getCallBackFunction(), callH5FunctionParam.getHandlerName());
        }
    }

    public void setOnWebViewLoadFinishListener(OnWebViewLoadFinishListener onWebViewLoadFinishListener) {
        this.mOnWebViewLoadFinishListener = onWebViewLoadFinishListener;
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mineType, long contentLength) {
            // Hands the download URL to another app through ACTION_VIEW instead of downloading it
            // here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if (mWebViewPresenter != null) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("apiName", "onStartMove");
            com.alibaba.fastjson.JSONObject paramsJsonObject = new com.alibaba.fastjson.JSONObject();
            paramsJsonObject.put("state", "1");
            jsonObject.put("params", paramsJsonObject);
            mWebViewPresenter.send(jsonObject, new CallBackFunction() {
                @Override
                public void onCallBack(String resultStr) {
                    if (activity != null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshWebLayout.refreshComplete();
                            }
                        });
                    }
                    com.alibaba.fastjson.JSONObject resultJsonObject = JSON.parseObject(resultStr);
                    if (resultJsonObject != null) {
                        int state = resultJsonObject.getIntValue("state");
                        if (state == 0) {
                            isLastPage = false;
                        }
                    }
                }
            }, "refreshLoadingHandler");
        }
    }

    @Override
    public boolean onLoadMore() {
        if (isLastPage) {
            if (isShowLastPageToast) {
                MyToast.show(getContext(), "已经是最后一页了");
            }
            mRefreshWebLayout.loadComplete();
            return false;
        }else{
            if (mWebViewPresenter != null) {
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("apiName", "onStartMove");
                com.alibaba.fastjson.JSONObject paramsJsonObject = new com.alibaba.fastjson.JSONObject();
                paramsJsonObject.put("state", "2");
                jsonObject.put("params", paramsJsonObject);
                mWebViewPresenter.send(jsonObject, new CallBackFunction() {
                    @Override
                    public void onCallBack(String resultStr) {
                        if (activity != null){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshWebLayout.loadComplete();
                                }
                            });
                        }
                        com.alibaba.fastjson.JSONObject resultJsonObject = JSON.parseObject(resultStr);
                        if (resultJsonObject != null) {
                            int state = resultJsonObject.getIntValue("state");
                            if (state == 0) {
                                int loadingState = resultJsonObject.getJSONObject("data").getIntValue("isLastPage");
                                isLastPage = loadingState == 1 ? true : false;
                            }
                        }
                    }
                }, "refreshLoadingHandler");
            }
        }
        return true;
    }

    @Override
    public void setRefreshType(int refreshType, boolean isShowLastPageToast) {
        isLastPage = false;
        this.isShowLastPageToast = isShowLastPageToast;
        if (refreshType == 1){
            mRefreshWebLayout.setIsEnableRefresh(true);
        }else if (refreshType == 2){
            mRefreshWebLayout.setIsEnableLoadMore(true);
        }else if (refreshType == 3){
            mRefreshWebLayout.setIsEnableRefresh(true);
            mRefreshWebLayout.setIsEnableLoadMore(true);
        }else{
            mRefreshWebLayout.setIsEnableRefresh(false);
            mRefreshWebLayout.setIsEnableLoadMore(false);
        }
    }

    @Subscribe
    public void onEvent(NetworkConnectionStatus model){
        // Sends the page an onNetworkStatusChange message on "networkStatusHandler", with
        // isConnected encoded as "1" or "0" and the network type passed through.
        if (mWebViewPresenter != null && model != null){
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("apiName", "onNetworkStatusChange");
            com.alibaba.fastjson.JSONObject paramsObject = new com.alibaba.fastjson.JSONObject();
            paramsObject.put("isConnected",model.isConnected() ? "1":"0");
            paramsObject.put("networkType",model.getNetworkType());
            jsonObject.put("params", paramsObject);
            mWebViewPresenter.send(jsonObject,"networkStatusHandler");
            Log.d("WebFragment", "onEvent: type = " + model.getNetworkType() + " || isConnected = " + model.isConnected());
        }
    }
}

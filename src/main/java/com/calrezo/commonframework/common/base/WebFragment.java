/*
 * Hosts a bridge-enabled web page inside a fragment. It builds the page URL from the fragment
 * arguments, adding a token, location, extra parameters, the app name, an environment rewrite and
 * a raw suffix. It copies a cookie from the host activity's intent and loads the page with a token
 * header. initView runs initVar, initWebViewSetting, initBridgeWebView and loadData in that order,
 * so the view, the presenter and the JS handlers exist before the first load. EventBus events and
 * the pull-to-refresh and load-more gestures reach the page through the presenter's send calls.
 * Teardown is split between onDestroyView, which releases the presenter, notification and scanner
 * hooks, and onDetach, which unregisters handlers and destroys the web view.
 */
package com.calrezo.commonframework.common.base;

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
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cyvirel.baseframework.common.ApiConstants;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnLoadListener;
import com.cyvirel.baseframework.common.ui.refreshview.listener.OnRefreshListener;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebLayout;
import com.cyvirel.baseframework.common.ui.widget.refreshView.RefreshWebView;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.jsbridge.handler.ImageHandler;
import com.cyvirel.baseframework.jsbridge.handler.LocationHandler;
import com.cyvirel.baseframework.jsbridge.handler.SystemComponentHandler;
import com.cyvirel.baseframework.jsbridge.handler.SystemHandler;
import com.cyvirel.baseframework.jsbridge.handler.UploadLogHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.cyvirel.baseframework.jsbridge.view.BridgeWebView;
import com.cyvirel.baseframework.network.api.interfaces.builder.IUrlBuilder;
import com.calrezo.commonframework.R;
import com.calrezo.commonframework.common.base.model.Native2H5MsgModel;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;
import com.calrezo.commonframework.common.base.util.WebViewUtils;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.common.base.vm.interfaces.OnWebViewLoadFinishListener;
import com.calrezo.commonframework.handler.AppInfoHandler;
import com.calrezo.commonframework.handler.CalendarHandler;
import com.calrezo.commonframework.handler.ClearCacheHandler;
import com.calrezo.commonframework.handler.ControlRefreshHandler;
import com.calrezo.commonframework.handler.NotificationCenterHandler;
import com.calrezo.commonframework.handler.PageBridgeHandler;
import com.calrezo.commonframework.handler.QRScannerHandler;
import com.calrezo.commonframework.handler.StatusBarHandler;
import com.calrezo.commonframework.handler.TopBarHandler;
import com.calrezo.commonframework.handler.UiBridgeHandler;
import com.calrezo.commonframework.handler.impl.WebViewNotificationStrategy;
import com.calrezo.commonframework.handler.impl.WebViewTopBarUiCallBack;
import com.calrezo.commonframework.handler.interfaces.IViewWebViewClient;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.CallH5FunctionParam;
import com.calrezo.commonframework.handler.model.NotificationAddObserverParams;
import com.calrezo.commonframework.handler.webview.CurrentBridgeWebViewClient;
import com.calrezo.commonframework.view.NetProgressBar;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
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
 * Serves as the view callback handed to CurrentBridgeWebViewClient, as the refresh and load-more
 * listener of the refresh layout, and as the target that ControlRefreshHandler uses to switch
 * those gestures on or off.
 */
public class WebFragment extends BaseCommonFragment implements IViewWebViewClient, OnRefreshListener, OnLoadListener, ControlRefreshHandler.ControlRefreshTypeInterface {
    /**
     * Argument key and its expected value: the toolbar is shown only when the argument under
     * KEY_TOOL_BAR_VISIBILITY equals STATE_TOOL_BAR_VISIBILITY.
     */
    public static String KEY_TOOL_BAR_VISIBILITY = "key_tool_bar_visibility";
    public static String STATE_TOOL_BAR_VISIBILITY = "state_tool_bar_visibility";
    public static String LOAD_URL = "loadUrl";
    public static final String ENDING_PARAMS = "ending_param";
    public static final String PARAM_MAP = "paramMap";
    private RelativeLayout mRlRootContainer;
    private Bundle arguments;
    private RefreshWebLayout mRefreshWebLayout;
    private RefreshWebView mWebView;
    private String mUrl = "";
    /**
     * Suffix glued onto the end of the finished URL with no separator added; reloadData replaces
     * it.
     */
    private String ending_params = "";
    private boolean mToolBarVisibility;   // 标题栏是否显示
    private NetProgressBar mProgressBar;
    private CurrentBridgeWebViewClient mWebViewClient;
    private JsHandlerReceiver mJsHandlerReceiver;
    private Handler mHandler;
    private BridgeHandlerParam mBridgeHandlerParam;
    private OnWebViewLoadFinishListener mOnWebViewLoadFinishListener;
    /**
     * Page keys that a CallH5FunctionParam event must match before it is forwarded to the page;
     * the list starts empty in initVar.
     */
    private ArrayList<String> pageKeysArr;

    private WebViewPresenter mWebViewPresenter;
    private TopBarHandler topBarHandler;
    private WebViewNotificationStrategy webViewNotificationStrategy;
    private QRScannerHandler qrScannerHandler;
    private ImageHandler imageHandler;
    /**
     * Notification names checked by onEvent(String); only events whose name is a key here are sent
     * on to the page.
     */
    private Map<String, NotificationAddObserverParams> registeredNotificationMaps = new HashMap<>();
    private ToolBarBaseViewModel mToolBarBaseViewModel;
    private WebViewTopBarUiCallBack topBarUiCallBack;

    /**
     * Set from the page's reply in onLoadMore; once true, further load-more gestures finish at
     * once without asking the page.
     */
    private boolean isLastPage;      //是否是最后一页了
    private boolean isShowLastPageToast;  //如果是最后一页是否弹出提示


    @Override
    protected int getViewId() {
        return R.layout.fragment_common_webviews;
    }

    @Override
    public void initView(View view) {
        // Registers for EventBus before any view setup; the matching unregister is in onDetach,
        // not onDestroyView.
        EventBus.getDefault().register(this);
        initVar(view);
        initWebViewSetting();
        initBridgeWebView();
        loadData();
    }

    private void initVar(View rootView) {
        mRlRootContainer = (RelativeLayout) rootView.findViewById(R.id.rl_root_container);
        mRefreshWebLayout = (RefreshWebLayout) rootView.findViewById(R.id.v_refresh_layout);
        // The web view is the refresh layout's content view rather than a separate lookup, so the
        // layout's content must be a RefreshWebView for this cast to hold.
        mWebView = (RefreshWebView) mRefreshWebLayout.getContentView();
        mRefreshWebLayout.setOnRefreshListener(this);
        mRefreshWebLayout.setOnLoadListener(this);
        pageKeysArr = new ArrayList<>();

        arguments = getArguments();
        // Arguments must be present and must carry LOAD_URL, because loadData calls startsWith on
        // mUrl and would fail on null.
        mUrl = arguments.getString(LOAD_URL);
        ending_params = arguments.getString(ENDING_PARAMS);
        // TextUtils.equals accepts null, so a missing visibility argument simply hides the
        // toolbar.
        mToolBarVisibility = TextUtils.equals(arguments.getString(KEY_TOOL_BAR_VISIBILITY), STATE_TOOL_BAR_VISIBILITY);
        getToolbar().setVisibility(mToolBarVisibility? View.VISIBLE : View.GONE);
        // Created on the thread that runs initView and shared with the handlers through
        // mBridgeHandlerParam; onDetach clears whatever is still queued on it.
        mHandler = new Handler();
        mProgressBar = new NetProgressBar(getActivity());
    }

    /**
     * Replaces the base URL and the raw suffix, then rebuilds everything. The PARAM_MAP entries
     * from the arguments and the token are appended again to the new URL.
     */
    public void reloadData(String ordertype, String url) {
        mUrl = url;
        ending_params = ordertype;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Any address not starting with "http" (so "https" also passes) is treated as a path and
        // prefixed with the WAP host, e.g. "/order/list" becomes host + "/order/list".
        if(!mUrl.startsWith("http")){
            IUrlBuilder iUrlBuilder = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder();
            String wapHost = iUrlBuilder.getTargetHost(ApiConstants.HOST_WAP_KEY);
            mUrl = wapHost + mUrl;
        }
        //拼接token参数和经纬度
        String token = LocalInfoControlCenter.INSTANCES.getToken();
        // Picks the separator for the first parameter: "a/b" becomes "a/b?token=T" and "a/b?x=1"
        // becomes "a/b?x=1&token=T". After this step the URL always holds a '?', so every later
        // append uses '&'.
        if(mUrl.contains("?")){
            mUrl += "&token="+ token;
        }else{
            mUrl += "?token="+ token;
        }

        StringBuilder sbUrl = new StringBuilder(mUrl);
        String longitude = SharePreferenceUtils.getString(getActivity(), "Longitude_Location_key");
        String latitude = SharePreferenceUtils.getString(getActivity(), "Latitude_Location_key");
        // Longitude and latitude come from shared preferences and are appended only when
        // non-empty, without URL encoding.
        if (!TextUtils.isEmpty(longitude) ) {
            sbUrl.append("&longitude=").append(longitude);
        }
        if (!TextUtils.isEmpty(latitude)) {
            sbUrl.append("&latitude=").append(latitude);
        }
        // Extra parameters are read again from the arguments on every load. Entries with an empty
        // key or value are skipped, values are not encoded, and HashMap iteration gives no fixed
        // order.
        HashMap<String, String> paramMaps = (HashMap<String, String>) getArguments().getSerializable(PARAM_MAP);
        if (paramMaps != null) {
            Set<Map.Entry<String, String>> entrySet = paramMaps.entrySet();
            for (Map.Entry<String ,String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    sbUrl.append("&").append(key).append("=").append(value);
                }
            }
        }
        mUrl = sbUrl.toString();
        // Must run after mUrl is reassigned above, because appendAppName appends to the mUrl field
        // and not to the builder.
        appendAppName();

        //设置不同环境url
        mUrl = WebViewUtils.INSTANCES.addEnvUrl(mUrl);

        // Appended after the environment rewrite and with no separator, so the suffix must carry
        // its own "&" or "?" if it adds parameters.
        if (!TextUtils.isEmpty(ending_params)) {
            mUrl += ending_params;
        }
        // The token travels both as a query parameter and as a request header on this first load.
        Map<String, String> headerMap = new HashMap();
        headerMap.put("token", token);

        String isAt = Uri.parse(mUrl).getQueryParameter("needat");
        // The cookie is written before loadUrl so that the first request already carries it.
        syncCookie();
        mWebView.loadUrl(mUrl, headerMap);
    }

    /**
     * Copies the "domain" and "cookie" extras from the host activity's intent into the web view
     * cookie store. Nothing happens without an activity or with an empty cookie. Before Lollipop
     * the sync manager is created first, and the log lines report only whether a cookie is empty
     * or set, never its value.
     */
    public void syncCookie(){
        Activity activity = getActivity();
        if(activity!=null){
            String url = activity.getIntent().getStringExtra("domain");
            String cookie = activity.getIntent().getStringExtra("cookie");
            Logger.d("domain ===== %s", url);
            if(!TextUtils.isEmpty(cookie)){
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    CookieSyncManager.createInstance(activity);
                    CookieManager.getInstance().setCookie(url, cookie);
                }else{
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // Lets this particular web view also send and keep third-party cookies.
                    cookieManager.setAcceptThirdPartyCookies(mWebView, true);
                    String oldCookie = cookieManager.getCookie(url);
                    Logger.d("oldCookie ===== %s", TextUtils.isEmpty(oldCookie) ? "empty" : "set");
                    cookieManager.setCookie(url, cookie);
                    String newCookie = cookieManager.getCookie(url);
                    Logger.d("newCookie ===== %s", TextUtils.isEmpty(newCookie) ? "empty" : "set");
                }

            }
        }


    }

    /**
     * append appname to load url
     */
    private void appendAppName() {
        // Reads "appname" from the network layer's default headers. If anything in that lookup
        // chain throws, the exception happens before any text is appended, so mUrl stays as it
        // was.
        try {
            String appname = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getHeaderBuilder()
                                          .getDefaultHeaders()
                                          .get("appname");
            // When called from loadData the URL already contains '?' from the token step, so this
            // appends "&appname=".
            mUrl += mUrl.contains("?")? "&appname=":"?appname=";
            mUrl += appname;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * webView通用设置
     */
    private void initWebViewSetting() {
        // 把从获得焦点的控件的顺序按从上到下的排列 , 解决输入的时候输入框需要点击两次问题
        mWebView.setFocusableInTouchMode(true);
        // Gives the web view touch focus at once, which is the fix for input fields needing two
        // taps described above.
        mWebView.requestFocusFromTouch();
        // 滚动条风格
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        // 滚动条永远不会消失
        mWebView.setScrollbarFadingEnabled(false);
        // SDK >= 22 使用硬件加速, 否则使用软件加速
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Hardware layer from API 22 upward, software layer below it.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else{
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.getSettings().setSupportZoom(false);// 设置是否支持缩放(支持手势缩放)
        mWebView.getSettings().setAllowFileAccess(true);// 允许访问文件
        mWebView.getSettings().setSaveFormData(true);// 保存表单数据
        mWebView.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放 大视图模式
        mWebView.getSettings().setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        // 设置默认字体
        mWebView.getSettings().setStandardFontFamily("sans-serif");
        mWebView.getSettings().setFixedFontFamily("monospace");
        mWebView.getSettings().setBlockNetworkLoads(false);// 允许从网络加载资源
        mWebView.getSettings().setJavaScriptEnabled(true); // 支持js, 避免js被过滤
        // 禁止本地文件跨域访问
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);//是否开启本地DOM存储,用于在网页上使用Local Storage
        mWebView.getSettings().setGeolocationEnabled(true);//是否开启定位
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置编码格式
        mWebView.setHorizontalScrollBarEnabled(false); // 隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        // 先阻塞网络图片加载, 页面加载完成后再放开
        mWebView.getSettings().setBlockNetworkImage(true);
        // Records that network images are blocked, so PickWebChromeClient re-enables them exactly
        // once when progress reaches 100.
        blockLoadingNetworkImage = true;
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL); // 设置字体大小，默认是NORMAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不允许混合内容: HTTPS页面不加载HTTP资源
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Without an activity the metrics stay unfilled, the density matches none of the
        // constants, and the final else picks MEDIUM.
        DisplayMetrics metric = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        }
        int mDensity = metric.densityDpi;
        // High, extra-high and TV densities zoom out (FAR), low density zooms in (CLOSE), and
        // medium or any other density uses MEDIUM.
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
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

        /*启用缓存的话，每次都获取缓存，不更新*/
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Returning true consumes every long press, so the web view's default long-press handling
        // such as text selection never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The chrome client drives the toolbar title and the end-of-load work; the download
        // listener hands downloads to another app.
        mWebView.setWebChromeClient(new PickWebChromeClient());
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    /**
     * 初始化BridgeWebView
     */
    private void initBridgeWebView() {
        // Every JS handler below is registered on the presenter owned by this web view, and
        // onDetach unregisters some of them by the same names.
        mWebViewPresenter = mWebView.getWebViewPresenter();
        // Takes whatever toolbar view model setTooBarVm stored before this point; a later
        // setTooBarVm call does not reach this callback.
        topBarUiCallBack = new WebViewTopBarUiCallBack(mToolBarBaseViewModel);
        // One parameter object shared by most handlers; the notification strategies are attached
        // to this same object a few lines below.
        mBridgeHandlerParam = new BridgeHandlerParam.Builder().handler(mHandler).context(getActivity()).webViewPresenter(mWebViewPresenter).topBarUiCallBack(topBarUiCallBack).build();

        //注册pageHandler
        mWebViewPresenter.registerHandler("pageHandler", new PageBridgeHandler(mBridgeHandlerParam));
        //注册uiHandler
        mWebViewPresenter.registerHandler("uiHandler", new UiBridgeHandler(mBridgeHandlerParam));
        //注册appinfoHandler
        mWebViewPresenter.registerHandler("appinfoHandler", new AppInfoHandler(getActivity()));
        //注册calendarHandler
        mWebViewPresenter.registerHandler("calendarHandler", new CalendarHandler(mBridgeHandlerParam));

        topBarHandler = new TopBarHandler(mBridgeHandlerParam);
        webViewNotificationStrategy = new WebViewNotificationStrategy(mBridgeHandlerParam);
        // The strategy subscribes to its own events here; onDestroyView unsubscribes it and drops
        // the reference.
        webViewNotificationStrategy.onRegisterEventBus();
        // The same strategy instance serves both as the notification strategy and as the EventBus
        // strategy.
        mBridgeHandlerParam.setNotificationStrategy(webViewNotificationStrategy);
        mBridgeHandlerParam.setNotificationEventBusStrategy(webViewNotificationStrategy);
        // topBarHandler: a receiver that hosts this fragment registers its own
        if (mJsHandlerReceiver == null) {
            mWebViewPresenter.registerHandler("topbarHandler", topBarHandler);
        }
        // notification center
        mWebViewPresenter.registerHandler("notificationCenterHandler", new NotificationCenterHandler(mBridgeHandlerParam));
        // 注册刷新管理
        mWebViewPresenter.registerHandler("controlRefreshHandler", new ControlRefreshHandler(this));
        // 状态栏、扫码、系统组件、图片、定位、系统信息、埋点、清缓存
        mWebViewPresenter.registerHandler(StatusBarHandler.HANDLER_NAME, new StatusBarHandler(mBridgeHandlerParam, getActivity()));
        // Kept in a field so onDestroyView can call unRegister on it.
        qrScannerHandler = new QRScannerHandler(mBridgeHandlerParam, getActivity());
        mWebViewPresenter.registerHandler(QRScannerHandler.HANDLER_NAME, qrScannerHandler);
        mWebViewPresenter.registerHandler(SystemComponentHandler.HANDLER_NAME, new SystemComponentHandler(getActivity()));
        // Kept in a field so onActivityResult can hand photo results back to it.
        imageHandler = new ImageHandler(getActivity());
        mWebViewPresenter.registerHandler(ImageHandler.HANDLER_NAME, imageHandler);
        mWebViewPresenter.registerHandler(LocationHandler.HANDLER_NAME, new LocationHandler(getActivity()));
        mWebViewPresenter.registerHandler(SystemHandler.HANDLER_NAME, new SystemHandler(getActivity()));
        mWebViewPresenter.registerHandler(UploadLogHandler.HANDLER_NAME, new UploadLogHandler(getActivity()));
        mWebViewPresenter.registerHandler(ClearCacheHandler.HANDLER_NAME, new ClearCacheHandler(mBridgeHandlerParam));

        // The web view client receives this fragment as its view callback along with the
        // presenter, so page events can reach the progress bar methods below.
        mWebViewClient = new CurrentBridgeWebViewClient(getContext(), this, mWebViewPresenter);
        mWebView.setWebViewClient(mWebViewClient);

        // Runs after the built-in handlers are registered, so the host's receiver can add its own.
        // The receiver must be set through setJsHandlerReceiver before initView for this check and
        // the topbar check above to see it.
        if(mJsHandlerReceiver != null){
            mJsHandlerReceiver.registerJsHandler(mWebView, mBridgeHandlerParam);
        }
    }


    /**
     * Stores the toolbar view model for the title and top-bar callbacks and hides the left toolbar
     * item for web pages.
     */
    @Override
    protected void setTooBarVm(ToolBarBaseViewModel vm) {
        super.setTooBarVm(vm);
        mToolBarBaseViewModel = vm;
        mToolBarBaseViewModel.getToolBarLeftViewModel().setVisibility(View.GONE);
    }

    /**
     * Only when the photo selector recognises the request does the chosen image path go back to
     * the page through imageHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册/拍照的结果回复H5的chooseImage
        if (imageHandler != null && imageHandler.basePhotoSelect != null
                && imageHandler.basePhotoSelect.onActivityResult(requestCode, resultCode, data)) {
            imageHandler.onImageReturn(imageHandler.basePhotoSelect.getImgPath());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the fragment lifecycle.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Releases the presenter, then the notification strategy's EventBus hooks, then the scanner.
     * The fields are set to null so a repeated call skips work already done.
     */
    @Override
    public void onDestroyView() {
        if (mWebViewPresenter != null) {
            mWebViewPresenter.releasePresenter();
        }
        //反注册webView的通知
        if(webViewNotificationStrategy != null){
            webViewNotificationStrategy.onUnRegisterEventBus();
            webViewNotificationStrategy = null;
        }
        if (qrScannerHandler != null) {
            qrScannerHandler.unRegister();
            qrScannerHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Ends the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // A null token removes every pending callback and message posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
        }

        if(mJsHandlerReceiver != null){
            mJsHandlerReceiver.unregisterJsHandler(mWebView);
        }

        // Only these six names are unregistered here; the other handlers are covered by
        // releasePresenter in onDestroyView.
        if (mWebViewPresenter != null) {
            mWebViewPresenter.unregisterHandler("pageHandler");
            mWebViewPresenter.unregisterHandler("uiHandler");
            mWebViewPresenter.unregisterHandler("appinfoHandler");
            mWebViewPresenter.unregisterHandler("topbarHandler");
            mWebViewPresenter.unregisterHandler("notificationCenterHandler");
            mWebViewPresenter.unregisterHandler("calendarHandler");
        }

        // Hides the web view, detaches it from its parent, stops loading, clears its clients and
        // destroys it. Any exception is printed and the remaining steps are skipped; for example,
        // a null parent throws before stopLoading, and mWebView is then not cleared.
        try {
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                final ViewGroup parent = ((ViewGroup) mWebView.getParent());
                parent.removeView(mWebView);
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

    /**
     * Adds the fragment with an empty tag only when it is not yet added, then shows and commits,
     * so calling it again just shows the existing instance.
     */
    public void showFragment(BaseCommonActivity activity, int frameLayout) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!isAdded()) {
            transaction.add(frameLayout, this, "");
        }
        transaction.show(this).commit();
    }

    /**
     * True from initWebViewSetting until the first time load progress reaches 100.
     */
    private boolean blockLoadingNetworkImage;

    private class PickWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty titles and titles that match the web URL pattern are ignored, so a bare
            // address never replaces the toolbar title. The host receiver and super are also
            // called only for accepted titles.
            if (!TextUtils.isEmpty(title) && !Patterns.WEB_URL.matcher(title).matches()) {
                mToolBarBaseViewModel.getToolBarCenterViewModel().setContent(title);
                if(mJsHandlerReceiver!=null){
                    mJsHandlerReceiver.receiveTitle(title);
                }
                super.onReceivedTitle(view, title);
            }
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final value 100 does anything. It notifies the load-finish listener,
            // re-enables network images once, and hides the progress bar; intermediate progress
            // values are ignored.
            if (newProgress == 100) {
                if(mOnWebViewLoadFinishListener!=null){
                    mOnWebViewLoadFinishListener.onLoadFinish();
                }
                if (blockLoadingNetworkImage) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
                hideProgressBar();
            }
        }
    }

    /**
     * 自定义html下载的webViewDownLoadListener
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String path, String userAgent, String contentDisposition, String mineType, long contentLength) {
            // Downloads are not handled in the web view; the URL is opened with an ACTION_VIEW
            // intent for another app to handle.
            Uri uri = Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void showProgressBar() {
        // Shows the bar only when it is not already showing, and never while the activity is
        // missing or finishing. Any exception from show is printed and ignored.
        if (mProgressBar == null || !mProgressBar.isShowing()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            try {
                //按返回键时关闭进度框
                mProgressBar.show(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        // Back dismisses the bar, and returning false still lets the dialog handle
                        // the key as usual.
                        if (i == KeyEvent.KEYCODE_BACK) {
                            mProgressBar.dismiss();
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideProgressBar() {
        // Does nothing once the activity is missing or finishing; a dismiss failure is printed and
        // ignored.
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
     * Must be called before initView, because the receiver is checked only during
     * initBridgeWebView.
     */
    public void setJsHandlerReceiver(JsHandlerReceiver receiver) {
        mJsHandlerReceiver = receiver;
    }

    /**
     * Hooks for the host: it receives accepted page titles, registers its own JS handlers,
     * including the topbar handler, on the web view, and removes them in onDetach.
     */
    public interface JsHandlerReceiver {
        void receiveTitle(String title);
        void registerJsHandler(BridgeWebView webView, BridgeHandlerParam handlerParam);
        void unregisterJsHandler(BridgeWebView webView);
    }

    @Subscribe
    public void onEvent(String h5EventStr) {
        try {
            JSONObject obj = new JSONObject(h5EventStr);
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

    /**
     * Any Native2H5MsgModel, whatever it contains, makes the page's refreshHandler run with an
     * empty JSON object.
     */
    @Subscribe
    public void onEvent(Native2H5MsgModel model) {
        // 通知H5刷新数据
        mWebViewPresenter.send(new com.alibaba.fastjson.JSONObject(), "refreshHandler");
    }

    @Subscribe
    public void onEvent(CallH5FunctionParam callH5FunctionParam) {
        // Forwarded only when the event's page key is in pageKeysArr and a handler name is given,
        // carrying the event's own params and callback.
        if (pageKeysArr.contains(callH5FunctionParam.getPageKey()) && !TextUtils.isEmpty(callH5FunctionParam.getHandlerName())) {
            mWebViewPresenter.send(callH5FunctionParam.getParamsObj(), callH5FunctionParam.getCallBackFunction(), callH5FunctionParam.getHandlerName());
        }
    }

    public void setOnWebViewLoadFinishListener(OnWebViewLoadFinishListener onWebViewLoadFinishListener) {
        mOnWebViewLoadFinishListener = onWebViewLoadFinishListener;
    }

    /**
     * Sends {"apiName":"onStartMove","params":{"state":"1"}} to the page's refreshLoadingHandler.
     * The refresh spinner ends only when the page replies, and the completion is posted to the UI
     * thread. Without a presenter the refresh is never completed.
     */
    @Override
    public void onRefresh() {
        if(mWebViewPresenter!=null){
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("apiName", "onStartMove");
            com.alibaba.fastjson.JSONObject paramsJsonObject = new com.alibaba.fastjson.JSONObject();
            paramsJsonObject.put("state", "1");
            jsonObject.put("params", paramsJsonObject);
            mWebViewPresenter.send(jsonObject, new CallBackFunction() {
                @Override
                public void onCallBack(final String data) {
                    if(activity!=null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshWebLayout.refreshComplete();
                            }
                        });
                    }
                }
            }, "refreshLoadingHandler");
        }


    }

    /**
     * On the last page it shows an optional toast, ends the load at once and returns false.
     * Otherwise it sends state "2" and returns true, including when there is no presenter to send
     * to.
     */
    @Override
    public boolean onLoadMore() {
        if(isLastPage){
            if(isShowLastPageToast){
                MyToast.show(getContext(), "已经是最后一页了");
            }
            mRefreshWebLayout.loadComplete();
            return false;
        }else if(mWebViewPresenter!=null){
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("apiName", "onStartMove");
            com.alibaba.fastjson.JSONObject paramsJsonObject = new com.alibaba.fastjson.JSONObject();
            paramsJsonObject.put("state", "2");
            jsonObject.put("params", paramsJsonObject);
            mWebViewPresenter.send(jsonObject, new CallBackFunction() {
                @Override
                public void onCallBack(final String data) {
                    if(activity!=null){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshWebLayout.loadComplete();
                            }
                        });
                    }

                    // Reads the page's reply: for {"state":0,"data":{"isLastPage":1}} isLastPage
                    // becomes true and the next gesture stops early. A null parse result or a
                    // non-zero state leaves the flag unchanged.
                    com.alibaba.fastjson.JSONObject resultJsonObject = JSON.parseObject(data);
                    if(resultJsonObject!=null){
                        int state = resultJsonObject.getIntValue("state");
                        if(state == 0){
                            int loadingState = resultJsonObject.getJSONObject("data").getIntValue("isLastPage");
                            isLastPage = (loadingState == 1);
                        }
                    }

                }
            }, "refreshLoadingHandler");
        }
        return true;
    }

    @Override
    public void setRefreshType(int type, boolean isShowToast) {
        isShowLastPageToast =  isShowToast;
        // 1: 下拉刷新, 2: 加载更多, 3: 两者都开启
        if(type==1)
            mRefreshWebLayout.setIsEnableRefresh(true);
        else if(type==2)
            mRefreshWebLayout.setIsEnableLoadMore(true);
        else if(type==3){
            mRefreshWebLayout.setIsEnableRefresh(true);
            mRefreshWebLayout.setIsEnableLoadMore(true);
        }else{
            mRefreshWebLayout.setIsEnableRefresh(false);
            mRefreshWebLayout.setIsEnableLoadMore(false);
        }
    }
}

/*
 * A process-wide singleton that turns an Order into an intent for ShowWebView. Each order field
 * goes into a named extra, and the cashier URL is looked up by the order's environment in a map
 * filled beforehand through setCashierUrl. If no URL was set for that environment, the url extra
 * is null.
 */
package zenvitor.com.xlianlibrary.XLManager;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import zenvitor.com.xlianlibrary.model.Order;

/**
 * XL钱包入口: 打开收银台页面 {@link ShowWebView}, 结果由它发往 包名.XLPayEntryActivity
 */
public class XLAPi {

    private static final XLAPi INSTANCE = new XLAPi();

    // 收银台地址, 按钱包环境 (XLKeys.ENV_PROD / XLKeys.ENV_TEST) 由启动时的设置给出
    private final Map<String, String> cashierUrls = new HashMap<>();

    private XLAPi() {
    }

    public static XLAPi getInstance() {
        return INSTANCE;
    }

    public void setCashierUrl(String environment, String url) {
        // A later call for the same environment replaces the earlier URL.
        cashierUrls.put(environment, url);
    }

    public void sendXLPayReq(Activity activity, Order order) {
        // A null environment falls back to XLKeys.ENV_PROD. Any other string is used as given, so
        // an unknown one finds no URL.
        String environment = order.getEnvironment() == null ? XLKeys.ENV_PROD : order.getEnvironment();
        Intent intent = new Intent(activity, ShowWebView.class);
        intent.putExtra("packageName", order.getPackageName());
        intent.putExtra("tradeId", order.getTradeId());
        intent.putExtra("accessToken", order.getAccessToken());
        intent.putExtra("merNo", order.getMerNo());
        intent.putExtra("userName", order.getUserName());
        intent.putExtra("url", cashierUrls.get(environment));
        activity.startActivity(intent);
    }
}

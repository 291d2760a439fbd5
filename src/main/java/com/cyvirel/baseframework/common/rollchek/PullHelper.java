package com.cyvirel.baseframework.common.rollchek;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyvirel.baseframework.common.rollchek.interfaces.ResultListener;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.constant.Constant;
import com.cyvirel.baseframework.network.api.impl.JsonObjectCommonRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls one endpoint repeatedly: each successful response schedules the next request after
 * mIntervalTime, so requests never overlap and a failed request ends the loop.
 */
public class PullHelper {
    private RequestQueue mRequestQueue;
    private ResultListener mListener;
    private Context mContext;
    private boolean isFirst = true;
    private boolean mCancel;
    private String mUrl;
    private Map<String, String> mParams;
    private int mRequestCode;
    /**
     * 默认5秒发一次请求
     */
    public static final int delayTime = 5000;
    private long mIntervalTime;
    private int mMethod;
    private static final int WHAT = 1;
    /**
     * Runs on the thread that constructed this helper; it needs a Looper there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT) {
                start();
            }
        }
    };
    private boolean isRun = false;

    public PullHelper(Context context, ResultListener listener) {
        mRequestQueue = Volley.newRequestQueue(context);
        mListener = listener;
        mContext = context;
    }

    /**
     * 获取当前的轮询是否再开启状态
     */
    public boolean isRunning() {
        return isRun;
    }

    /**
     * 停止轮询
     */
    public void stopPull() {
        mCancel = true;
        isFirst = true;
        isRun = false;
        mHandler.removeMessages(WHAT);
    }

    /**
     * 开始轮询
     *
     * @param url         请求地址
     * @param requestCode 请求编码
     */
    public void startPull(String url, int requestCode) {
        startPull(url, requestCode, null);
    }

    /**
     * 开始轮询
     *
     * @param url         请求地址,是相对路径
     * @param requestCode 请求编码
     * @param params      请求参数
     */
    public void startPull(String url, int requestCode, Map<String, String> params) {
        startPull(url, requestCode, params, delayTime);
    }

    /**
     * 开始轮询
     *
     * @param url          请求地址，是相对路径
     * @param requestCode  请求编码
     * @param params       请求参数
     * @param intervalTime 发送请求时间间隔
     */
    public void startPull(String url, int requestCode, Map<String, String> params, long intervalTime) {
        // 默认请求方式为 POST
        startPull(url, requestCode, params, intervalTime, Request.Method.POST);
    }

    /**
     * 开始轮询
     *
     * @param url          请求地址，是相对路径
     * @param requestCode  请求编码
     * @param params       请求参数
     * @param intervalTime 发送请求时间间隔
     */
    public void startPull(String url, int requestCode, Map<String, String> params, long intervalTime, int method) {
        // Repeated startPull calls while polling are ignored, so the first call's url, params and
        // interval stay in force until stopPull, a failed request or a background check resets
        // isFirst.
        if (isFirst) {
            mUrl = url;
            mRequestCode = requestCode;
            mParams = params;
            mMethod = method;
            mIntervalTime = intervalTime;
            // Cleared before start(), so a background check in start() can reset isFirst for a
            // later startPull.
            isFirst = false;
            mCancel = false;
            start();
        }
    }

    /**
     * 开始一次请求
     */
    private void start() {
        String url = NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder().getUrlBuilder()
                .getUrl(mUrl, Constant.REQUEST_TYPE.HTTP);
        // Polling only proceeds while the app's process is in the foreground; otherwise the state
        // resets so a later startPull can begin again.
        if (mContext != null && isTopActivity()) {
            isRun = true;
            JsonObjectCommonRequest request = new JsonObjectCommonRequest(mMethod, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        getResponse(response, mRequestCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error response schedules no next request, so polling stops after the
                    // first failure and a later startPull can begin again.
                    isRun = false;
                    isFirst = true;
                    if (mListener != null) {
                        mListener.onError(error);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return NetWorkApiUntil.instance.getNetWorkApi().getNetWorkApiBuilder()
                            .getHeaderBuilder().getHeaders(null, mParams);
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return mParams;
                }
            };
            // Cancels requests tagged with mContext; the new request is not given that tag here,
            // so what this removes depends on the request's tag.
            mRequestQueue.cancelAll(mContext);
            mRequestQueue.add(request);
        } else {
            isRun = false;
            isFirst = true;
        }
    }

    /**
     * 响应返回处理
     */
    private void getResponse(JSONObject response, int requestCode) throws JSONException {
        // A missing "state" or "data" key throws JSONException, which is only logged, so polling
        // stops silently.
        int state = response.getInt("state");
        JSONObject data = response.getJSONObject("data");
        // After stopPull the response is dropped and no further message is posted; stopPull also
        // removes an already posted message.
        if (mListener != null && !mCancel) {
            mListener.onComplete(requestCode, state, data);
            mHandler.sendEmptyMessageDelayed(WHAT, mIntervalTime);
        }
    }

    /**
     * 判断当前程序是否在前台
     *
     * @return true为前台，false后台进程
     */
    private boolean isTopActivity() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // An empty list counts as background.
        if (list.size() == 0)
            return isTop;
        for (ActivityManager.RunningAppProcessInfo process : list) {
            // Matches by process name equal to the package name, so only the app's main process
            // counts as foreground.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(mContext.getPackageName())) {
                isTop = true;
                break;
            }
        }
        return isTop;
    }
}

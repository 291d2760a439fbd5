/*
 * Sends one request through a shared Volley queue. The URL and headers come from the app's
 * INetWorkAPI set-up. Interceptors run first and may stop the request before it is queued. The
 * JSON reply is then split into a HeaderModel and its "data" object and passed through the
 * filters. Only a reply that no filter stops reaches onSuccess; every stop or Volley error reaches
 * onFailure.
 */
package com.cyvirel.baseframework.network.api.http;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.cyvirel.baseframework.common.utils.AppInstanceUtils;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.utils.network.NetWorkApiUntil;
import com.cyvirel.baseframework.network.api.constant.Constant;
import com.cyvirel.baseframework.network.api.control.NetWorkApiBuilder;
import com.cyvirel.baseframework.network.api.control.NetWorkApiChecker;
import com.cyvirel.baseframework.network.api.impl.JsonObjectCommonRequest;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;
import com.cyvirel.baseframework.network.api.interfaces.INetWorkAPI;
import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.interfaces.interceptor.RequestInterceptor;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.network.api.model.RequestInfo;
import com.cyvirel.baseframework.network.api.model.ResponseInfo;
import com.cyvirel.baseframework.network.api.model.action.CheckerAction;
import com.cyvirel.baseframework.network.api.model.action.InterceptAction;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one API request through Volley: URL from the IUrlBuilder (unless the model ignores the
 * host), headers from the IHeaderBuilder, the registered interceptors before and filters after;
 * the reply {"state","msg","data"} reaches onSuccess as data and HeaderModel.
 */
public class HttpConnection {

    /**
     * One queue shared by all instances, created on first request from AppInstanceUtils.INSTANCE.
     */
    private static RequestQueue requestQueue;

    private HttpConnectionCallBack callBack;
    private HttpRequestModel httpRequestModel;

    public HttpConnection(HttpConnectionCallBack callBack, HttpRequestModel httpRequestModel) {
        this.callBack = callBack;
        this.httpRequestModel = httpRequestModel;
    }

    /**
     * Synchronized so that concurrent first calls create only one queue.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppInstanceUtils.INSTANCE);
        }
        return requestQueue;
    }

    /**
     * @param method 0 GET, 1 POST (Volley's Request.Method)
     */
    public void request(int requestCode, int method, String url, Map<String, String> params) {
        // Without a CheckerAction, every registered interceptor runs.
        request(requestCode, method, url, params, null);
    }

    public void request(final int requestCode, int method, String url, final Map<String, String> params, CheckerAction checkerAction) {
        INetWorkAPI api = NetWorkApiUntil.instance.getNetWorkApi();
        final NetWorkApiBuilder builder = api.getNetWorkApiBuilder();
        final NetWorkApiChecker checker = api.getNetWorkApiChecker();
        // With ignoreHost the caller's url is used unchanged; otherwise the URL builder prefixes
        // the HTTP host.
        String targetUrl = httpRequestModel.isIgnoreHost() ? url
                : builder.getUrlBuilder().getUrl(url, Constant.REQUEST_TYPE.HTTP);
        // Built before GET parameters are appended, so interceptors and filters see the URL
        // without its query string and read the parameters separately.
        final RequestInfo requestInfo = new RequestInfo(requestCode, targetUrl, params);

        if (checker != null) {
            InterceptAction interceptAction = checkerAction == null ? null : checkerAction.getInterceptAction();
            for (RequestInterceptor interceptor : checker.getInterceptors()) {
                // Interceptors whose unique key the request's InterceptAction lists are skipped
                // for this request only.
                if (interceptAction != null && interceptAction.isPassed(interceptor)) {
                    continue;
                }
                // Each interceptor is checked against its own returnData; the first that returns
                // true ends the loop.
                if (interceptor.onIntercept(requestInfo, interceptor.returnData())) {
                    if (interceptor.onCallBackPage() && callBack != null) {
                        // An error that is already a VolleyError, such as an InterceptorError, is
                        // passed as is; anything else becomes a VolleyError carrying the stop
                        // reason.
                        Object error = interceptor.returnError(interceptor);
                        callBack.onFailure(error instanceof VolleyError ? (VolleyError) error
                                : new VolleyError(interceptor.getStopReason()), httpRequestModel);
                    }
                    // The request is never queued, and when onCallBackPage is false the caller
                    // gets no callback at all.
                    return;
                }
            }
        }

        // For GET the parameters become an encoded query, e.g. ".../list" with {page=2} becomes
        // ".../list?page=2".
        if (method == Request.Method.GET && params != null) {
            Uri.Builder uri = Uri.parse(targetUrl).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            targetUrl = uri.build().toString();
        }

        JsonObjectCommonRequest request = new JsonObjectCommonRequest(method, targetUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers this on its delivery thread, which by default is the main
                // thread.
                onReply(requestCode, response, requestInfo, checker);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callBack != null) {
                    callBack.onFailure(error, httpRequestModel);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built when Volley sends the request, from the same parameters and a
                // null content type.
                return builder.getHeaderBuilder().getHeaders(null, params);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley writes these as the form body of a POST.
                return params;
            }
        };
        // Without a policy on the model, Volley's default retry policy applies.
        if (httpRequestModel.getRetryPolicy() != null) {
            request.setRetryPolicy(httpRequestModel.getRetryPolicy());
        }
        request.setTag(httpRequestModel.getRequestTag());
        getRequestQueue().add(request);
    }

    /**
     * The header fields are parsed from the whole reply, while data is only its "data" member, and
     * that member is null when it is missing or not an object.
     */
    private void onReply(int requestCode, JSONObject response, RequestInfo requestInfo, NetWorkApiChecker checker) {
        HeaderModel headerModel = JsonUtils.parseJson(response.toString(), HeaderModel.class);
        JSONObject data = response.optJSONObject("data");
        if (checker != null) {
            ResponseInfo responseInfo = new ResponseInfo(headerModel, data);
            for (ResponseFilter filter : checker.getFilters()) {
                // The first filter that returns true turns the reply into a failure carrying its
                // stop reason; the later filters do not run.
                if (filter.onFilter(responseInfo, requestInfo)) {
                    if (callBack != null) {
                        callBack.onFailure(new VolleyError(filter.getStopReason()), httpRequestModel);
                    }
                    return;
                }
            }
        }
        if (callBack != null) {
            // The header's state is not checked here, so a reply that no filter stops reaches
            // onSuccess whatever its state.
            callBack.onSuccess(requestCode, data, headerModel, httpRequestModel);
        }
    }
}

/*
 * Response filter that reads the header state of each response and picks a toast, dialog or no UI
 * from its third character through HeaderUtils. For any nonzero state it asks the
 * IErrorCodeHandler whether to stop the response. The reason and reason key from the last onFilter
 * call are kept in fields and returned by getStopReason and getStopReasonKey, so those getters
 * must be called after onFilter.
 */
package com.calrezo.commonframework.common.http.filter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvirel.baseframework.network.api.interfaces.filter.ResponseFilter;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.cyvirel.baseframework.network.api.model.RequestInfo;
import com.cyvirel.baseframework.network.api.model.ResponseInfo;
import com.calrezo.commonframework.common.http.Constants;
import com.calrezo.commonframework.common.http.HeaderUtils;
import com.calrezo.commonframework.common.http.filter.interfaces.IErrorCodeHandler;
import com.calrezo.commonframework.common.http.filter.interfaces.UiShowErrorCode;
import com.calrezo.commonframework.common.http.filter.ui.DialogShowErrorCode;
import com.calrezo.commonframework.common.http.filter.ui.ToastShowErrorCode;

public class HeaderStateFilter implements ResponseFilter {

    /**
     * 在事件流中无法获取到当前的上下文，此处需要注册
     */
    private Context context;

    public HeaderStateFilter(String reasonKey) {
        // This constructor leaves context and errorCodeHandler null, so onFilter never stops a
        // response built this way. The other constructor leaves reasonKey null until the first
        // onFilter.
        this.reasonKey = reasonKey;
    }

    public HeaderStateFilter(Context context, IErrorCodeHandler errorCodeHandler) {
        this.context = context;
        this.errorCodeHandler = errorCodeHandler;
    }

    private ResponseInfo responseInfo;
    private IErrorCodeHandler errorCodeHandler;
    private String reason;
    private String reasonKey;

    /**
     * 过滤器过滤回包的消息
     *
     * @param info 可以对Reponse中的code、message、dataObject进行处理
     * @return true-->过滤请求，false-->不过滤
     */
    @Override
    public boolean onFilter(ResponseInfo info, RequestInfo requestInfo) {
        boolean isStop = false;
        HeaderModel mHeader = info.getHeaderModel();
        if (mHeader == null) {
            return isStop;
        }
        //取state码第三位作为展示方式
        String stateIndex = String.valueOf(mHeader.getState());
        if (mHeader.getState() != 0) {
            stateIndex = HeaderUtils.INSTANCE.getHeaderStateIndex(mHeader.getState(), 2);
        }

        UiShowErrorCode mUiShowErrorCode = null;
        switch (stateIndex) {
            case HeaderUtils.DEFAULT_SHOW:
                break;
            case HeaderUtils.TOAST_SHOW:
                mUiShowErrorCode = new ToastShowErrorCode();
                break;
            case HeaderUtils.DIALOG_SHOW:
                mUiShowErrorCode = new DialogShowErrorCode();
                break;
            // Other characters, including the "-1" of a state shorter than three characters, leave
            // no UI object for the handler.
            default:
        }

        // For state 0 the reason field is not touched and keeps the value from the previous call.
        if (mHeader.getState() != 0) {
            // Stops the response only when the handler returns a reason; an empty reason, or no
            // handler, lets it through but still records a generic stop reason.
            reason = errorCodeHandler == null ? null : errorCodeHandler.onHandle(mHeader, context ,mUiShowErrorCode);
            if (TextUtils.isEmpty(reason)) {
                isStop = false;
                reason = "请求响应非法";
            } else {
                isStop = true;
            }
        }
        // Overwritten on every call with the decimal state, e.g. "453", even when nothing was
        // stopped.
        reasonKey = "" + mHeader.getState();
        return isStop;
    }

    @Override
    public int uniqueKey() {
        return Constants.Filter.HEADER_STATE;
    }

    /**
     * 自定义异常说明,和Handler连接起来，当Handler没有成功处理返回错误的时候
     * 交给调用者进行处理
     *
     * @return 原因
     */
    @Override
    public String getStopReason() {
        return reason;
    }

    @Override
    public String getStopReasonKey() {
        return reasonKey;
    }
}

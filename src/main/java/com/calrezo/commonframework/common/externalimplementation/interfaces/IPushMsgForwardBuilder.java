/*
 * Contract for a pluggable push-message forwarder that is identified by its alias. It either acts
 * on a TargetCondition directly and reports the outcome as a boolean, or builds a
 * ForwardBuilderResult from it for the caller to use.
 */
package com.calrezo.commonframework.common.externalimplementation.interfaces;

import android.content.Context;

import com.calrezo.commonframework.common.externalimplementation.model.ForwardBuilderResult;
import com.calrezo.commonframework.push.model.TargetCondition;

public interface IPushMsgForwardBuilder {
    String TARGET_PARAM = "target_param";

    /**
     * 自定义实现入口
     */
    boolean forward(Context context, TargetCondition targetCondition);

    /**
     * 跳转到intent
     */
    boolean forwardByIntent(Context mContext, TargetCondition targetCondition);

    /**
     * 返回对应的处理实现 Builder 的标志
     */
    String getAlias();

    ForwardBuilderResult buildIntentResult(Context mContext, TargetCondition targetCondition);

    ForwardBuilderResult buildResult(Context mContext, TargetCondition targetCondition);
}

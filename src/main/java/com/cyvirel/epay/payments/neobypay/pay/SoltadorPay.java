/*
 * Wraps the process-wide SoltadorIPay singleton. The constructor initializes the singleton and
 * registers a listener that turns SDK result strings into callback calls. pay() only starts a
 * payment from a transaction id, amount and time. Results arrive later through that listener, so a
 * SoltadorPay must be constructed before pay() is used. Every failure path reports error code 3.
 */
package com.cyvirel.epay.payments.neobypay.pay;

import android.app.Activity;

import com.cyvirel.epay.callback.IPayCallback;
import com.cyvirel.epay.payments.BasePay;
import com.cyvirel.epay.payments.PayType;
import com.cyvirel.epay.provider.ISoltadorPayDataProvider;
import com.soltador.ipaysdk.model.PayResult;
import com.soltador.ipaysdk.soltador.SoltadorIPay;

/**
 * <p>本元支付.</p>
 * <ul>
 * <li>需要构造器进行初始化</li>
 * </ul>
 */
public class SoltadorPay extends BasePay {
    /**
     * Returns at once; the outcome arrives later through the listener registered in the
     * constructor.
     */
    public void pay(String tXid, String amount, String time) {
        SoltadorIPay.getInstance().doPayment(tXid, amount, time);
    }

    public SoltadorPay(Activity activity, boolean isRelease, IPayCallback callback,
                    ISoltadorPayDataProvider dataProvider) {
        super(activity, callback);
        // Initializes the shared SDK singleton and replaces its listener, so the most recently
        // built SoltadorPay is the one that receives results.
        SoltadorIPay.getInstance().initSDK(activity, isRelease);
        SoltadorIPay.getInstance().setOnPayMentResultListener(new SoltadorIPay.OnPayMentResultListener() {
            @Override
            public void onSuccess(String resultInfo) {
                try {
                    // Parsing the result string may throw. Any exception becomes error code 3 with
                    // a fixed message instead of escaping into the SDK.
                    PayResult payResult = new PayResult(resultInfo);
                    // A parsed result can still be a failure, and its description then becomes the
                    // error message.
                    if (payResult.getSuccess()) {
                        callback.onPaySuccess(PayType.NEOBYPAY, payResult);
                    } else {
                        callback.onPayError(3, payResult.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onPayError(3, "本元支付解析错误");
                }
            }

            @Override
            public void onError(String errorInfo) {
                callback.onPayError(3, errorInfo);
            }
        });
    }

    /**
     * <p>构造器.</p>
     */
    public static class SoltadorPayBuilder {
        private Activity activity;
        private ISoltadorPayDataProvider dataProvider;
        private IPayCallback callback;
        /**
         * Defaults to false when unset and is passed to initSDK as isRelease.
         */
        private boolean releaseMock;

        public SoltadorPayBuilder setReleaseMock(boolean releaseMock) {
            this.releaseMock = releaseMock;
            return this;
        }

        public SoltadorPayBuilder setDataProvider(ISoltadorPayDataProvider soltadorPayDataProvider) {
            dataProvider = soltadorPayDataProvider;
            return this;
        }

        public SoltadorPayBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public SoltadorPayBuilder setCallback(IPayCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Requires the activity, data provider and callback to be set before it constructs the
         * instance.
         */
        public SoltadorPay build() {
            checkNotNull(activity, "必须指定上下文Activity");
            checkNotNull(dataProvider, "必须指定支付参数");
            checkNotNull(callback, "必须指定回调接口");
            checkNotNull(releaseMock, "必须指定环境变量");

            return new SoltadorPay(activity, releaseMock, callback, dataProvider);
        }
    }
}

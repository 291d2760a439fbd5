/*
 * Shows a date-and-time picker for a web page and sends the picked value back to it. doStrategy
 * reads the activity, handler and presenter from the bridge parameters, then posts the picker
 * setup to the handler so the view is built on that handler's thread. The picker opens at the
 * requested time. On selection, the request's serialize name and the chosen time in yyyyMMddHHmmss
 * form are sent to the page's timePickerJavascriptHandler.
 */
package com.calrezo.commonframework.handler.impl;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.view.pickerview.TimePickerView;
import com.cyvirel.baseframework.jsbridge.presenter.WebViewPresenter;
import com.calrezo.commonframework.handler.interfaces.IUiBridgeHandlerStrategy;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.DateTimePickerParam;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UiHandlerDateTimePickerStrategy implements IUiBridgeHandlerStrategy<DateTimePickerParam> {

    @Override
    public void doStrategy(final BridgeHandlerParam param, final DateTimePickerParam dateTimePickerParam) {
        if (param != null) {
            // The context must be an Activity, because the cast runs before the null check below.
            final Activity activity = (Activity) param.getContext();
            final Handler handler = param.getHandler();
            final WebViewPresenter mWebViewPresenter = param.getWebViewPresenter();
            if (activity != null && handler != null) {
                final String serializeName = dateTimePickerParam.getSerializeName();
                final String dateTime = dateTimePickerParam.getDateTime();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TimePickerView timePickerView = new TimePickerView(activity, TimePickerView.Type.ALL);
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date shownDate = null;

                        try {
                            // A null dateTime makes parse throw NullPointerException, and text
                            // that does not match the fourteen-digit
                            // year-month-day-hour-minute-second pattern throws ParseException; in
                            // both cases the picker falls back to the current time.
                            shownDate = df.parse(dateTime);
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                            shownDate = new Date();
                        }

                        timePickerView.setTime(shownDate);
                        timePickerView.setCyclic(false);
                        timePickerView.setCancelable(true);
                        //时间选择后回调
                        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                // The reply returns the serializeName from the request unchanged,
                                // beside the picked time, and goes through
                                // BridgeHandlerParser.parseParam before it is sent.
                                JSONObject paramObj = new JSONObject();
                                paramObj.put("serializeName", serializeName);
                                paramObj.put("dateTime", getTime(date));
                                mWebViewPresenter.send(BridgeHandlerParser.parseParam(paramObj), "timePickerJavascriptHandler");
                            }
                        });
                        timePickerView.show();
                    }
                });
            }
        }
    }

    /**
     * Uses the same yyyyMMddHHmmss pattern that parses the request, so a value sent back can be
     * passed in again as the starting time.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

}

/*
 * Shows a native year-month-day picker when the page calls "showCalendar", preselects a date from
 * the request and checks the user's choice against optional minimum and maximum dates before
 * answering. handle parses the params into a CalendarEntity and stores it, the old date string and
 * the callback in fields, then posts showTimePicker to the main looper, which reads those fields.
 * Only a choice inside the allowed range is sent back, formatted as yyyy-MM-dd; any other choice
 * shows a toast and sends nothing.
 */
package com.calrezo.commonframework.handler;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.common.view.pickerview.TimePickerView;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.google.gson.Gson;
import com.calrezo.commonframework.handler.model.BridgeHandlerParam;
import com.calrezo.commonframework.handler.model.BridgeHandlerParserModel;
import com.calrezo.commonframework.handler.model.CalendarEntity;
import com.calrezo.commonframework.handler.utils.BridgeHandlerParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarHandler implements BridgeHandler {
    public static final String SHOW_CALENDAR = "showCalendar";
    public static final String HANDLER_NAME = "calendarHandler";
    private Activity activity;
    /**
     * Replaced on every handle call, so a reply always goes to the most recent request.
     */
    private CallBackFunction callBackFunction;
    private BridgeHandlerParam bridgeHandlerParam;
    /**
     * Created in showTimePicker; parseDate relies on it, so dates can only be parsed after the
     * picker has been set up.
     */
    private SimpleDateFormat df;
    private String oldDateS;

    private CalendarEntity orderCalendarEntity;


    public CalendarHandler(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
        this.activity = (Activity) bridgeHandlerParam.getContext();
    }

    @Override
    public void handle(String data, CallBackFunction function) {
        // The picker is a view, so its creation is posted to the activity's main looper instead of
        // running where handle was called.
        Handler mHandler = new Handler(activity.getMainLooper());
        this.callBackFunction = function;
        BridgeHandlerParserModel bridgeHandlerParserModel = BridgeHandlerParser.convert(data);
        String apiName = bridgeHandlerParserModel.getApiName();
        JSONObject jsonObject = bridgeHandlerParserModel.getParamsObj();
        // When the params object is null, String.valueOf yields "null", which Gson maps to a null
        // entity; the code below then treats every date as absent.
        orderCalendarEntity = new Gson().fromJson(String.valueOf(jsonObject), CalendarEntity.class);
        if (orderCalendarEntity != null) {
            oldDateS = orderCalendarEntity.getDate();
        } else {
            oldDateS = null;
        }
        if (TextUtils.equals(apiName, SHOW_CALENDAR)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showTimePicker();
                }
            });
        }
    }

    private void showTimePicker() {
        TimePickerView pickerView = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        df = new SimpleDateFormat("yyyy-MM-dd");
        pickerView.setRange(1900, 2100);
        pickerView.setTitle("请选择日期");
        Date dateT = new Date(System.currentTimeMillis());
        String minDateS = orderCalendarEntity != null ? orderCalendarEntity.getMinDate() : null;
        String maxDateS = orderCalendarEntity != null ? orderCalendarEntity.getMaxDate() : null;
        Date oldDate = null;
        Date minDate = null;
        Date maxDate = null;
        // Without an old date the picker opens on today and the bounds are parsed only for
        // checking the choice; with an old date it opens on that date clamped into whichever
        // bounds are given, so an old date earlier than minDate opens the picker on minDate.
        if (TextUtils.isEmpty(oldDateS)) {
            pickerView.setTime(dateT);
            // parseDate falls back to the still-null local, so an unparsable bound is dropped
            // instead of enforced.
            minDate = TextUtils.isEmpty(minDateS) ? null : parseDate(minDate, minDateS);
            maxDate = TextUtils.isEmpty(maxDateS) ? null : parseDate(maxDate, maxDateS);
        } else {
            // Falls back to the current time, so oldDate is never null below even when the string
            // cannot be parsed.
            oldDate = parseDate(dateT, oldDateS);
            if (TextUtils.isEmpty(maxDateS) && TextUtils.isEmpty(minDateS)) {
                pickerView.setTime(oldDate);
            } else if (!TextUtils.isEmpty(minDateS) && TextUtils.isEmpty(maxDateS)) {
                minDate = parseDate(minDate, minDateS);

                if (minDate != null && oldDate.before(minDate)) {
                    pickerView.setTime(minDate);
                } else {
                    pickerView.setTime(oldDate);
                }
            } else if (TextUtils.isEmpty(minDateS) && !TextUtils.isEmpty(maxDateS)) {
                maxDate = parseDate(maxDate, maxDateS);
                if (maxDate != null && oldDate.after(maxDate)) {
                    pickerView.setTime(maxDate);
                } else {
                    pickerView.setTime(oldDate);
                }
            } else {
                minDate = parseDate(minDate, minDateS);
                maxDate = parseDate(maxDate, maxDateS);
                if (minDate != null && oldDate.before(minDate)) {
                    pickerView.setTime(minDate);
                } else if (maxDate != null && oldDate.after(maxDate)) {
                    pickerView.setTime(maxDate);
                } else {
                    pickerView.setTime(oldDate);
                }
            }
        }
        // Copied into finals so the listener can capture them.
        final Date finalMaxDate = maxDate;
        final Date finalMinDate = minDate;
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                pickerView.setTime(date);
                String dateS = df.format(date);
                // Each branch checks only the bounds that parsed; with neither bound, the choice
                // must lie after dateT, the moment the picker was built.
                if (finalMaxDate != null && finalMinDate != null) {
                    if (date.before(finalMinDate) || date.after(finalMaxDate)) {
                        MyToast.show(activity, "配送时间必须在" + minDateS + "至" + maxDateS + "之间，请重新选择");
                    } else {
                        callbackParameters(dateS);
                    }
                } else if (finalMaxDate != null && finalMinDate == null) {
                    if (date.after(finalMaxDate)) {
                        MyToast.show(activity, "配送时间必须在" + maxDateS + "之前，请重新选择");
                    } else {
                        callbackParameters(dateS);
                    }
                } else if (finalMaxDate == null && finalMinDate != null) {
                    if (date.before(finalMinDate)) {
                        MyToast.show(activity, "配送时间必须在" + minDateS + "之后，请重新选择");
                    } else {
                        callbackParameters(dateS);
                    }
                } else {
                    if (date.after(dateT)) {
                        callbackParameters(dateS);
                    } else {
                        MyToast.show(activity, "配送时间必须在今天之后，请重新选择");
                    }
                }
            }
        });
        pickerView.show();
    }

    /**
     * Returns fallback when the string does not match yyyy-MM-dd, letting each caller choose
     * between dropping the value by passing null or substituting the current time.
     */
    private Date parseDate(Date fallback, String date) {
        Date parsed = fallback;
        try {
            parsed = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Sends {"state":"0","data":{"date":timeS}} as a string through the callback stored by the
     * latest handle call.
     */
    private void callbackParameters(String timeS) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("state", "0");
        JSONObject json = new JSONObject();
        json.put("date", timeS);
        jsonObject.put("data", json);
        callBackFunction.onCallBack(String.valueOf(jsonObject));
    }
}

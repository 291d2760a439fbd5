/*
 * There are only getters, so values come from parsing. The dates stay strings and nothing here
 * checks them against the stated format.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 日历参数（日期格式 yyyy-MM-dd）
 */
public class CalendarEntity {
    private String date;
    private String minDate;
    private String maxDate;

    public String getDate() {
        return date;
    }

    public String getMinDate() {
        return minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }
}

/*
 * Carries a date-time string and a serialize name for a date picker request. Both default to empty
 * strings, and the two-argument constructor sets them in that order.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 获取日期的param
 */
public class DateTimePickerParam {

    /**
     * These fields are package-private rather than private, so classes in the model package can
     * read or write them without the setters.
     */
    String dateTime = "";
    String serializeName = "";

    public DateTimePickerParam() {

    }

    public DateTimePickerParam(String currentData, String serializerNameValue) {
        this.dateTime = currentData;
        this.serializeName = serializerNameValue;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getSerializeName() {
        return serializeName;
    }

    public void setSerializeName(String serializeName) {
        this.serializeName = serializeName;
    }
}

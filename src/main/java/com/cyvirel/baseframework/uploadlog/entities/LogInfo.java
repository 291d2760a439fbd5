/*
 * Holds one logged event's id, coordinates, attributes, time strategy, phone and uid as read-only
 * values. Instances come only from LogInfoBuilder, since both constructors are private; the
 * builder gathers values through chained calls and build passes them to a new LogInfo.
 */
package com.cyvirel.baseframework.uploadlog.entities;

import java.util.Map;

public class LogInfo {

    /**
     * 唯一标识当前事件
     */
    private String eventId;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * Set only through the builder, where it starts at Statistics.IN_TIME (1);
     * Statistics.UN_IN_TIME is 0.
     */
    private int timeStrategy;

    private String phone;
    private String uid;

    /**
     * The same map the builder received, not a copy, so later changes to that map show through
     * getAttrMap.
     */
    private Map<String, String> attrMap;

    private LogInfo(String eventId, String latitude, String longitude, Map<String, String> attrMap, int timeStrategy, String phone, String uid) {
        this.eventId = eventId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.attrMap = attrMap;
        this.timeStrategy = timeStrategy;
        this.phone = phone;
        this.uid = uid;
    }

    private LogInfo() {
    }

    public String getEventId() {
        return eventId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Map<String, String> getAttrMap() {
        return attrMap;
    }

    public int getTimeStrategy() {
        return timeStrategy;
    }


    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter returns this builder for chaining; fields never set stay null, and timeStrategy
     * stays IN_TIME.
     */
    public static class LogInfoBuilder {
        private String eventId;
        private String latitude;
        private String longitude;
        private String appName;
        private Map<String, String> attrMap;
        private int timeStrategy = Statistics.IN_TIME;
        private String phone;
        private String uid;

        public LogInfoBuilder() {

        }

        public LogInfoBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public LogInfoBuilder latitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public LogInfoBuilder longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public LogInfoBuilder attrMap(Map<String, String> attrMap) {
            this.attrMap = attrMap;
            return this;
        }

        public LogInfoBuilder timeStrategy(int timeStrategy) {
            this.timeStrategy = timeStrategy;
            return this;
        }

        public LogInfoBuilder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public LogInfoBuilder uid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Every call makes a new LogInfo from the current values, so one builder can produce
         * several instances.
         */
        public LogInfo build() {
            return new LogInfo(eventId, latitude, longitude, attrMap, timeStrategy, phone, uid);
        }
    }
}

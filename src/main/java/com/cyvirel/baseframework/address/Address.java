/*
 * A plain Serializable holder for an address chosen at three levels, with one getter and setter
 * per field and no checks, so any field stays null until it is set.
 */
package com.cyvirel.baseframework.address;

import java.io.Serializable;

/**
 * A chosen province, city and area, each with its name and code.
 */
public class Address implements Serializable {
    /**
     * Each level's name and code are separate strings; nothing here ties a name to its code or a
     * city to its province, so callers set each pair together.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}

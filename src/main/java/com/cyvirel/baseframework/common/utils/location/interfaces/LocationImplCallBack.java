package com.cyvirel.baseframework.common.utils.location.interfaces;

/**
 * @Description:负责获取定位数据
 */
public interface LocationImplCallBack {

    void setBaiDuLa(double baiDuLaResult);

    void setBaiDuLo(double baiDuLoResult);

    double getBaiDuLa();

    double getBaiDuLo();

    void setWgsLa(double BD09ToWGS84LatResult);

    void setWgsLo(double BD09ToWGS84LonResult);

    double getWgsLa();

    double getWgsLo();

    /**
     * Stores value under key, one of the coordinate keys of ConstantsLocation.
     */
    void saveToLocalCoordinates(String key, String value);
}

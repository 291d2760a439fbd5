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
     * This takes lo before la, the opposite of LocationFunction.saveLocationData. Swapping the
     * arguments mixes up the two values.
     */
    void saveToLocalCoordinates(String lo, String la);
}

/*
 * Carries two caller options for starting location: whether the resulting coordinates are saved
 * and whether GPS availability is checked first.
 */
package com.cyvirel.baseframework.common.utils.location.model;

/**
 * @Description:定位请求参数设置
 */
public class StartLocationRequest {

    /**
     * 是否保存定位坐标，默认 是
     */
    private boolean isSaveLocation = true;

    /**
     * 是否需要先检查gps是否可用
     */
    private boolean isNeedCheckGps = true;

    /**
     * The only constructor sets both flags, so the field defaults of true are always replaced by
     * the arguments.
     */
    public StartLocationRequest(boolean isSaveLocation, boolean isNeedCheckGps){
        this.isSaveLocation = isSaveLocation;
        this.isNeedCheckGps = isNeedCheckGps;
    }

    public boolean isSaveLocation() {
        return isSaveLocation;
    }

    public void setSaveLocation(boolean saveLocation) {
        isSaveLocation = saveLocation;
    }

    public boolean isNeedCheckGps() {
        return isNeedCheckGps;
    }

    public void setNeedCheckGps(boolean needCheckGps) {
        isNeedCheckGps = needCheckGps;
    }
}

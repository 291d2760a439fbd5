package com.baidu.location;

/**
 * Stand-in for Baidu's {@code com.baidu.location.LocationClientOption} (not served here): the
 * settings a {@link LocationClient} keeps; it reads the coordinate type and whether GPS may be used.
 */
public class LocationClientOption {
    private String coorType = "bd09ll";
    private boolean openGps;
    private String addrType;
    private boolean needAddress;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean locationNotify;
    private boolean ignoreKillProcess;
    private int scanSpan;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    /**
     * "bd09ll" (the default), "gcj02" or "wgs84".
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}

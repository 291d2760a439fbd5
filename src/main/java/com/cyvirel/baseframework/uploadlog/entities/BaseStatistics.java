/*
 * Wraps a batch of Statistics as the single body passed to UploadApi.upload; UploadService skips
 * any instance whose EVS list is empty.
 */
package com.cyvirel.baseframework.uploadlog.entities;

import java.util.List;

public class BaseStatistics {
    private List<Statistics> EVS;

    public BaseStatistics(List<Statistics> EVS) {
        this.EVS = EVS;
    }

    public List<Statistics> getEVS() {
        return EVS;
    }

    public void setEVS(List<Statistics> EVS) {
        this.EVS = EVS;
    }

    @Override
    public String toString() {
        return "BaseStatistics{" +
                "EVS=" + EVS +
                '}';
    }
}

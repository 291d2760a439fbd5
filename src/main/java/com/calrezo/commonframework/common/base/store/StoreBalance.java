/*
 * Holds a store's four balance amounts as strings with plain getters and setters; StoreInfo
 * carries one in its balance field, and this toString output appears nested inside StoreInfo's.
 */
package com.calrezo.commonframework.common.base.store;

public class StoreBalance {
    /**
     * Values stay strings, so arithmetic needs parsing and a null check for any field never set.
     */
    private String willDraw;
    private String onDrawing;
    private String cashInway;
    private String hasDraw;

    public String getWillDraw() {
        return willDraw;
    }

    public void setWillDraw(String willDraw) {
        this.willDraw = willDraw;
    }

    public String getOnDrawing() {
        return onDrawing;
    }

    public void setOnDrawing(String onDrawing) {
        this.onDrawing = onDrawing;
    }

    public String getCashInway() {
        return cashInway;
    }

    public void setCashInway(String cashInway) {
        this.cashInway = cashInway;
    }

    public String getHasDraw() {
        return hasDraw;
    }

    public void setHasDraw(String hasDraw) {
        this.hasDraw = hasDraw;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, e.g. willDraw='null'.
        return "StoreBalance{" +
                "willDraw='" + willDraw + '\'' +
                ", onDrawing='" + onDrawing + '\'' +
                ", cashInway='" + cashInway + '\'' +
                ", hasDraw='" + hasDraw + '\'' +
                '}';
    }
}

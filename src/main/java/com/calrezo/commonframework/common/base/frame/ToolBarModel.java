package com.calrezo.commonframework.common.base.frame;

/**
 * The texts a page shows in its toolbar's centre and right slots.
 */
public class ToolBarModel {
    private String centerText;
    private String rightText;

    /**
     * Any value is kept as given, null included.
     */
    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}

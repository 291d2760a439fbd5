package com.cyvirel.baseframework.photo.model;

/**
 * One local photo in the album grid: its path and whether it is selected.
 */
public class PhotoModel {
    private String url;
    /**
     * A new model starts unselected until the grid selects it.
     */
    private boolean isSelect;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

/*
 * Holds one store tag as five strings with plain getters and setters; StoreInfo keeps a list of
 * them in tagList and prints each through this toString.
 */
package com.calrezo.commonframework.common.base.store;

public class StoreTag {
    private String tagId;
    private String tagName;
    /**
     * A count kept as text, e.g. "12"; callers must parse it and handle null or non-numeric values
     * themselves.
     */
    private String goodsCount;
    private String type;
    /**
     * Also a string, so "10" sorts before "2" under String comparison.
     */
    private String tagSort;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagSort() {
        return tagSort;
    }

    public void setTagSort(String tagSort) {
        this.tagSort = tagSort;
    }

    @Override
    public String toString() {
        // Each value is quoted, so an unset field prints as tagName='null'.
        return "StoreTag{" +
                "tagId='" + tagId + '\'' +
                ", tagName='" + tagName + '\'' +
                ", goodsCount='" + goodsCount + '\'' +
                ", type='" + type + '\'' +
                ", tagSort='" + tagSort + '\'' +
                '}';
    }
}

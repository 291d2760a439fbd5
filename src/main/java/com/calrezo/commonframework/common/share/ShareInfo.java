/*
 * Implementing Serializable lets a whole instance be put into an Intent or Bundle extra. Each
 * field has a plain getter and setter with no checks, so any field that was never set reads as
 * null.
 */
package com.calrezo.commonframework.common.share;

import java.io.Serializable;

/**
 * What a page shares: title, text, link (titleUrl), image and, for QZone, the site's name and
 * link.
 */
public class ShareInfo implements Serializable {
    private String imgUrl;
    private String title;
    private String titleUrl;
    private String text;
    /**
     * site and siteUrl are independent of title and titleUrl; setting one pair leaves the other
     * unset.
     */
    private String site;
    private String siteUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}

/*
 * Describes one icon entry as eleven string fields with plain getters and setters. StoreInfo holds
 * four separate lists of these, and each list prints through this toString when StoreInfo is
 * printed. No field is checked or converted, so a URL, sort key or version comes back exactly as
 * it was set, possibly null.
 */
package com.calrezo.commonframework.common.base.store;

public class StoreIcon {
    private String iconId;
    private String iconsUrl;
    private String paramContent;
    private String brief;
    private String title;
    private String targetMod;
    private String targetURL;
    /**
     * Kept as a string: if icons are ordered by it with String comparison, "10" sorts before "9",
     * so numeric order needs parsing first.
     */
    private String sortid;
    /**
     * Also a string; comparing versions needs parsing, since "1.10" compares less than "1.9" as
     * text.
     */
    private String version;
    private String locationEnDes;
    private String modulePosition;

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconsUrl() {
        return iconsUrl;
    }

    public void setIconsUrl(String iconsUrl) {
        this.iconsUrl = iconsUrl;
    }

    public String getParamContent() {
        return paramContent;
    }

    public void setParamContent(String paramContent) {
        this.paramContent = paramContent;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetMod() {
        return targetMod;
    }

    public void setTargetMod(String targetMod) {
        this.targetMod = targetMod;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    public String getSortid() {
        return sortid;
    }

    public void setSortid(String sortid) {
        this.sortid = sortid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocationEnDes() {
        return locationEnDes;
    }

    public void setLocationEnDes(String locationEnDes) {
        this.locationEnDes = locationEnDes;
    }

    public String getModulePosition() {
        return modulePosition;
    }

    public void setModulePosition(String modulePosition) {
        this.modulePosition = modulePosition;
    }

    @Override
    public String toString() {
        // Quotes every value, so an unset field prints as title='null', the same as the text
        // "null"; fields appear in declaration order.
        return "StoreIcon{" +
                "iconId='" + iconId + '\'' +
                ", iconsUrl='" + iconsUrl + '\'' +
                ", paramContent='" + paramContent + '\'' +
                ", brief='" + brief + '\'' +
                ", title='" + title + '\'' +
                ", targetMod='" + targetMod + '\'' +
                ", targetURL='" + targetURL + '\'' +
                ", sortid='" + sortid + '\'' +
                ", version='" + version + '\'' +
                ", locationEnDes='" + locationEnDes + '\'' +
                ", modulePosition='" + modulePosition + '\'' +
                '}';
    }
}

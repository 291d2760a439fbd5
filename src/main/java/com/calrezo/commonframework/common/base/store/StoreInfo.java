/*
 * Carries what the app holds about one store: identity, address and region, delivery settings,
 * membership level, share data, template, tags and four icon lists. StoreInfoUtils builds it with
 * JsonUtils.parseJson from the JSON string it keeps in shared preferences, then caches the result.
 * Every scalar field is a String, including coordinates, fees and levels, so callers parse and
 * null-check before computing. Nested StoreBalance, ShareInfo and StoreTemplate objects and the
 * lists are held by reference, and toString nests their own toString output.
 */
package com.calrezo.commonframework.common.base.store;

import com.calrezo.commonframework.common.share.ShareInfo;

import java.util.List;

public class StoreInfo {
    /**
     * Every field starts null and stays null until a setter runs or parsing fills it; no field has
     * a default.
     */
    private String storeId;
    /**
     * Strings are stored exactly as set, with no trimming, validation or URL checks in this class.
     */
    private String dbarUrl;
    private String storeUrl;
    private String storeName;
    private String storeLogourl;
    private String storeAddr;
    private String storeType;
    /**
     * The text fields area, provinceName and cityName sit beside the separate provinceId, cityId
     * and areaId fields; nothing here keeps a name and its id consistent.
     */
    private String area;
    private String provinceName;
    /**
     * Audit status is an opaque string; this class defines no allowed values.
     */
    private String licenseAuditStatus;
    private String cityName;
    private String storeOwnerName;
    /**
     * Independent of the willDraw inside balance: setting one leaves the other unchanged, so the
     * two can disagree.
     */
    private String willDraw;
    private String weixin;
    private String brief;
    /**
     * Coordinate strings such as "31.23" need Double.parseDouble before any distance math, and
     * that call throws on null or on text that is not a number.
     */
    private String latitude;
    private String longitude;
    private String coordType;
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Fee and minimum price are strings too; parsing them as BigDecimal keeps cents exact, whereas
     * double turns 0.1 plus 0.2 into 0.30000000000000004.
     */
    private String toHomeFee;
    private String minTotalPrice;
    private String toHomeArea;
    /**
     * Start, end and delivery times are raw strings with no format enforced here; as text "10:00"
     * compares less than "9:30", so ordering needs a consistent zero-padded layout or real
     * parsing.
     */
    private String toHomeStarTime;
    private String toHomeEndTime;
    private String toHomeDeliveryTime;
    /**
     * Status is a string; no set of allowed values is defined here.
     */
    private String toHomeStatus;
    /**
     * Null when the source carries no balance; getBalance then returns null, so a chained call
     * like getBalance().getWillDraw() needs a guard.
     */
    private StoreBalance balance;//余额
    private String cardName;//名片名称
    /**
     * Held by reference like balance; null unless set.
     */
    private ShareInfo shareInfo;//分享信息
    private String rangeId;//	渠道ID
    /**
     * Kept beside rangeId and rangeName with no link enforced between the three.
     */
    private String rangeNum;
    private String rangeName;//	渠道名称
    private List<StoreTag> tagList;//	门店标签
    private String storeTemplateId;//模板id
    private String storeTemplateName;//模板name
    /**
     * Separate from storeTemplateId and storeTemplateName; the object and those two strings can
     * describe different templates if they are set apart.
     */
    private StoreTemplate templateInfo;//模板信息
    /**
     * wxdbarUrl and dbarUrl are two distinct fields; setting one never fills the other.
     */
    private String wxdbarUrl;
    private String shopSignUrl;
    /**
     * Level type, name, icon and introduction link are four independent strings; none is derived
     * from another.
     */
    private String memberLevelType;//等级
    private String memberLevelName;//等级名称
    private String memberLevelIcon;//	等级图标
    private String memberIntroductionUrl;//	会员介绍
    /**
     * Star level is a string such as "4", so numeric comparison needs Integer.parseInt first.
     */
    private String starLevel;//星级
    /**
     * The four icon lists share the StoreIcon type but are separate fields; an icon added to one
     * list does not appear in the others unless added there too.
     */
    private List<StoreIcon> actionMainIconsList;//行动主图
    private List<StoreIcon> carouselShopIconsList;//门店轮播
    private List<StoreIcon> advertLiIconsList;//广告li
    private List<StoreIcon> bootShopIconsList;//超级引导门店

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDbarUrl() {
        return dbarUrl;
    }

    public void setDbarUrl(String dbarUrl) {
        this.dbarUrl = dbarUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogourl() {
        return storeLogourl;
    }

    public void setStoreLogourl(String storeLogourl) {
        this.storeLogourl = storeLogourl;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getLicenseAuditStatus() {
        return licenseAuditStatus;
    }

    public void setLicenseAuditStatus(String licenseAuditStatus) {
        this.licenseAuditStatus = licenseAuditStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStoreOwnerName() {
        return storeOwnerName;
    }

    public void setStoreOwnerName(String storeOwnerName) {
        this.storeOwnerName = storeOwnerName;
    }

    public String getWillDraw() {
        return willDraw;
    }

    public void setWillDraw(String willDraw) {
        this.willDraw = willDraw;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCoordType() {
        return coordType;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getToHomeFee() {
        return toHomeFee;
    }

    public void setToHomeFee(String toHomeFee) {
        this.toHomeFee = toHomeFee;
    }

    /**
     * Returns the raw text; it may be null or empty, and neither case means zero.
     */
    public String getMinTotalPrice() {
        return minTotalPrice;
    }

    public void setMinTotalPrice(String minTotalPrice) {
        this.minTotalPrice = minTotalPrice;
    }

    public String getToHomeArea() {
        return toHomeArea;
    }

    public void setToHomeArea(String toHomeArea) {
        this.toHomeArea = toHomeArea;
    }

    public String getToHomeStarTime() {
        return toHomeStarTime;
    }

    public void setToHomeStarTime(String toHomeStarTime) {
        this.toHomeStarTime = toHomeStarTime;
    }

    public String getToHomeEndTime() {
        return toHomeEndTime;
    }

    public void setToHomeEndTime(String toHomeEndTime) {
        this.toHomeEndTime = toHomeEndTime;
    }

    public String getToHomeDeliveryTime() {
        return toHomeDeliveryTime;
    }

    public void setToHomeDeliveryTime(String toHomeDeliveryTime) {
        this.toHomeDeliveryTime = toHomeDeliveryTime;
    }

    public String getToHomeStatus() {
        return toHomeStatus;
    }

    public void setToHomeStatus(String toHomeStatus) {
        this.toHomeStatus = toHomeStatus;
    }

    /**
     * Returns the held object itself, so setters called on it change this StoreInfo's balance.
     */
    public StoreBalance getBalance() {
        return balance;
    }

    public void setBalance(StoreBalance balance) {
        this.balance = balance;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Keeps the caller's ShareInfo reference rather than a copy.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getRangeId() {
        return rangeId;
    }

    public void setRangeId(String rangeId) {
        this.rangeId = rangeId;
    }

    public String getRangeNum() {
        return rangeNum;
    }

    public void setRangeNum(String rangeNum) {
        this.rangeNum = rangeNum;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

    /**
     * Returns the stored list, not a copy, and may return null; iterate only after a null check.
     */
    public List<StoreTag> getTagList() {
        return tagList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setTagList(List<StoreTag> tagList) {
        this.tagList = tagList;
    }

    public String getStoreTemplateId() {
        return storeTemplateId;
    }

    public void setStoreTemplateId(String storeTemplateId) {
        this.storeTemplateId = storeTemplateId;
    }

    public String getStoreTemplateName() {
        return storeTemplateName;
    }

    public void setStoreTemplateName(String storeTemplateName) {
        this.storeTemplateName = storeTemplateName;
    }

    /**
     * Returns the stored template object, or null when none was set.
     */
    public StoreTemplate getTemplateInfo() {
        return templateInfo;
    }

    public void setTemplateInfo(StoreTemplate templateInfo) {
        this.templateInfo = templateInfo;
    }

    public String getWxdbarUrl() {
        return wxdbarUrl;
    }

    public void setWxdbarUrl(String wxdbarUrl) {
        this.wxdbarUrl = wxdbarUrl;
    }

    public String getShopSignUrl() {
        return shopSignUrl;
    }

    public void setShopSignUrl(String shopSignUrl) {
        this.shopSignUrl = shopSignUrl;
    }

    public String getMemberLevelType() {
        return memberLevelType;
    }

    public void setMemberLevelType(String memberLevelType) {
        this.memberLevelType = memberLevelType;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public String getMemberLevelIcon() {
        return memberLevelIcon;
    }

    public void setMemberLevelIcon(String memberLevelIcon) {
        this.memberLevelIcon = memberLevelIcon;
    }

    public String getMemberIntroductionUrl() {
        return memberIntroductionUrl;
    }

    public void setMemberIntroductionUrl(String memberIntroductionUrl) {
        this.memberIntroductionUrl = memberIntroductionUrl;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * Each icon-list getter returns its own stored list directly, or null; an empty list and an
     * absent one differ, so check both before showing a section.
     */
    public List<StoreIcon> getActionMainIconsList() {
        return actionMainIconsList;
    }

    /**
     * Keeps the given list reference; the carousel, advert and boot-shop setters below follow the
     * same rule.
     */
    public void setActionMainIconsList(List<StoreIcon> actionMainIconsList) {
        this.actionMainIconsList = actionMainIconsList;
    }

    public List<StoreIcon> getCarouselShopIconsList() {
        return carouselShopIconsList;
    }

    public void setCarouselShopIconsList(List<StoreIcon> carouselShopIconsList) {
        this.carouselShopIconsList = carouselShopIconsList;
    }

    public List<StoreIcon> getAdvertLiIconsList() {
        return advertLiIconsList;
    }

    public void setAdvertLiIconsList(List<StoreIcon> advertLiIconsList) {
        this.advertLiIconsList = advertLiIconsList;
    }

    public List<StoreIcon> getBootShopIconsList() {
        return bootShopIconsList;
    }

    /**
     * Replaces the whole list reference; passing null clears it.
     */
    public void setBootShopIconsList(List<StoreIcon> bootShopIconsList) {
        this.bootShopIconsList = bootShopIconsList;
    }

    @Override
    public String toString() {
        // Builds a one-line dump: strings are quoted, while balance, shareInfo, templateInfo and
        // the lists print unquoted through their own toString. With storeId "12" and balance
        // unset, output starts StoreInfo{storeId='12' and later contains balance=null; a set
        // balance prints as balance=StoreBalance{willDraw='5', and so on. Long icon lists make
        // this string large.
        return "StoreInfo{" +
                "storeId='" + storeId + '\'' +
                ", dbarUrl='" + dbarUrl + '\'' +
                ", storeUrl='" + storeUrl + '\'' +
                ", storeName='" + storeName + '\'' +
                ", storeLogourl='" + storeLogourl + '\'' +
                ", storeAddr='" + storeAddr + '\'' +
                ", storeType='" + storeType + '\'' +
                ", area='" + area + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", licenseAuditStatus='" + licenseAuditStatus + '\'' +
                ", cityName='" + cityName + '\'' +
                ", storeOwnerName='" + storeOwnerName + '\'' +
                ", willDraw='" + willDraw + '\'' +
                ", weixin='" + weixin + '\'' +
                ", brief='" + brief + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", coordType='" + coordType + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", toHomeFee='" + toHomeFee + '\'' +
                ", minTotalPrice='" + minTotalPrice + '\'' +
                ", toHomeArea='" + toHomeArea + '\'' +
                ", toHomeStarTime='" + toHomeStarTime + '\'' +
                ", toHomeEndTime='" + toHomeEndTime + '\'' +
                ", toHomeDeliveryTime='" + toHomeDeliveryTime + '\'' +
                ", toHomeStatus='" + toHomeStatus + '\'' +
                ", balance=" + balance +
                ", cardName='" + cardName + '\'' +
                ", shareInfo=" + shareInfo +
                ", rangeId='" + rangeId + '\'' +
                ", rangeNum='" + rangeNum + '\'' +
                ", rangeName='" + rangeName + '\'' +
                ", tagList=" + tagList +
                ", storeTemplateId='" + storeTemplateId + '\'' +
                ", storeTemplateName='" + storeTemplateName + '\'' +
                ", templateInfo=" + templateInfo +
                ", wxdbarUrl='" + wxdbarUrl + '\'' +
                ", shopSignUrl='" + shopSignUrl + '\'' +
                ", memberLevelType='" + memberLevelType + '\'' +
                ", memberLevelName='" + memberLevelName + '\'' +
                ", memberLevelIcon='" + memberLevelIcon + '\'' +
                ", memberIntroductionUrl='" + memberIntroductionUrl + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", actionMainIconsList=" + actionMainIconsList +
                ", carouselShopIconsList=" + carouselShopIconsList +
                ", advertLiIconsList=" + advertLiIconsList +
                ", bootShopIconsList=" + bootShopIconsList +
                '}';
    }
}

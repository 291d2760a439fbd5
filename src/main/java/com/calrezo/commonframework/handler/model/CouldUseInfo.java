/*
 * Plain bean of user and account attributes. Every attribute is stored as a String with a getter
 * and a setter and no validation, including the flag-like fields for new-customer and authorised
 * status. Nothing here converts or checks the values, so callers decide how to read flags and
 * identifiers, and any string, including null, can be stored in any field.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 用户信息实体类
 */
public class CouldUseInfo {
    /**
     * Kept as text rather than a boolean, so any string, or null, can be set here.
     */
    private String isNewCustomerAcount;//是否是新客
    private String isAuthroized;//是否有授权
    private String areaId;//地区Id
    private String buyerSelDeptId;//部门Id
    private String buyerSelNtCno;//连锁Id
    private String areaName;//地区名称
    /**
     * Held as a free-form string with no format enforced.
     */
    private String sdkVersion;//sdk版本号
    /**
     * The accessors are getSuorce and setSuorce, so bean-style tools see this property under the
     * name suorce.
     */
    private String suorce;

    public String getSuorce() {
        return suorce;
    }

    public void setSuorce(String suorce) {
        this.suorce = suorce;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }


    public String getIsNewCustomerAcount() {
        return isNewCustomerAcount;
    }

    public void setIsNewCustomerAcount(String isNewCustomerAcount) {
        this.isNewCustomerAcount = isNewCustomerAcount;
    }

    public String getIsAuthroized() {
        return isAuthroized;
    }

    public void setIsAuthroized(String isAuthroized) {
        this.isAuthroized = isAuthroized;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getBuyerSelDeptId() {
        return buyerSelDeptId;
    }

    public void setBuyerSelDeptId(String buyerSelDeptId) {
        this.buyerSelDeptId = buyerSelDeptId;
    }

    public String getBuyerSelNtCno() {
        return buyerSelNtCno;
    }

    public void setBuyerSelNtCno(String buyerSelNtCno) {
        this.buyerSelNtCno = buyerSelNtCno;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}

/*
 * Mutable bean holding the four strings of a card-binding form, each with a plain getter and
 * setter and no validation, so it carries whatever was set, null included. It implements
 * Serializable, and since every field is a String, it can be put into an Intent extra as a whole.
 */
package com.soltador.ipaysdk.model;

import java.io.Serializable;

/**
 * 绑卡请求, 在绑卡各页面间以 "BCReq" 传递
 */
public class BindCardRequest implements Serializable {
    private String cardno;
    private String name;
    private String identitynum;
    private String phone;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentitynum() {
        return identitynum;
    }

    public void setIdentitynum(String identitynum) {
        this.identitynum = identitynum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Holds push target fields under two spellings, long names and short keys, each pair set
 * separately. Every short getter returns its short field unless that field is null or empty, and
 * otherwise falls back to the long field.
 */
package com.calrezo.commonframework.push.model;

import java.io.Serializable;

public class TargetCondition implements Serializable {

    /**
     * 目标对象ID
     */
    private String targetId;
    /**
     * 跳转目标
     */
    private String targetMod;
    /**
     * 不确定业务字段
     */
    private String targetParams;

    /**
     * 头部
     */
    private String targetTitle;
    /**
     * URL 外跳内容
     */
    private String targetURL;

    private String td;  //目标对象ID
    private String tm;  //跳转目标
    private String tp;  //不确定业务字段
    private String tt;  //头部
    private String tu;  //URL 跳转内容


    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTd(String td) {
        this.td = td;
    }

    public void setTargetMod(String targetMod) {
        this.targetMod = targetMod;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTargetParams(String targetParams) {
        this.targetParams = targetParams;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    public void setTu(String tu) {
        this.tu = tu;
    }

    /**
     * For example, td "" and targetId "42" returns "42"; if both are empty, the long field's value
     * is returned.
     */
    public String getTd() {
        if (isNull(td)) {
            return targetId;
        }
        return td;
    }


    public String getTm() {
        if (isNull(tm)) {
            return targetMod;
        }
        return tm;
    }

    public String getTp() {
        if (isNull(tp)) {
            return targetParams;
        }
        return tp;
    }


    public String getTt() {
        if (isNull(tt)) {
            return targetTitle;
        }
        return tt;
    }


    public String getTu() {
        if (isNull(tu)) {
            return targetURL;
        }
        return tu;
    }

    /**
     * An empty string counts as unset, the same as null.
     */
    private boolean isNull(String content) {
        return content == null || "".equals(content);
    }


    @Override
    public String toString() {
        // Built from the short getters, so fallback values appear. The title is printed without a
        // label, and targetParams has no colon.
        return "targetId:" + getTd() + "|targetMod:" + getTm() + "|targetParams" + getTp() + "|" + getTt() + "|targetURL:" + getTu();
    }

}

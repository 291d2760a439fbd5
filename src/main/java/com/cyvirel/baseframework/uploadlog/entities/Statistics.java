/*
 * Holds one statistics event: device, app, network and location fields filled in by init, plus the
 * event's name, id, timestamp, attributes and in-time flag. UploadService turns it into JSON for
 * the request body and for the content column of a pending row, uses tid as the row id and parses
 * tm into update_time. Setters let callers fill the event fields and replace any value init wrote.
 */
package com.cyvirel.baseframework.uploadlog.entities;

import android.content.Context;
import android.os.Build;

import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.common.utils.SharePreferenceUtils;
import com.cyvirel.baseframework.common.utils.location.LocationUtils;
import com.cyvirel.baseframework.uploadlog.common.LogConstants;

import java.util.Arrays;

public class Statistics {


    /**
     * Values for inTime; a new instance starts at 0, UN_IN_TIME, until setInTime changes it.
     */
    public static final int IN_TIME = 1;
    public static final int UN_IN_TIME = 0;

    public String OS;
    public String DVID;
    public String DVUA;
    public String APPNAME;
    public String VER;
    public String CHL;
    public String NT;
    public String OM;
    public String SN;
    public String ROM;
    public String CITY;
    public String LIT;
    public String LAT;
    public String TK;
    public String nm;
    /**
     * Becomes the _id primary key when the event is stored; rows with an empty id are left out
     * when UploadService builds a batch.
     */
    public String tid;
    /**
     * Must match the pattern yyyy-MM-dd HH:mm:ss.SSS that insertIntoDataBase parses; otherwise a
     * failed single upload is not stored.
     */
    public String tm;
    /**
     * Printed element by element in toString through Arrays.toString, which prints null for a null
     * array.
     */
    private Attribute[] atts;
    private int inTime;

    /**
     * 穿件数据之前的初始化操作
     *
     * @param ctx
     */
    public void init(Context ctx) {
        if (ctx != null) {
            Context applicationContext = ctx.getApplicationContext();
            this.OS = Build.VERSION.RELEASE;
            this.DVID = Platform.getEquipmentId(applicationContext);
            this.DVUA = Build.MODEL;
            // The version name is appended to the constant with no separator.
            this.APPNAME = LogConstants.APP_NAME + Platform.getVersionName(applicationContext);
            this.VER = String.valueOf(Platform.getVersionCode(applicationContext));
            this.CHL = Platform.getChannelId(applicationContext);
            this.NT = Platform.getNetWorkTypeName(applicationContext);
            this.OM = Platform.getOperatorName(applicationContext);
            this.SN = Platform.getIMSI(applicationContext);
            this.ROM = Platform.getDeviceId(applicationContext);
            // CITY, PHONE and UID are set to empty strings rather than looked up.
            this.CITY = "";
            // Latitude goes to LAT and longitude to LIT, each turned to text with String.valueOf.
            this.LAT = String.valueOf(LocationUtils.INSTANCE.getWgsLa());
            this.LIT = String.valueOf(LocationUtils.INSTANCE.getWgsLo());
            // Read from the shared-preference entry named token.
            this.TK = SharePreferenceUtils.getString(applicationContext, "token");
            this.PHONE = "";
            this.UID = "";
        }
    }

    //手机号
    public String PHONE;
    //工号
    public String UID;

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getInTime() {
        return inTime;
    }

    public void setInTime(int inTime) {
        this.inTime = inTime;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLIT() {
        return LIT;
    }

    public void setLIT(String LIT) {
        this.LIT = LIT;
    }

    public String getLAT() {
        return LAT;
    }

    public void setLAT(String LAT) {
        this.LAT = LAT;
    }

    public String getTK() {
        return TK;
    }

    public void setTK(String TK) {
        this.TK = TK;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public Attribute[] getAtts() {
        return atts;
    }

    public void setAtts(Attribute[] atts) {
        this.atts = atts;
    }

    public String getOS() {
        return OS;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public String getDVID() {
        return DVID;
    }

    public void setDVID(String DVID) {
        this.DVID = DVID;
    }

    public String getDVUA() {
        return DVUA;
    }

    public void setDVUA(String DVUA) {
        this.DVUA = DVUA;
    }

    public String getAPPNAME() {
        return APPNAME;
    }

    public void setAPPNAME(String APPNAME) {
        this.APPNAME = APPNAME;
    }

    public String getVER() {
        return VER;
    }

    public void setVER(String VER) {
        this.VER = VER;
    }

    public String getCHL() {
        return CHL;
    }

    public void setCHL(String CHL) {
        this.CHL = CHL;
    }

    public String getNT() {
        return NT;
    }

    public void setNT(String NT) {
        this.NT = NT;
    }

    public String getOM() {
        return OM;
    }

    public void setOM(String OM) {
        this.OM = OM;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getROM() {
        return ROM;
    }

    public void setROM(String ROM) {
        this.ROM = ROM;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    /**
     * Lists every field except PHONE and UID; UploadService writes this text to the log after a
     * successful upload.
     */
    @Override
    public String toString() {
        return "Statistics{" +
                "inTime=" + inTime +
                ", OS='" + OS + '\'' +
                ", DVID='" + DVID + '\'' +
                ", DVUA='" + DVUA + '\'' +
                ", APPNAME='" + APPNAME + '\'' +
                ", VER='" + VER + '\'' +
                ", CHL='" + CHL + '\'' +
                ", NT='" + NT + '\'' +
                ", OM='" + OM + '\'' +
                ", SN='" + SN + '\'' +
                ", ROM='" + ROM + '\'' +
                ", CITY='" + CITY + '\'' +
                ", LIT='" + LIT + '\'' +
                ", LAT='" + LAT + '\'' +
                ", TK='" + TK + '\'' +
                ", nm='" + nm + '\'' +
                ", tid='" + tid + '\'' +
                ", tm='" + tm + '\'' +
                ", atts=" + Arrays.toString(atts) +
                '}';
    }
}

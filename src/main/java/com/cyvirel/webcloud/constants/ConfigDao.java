/*
 * Keeps app settings and login state in the private SharedPreferences file "eaec.conf", with a
 * getter and setter for each key. getInstance builds one shared instance from the context held by
 * LocalInfoControlCenter, and that context must exist before the first call. Every setter writes
 * through the same Editor and calls commit, so the write finishes before the setter returns. The
 * cookie and the login entity are also cached in fields. Their getters read the file only while
 * the cache is empty, and their setters update the cache and the file together.
 */
package com.cyvirel.webcloud.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvirel.webcloud.entity.LoginEntity;
import com.cyvirel.webcloud.utils.JsonUtils;
import com.calrezo.commonframework.common.base.user.LocalInfoControlCenter;

/**
 * 生意管家中的偏好设置
 */
public class ConfigDao {

    /**
     * Created lazily by getInstance; stays null until the first call.
     */
    private static ConfigDao sInstance;
    private final SharedPreferences mSharePref;
    /**
     * One Editor shared by every setter; each put is followed by its own commit, which runs on the
     * caller's thread.
     */
    private final SharedPreferences.Editor mEditor;
    // shareprefence文件名称
    private final String SETTING_INFOS = "eaec.conf";

    private ConfigDao(Context context) {
        mSharePref = context.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
        mEditor = mSharePref.edit();
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public int getSdkConfig() {
        return mSharePref.getInt("user_sdkConfig", 0);
    }

    public void setSdkConfig(int code){
        mEditor.putInt("user_sdkConfig", code).commit();
    }
    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static ConfigDao getInstance() {
        if (sInstance == null) {
            synchronized (ConfigDao.class) {
                if (sInstance == null) {
                    sInstance = new ConfigDao(LocalInfoControlCenter.INSTANCES.getContext());
                }
            }
        }
        return sInstance;
    }

    public void setHasNewVersion(boolean has) {
        mEditor.putBoolean("is_new_version", has).commit();
    }

    public boolean isHaveNewVersion() {
        return mSharePref.getBoolean("is_new_version", false);
    }

    public void setNewVersionUrl(String url){
        mEditor.putString("new_version_url", url).commit();
    }

    public String getNewVersionUrl(){
        // Defaults to null when unset, unlike the tip, Webank and RongCloud getters, which default
        // to "".
        return mSharePref.getString("new_version_url", null);
    }

    public void setIsSaveAccount(boolean isSave) {
        mEditor.putBoolean("is_save_account", isSave).commit();
    }

    public boolean isSaveAccount() {
        return mSharePref.getBoolean("is_save_account", false);
    }

    public void setPwd(String pwd){
        mEditor.putString("user_pwd", pwd).commit();
    }

    public String getPwd(){
        return mSharePref.getString("user_pwd", null);
    }

    public void setAccount(String account){
        mEditor.putString("user_account", account).commit();
    }

    public String getAccount(){
        return mSharePref.getString("user_account", null);
    }

    /**
     * In-memory copy of the stored cookie, filled by setCookie or lazily by getCookie.
     */
    private String jsessionId ;

    public void setCookie(String cookie){
        jsessionId = cookie;
        mEditor.putString("user_cookie", cookie).commit();
    }

    /**
     * Reads the file only when the cache is null or empty, so after a restart the first call loads
     * the saved cookie. If nothing was saved, it caches "", which is still empty, so every later
     * call reads the file again.
     */
    public String getCookie(){
        if(TextUtils.isEmpty(jsessionId)){
            jsessionId =  mSharePref.getString("user_cookie", "");
        }
        return jsessionId;
    }

    public String getVersionTips(){
        // The key is spelled "new_verison_content" here and in setVersionTips, and both must
        // match.
        return mSharePref.getString("new_verison_content", "");
    }

    public void setVersionTips(String tips){
        mEditor.putString("new_verison_content", tips).commit();
    }

    /**
     * Parsed login entity cached after the first read or the last set; null means unset or not yet
     * parsed.
     */
    private LoginEntity loginEntity;

    /**
     * Parses the JSON saved under "user_login_info" only while the cache is null. If
     * JsonUtils.fromJson yields null, the cache stays null and the next call parses again.
     */
    public LoginEntity getLoginInfo(){
        if(loginEntity == null){
            String info = mSharePref.getString("user_login_info", "");
            loginEntity = JsonUtils.fromJson(info, LoginEntity.class);
        }
        return loginEntity;
    }

    /**
     * A non-null entity is serialised to JSON and committed. Null clears both the cache and the
     * stored key, so a later getLoginInfo parses "" instead of stale data.
     */
    public void setLoginInfo(LoginEntity entity){
        loginEntity = entity;
        if(loginEntity != null){
            String info = JsonUtils.toJson(loginEntity);
            mEditor.putString("user_login_info", info).commit();
            if (!TextUtils.isEmpty(entity.jsessionId)) {
            }
        } else {
            mEditor.remove("user_login_info").commit();
        }
    }

    public String getWebankSign() {
        return mSharePref.getString("webank_sign", "");
    }

    public void setWebankSign(String sign){
        mEditor.putString("webank_sign", sign).commit();
    }

    public String getWebankNonce() {
        return mSharePref.getString("webank_nonce", "");
    }

    public void setWebankNonce(String nonce){
        mEditor.putString("webank_nonce", nonce).commit();
    }

    public String getWebankUA() {
        return mSharePref.getString("webank_ua", "");
    }

    public void setWebankUA(String ua){
        mEditor.putString("webank_ua", ua).commit();
    }
    public String getRongCloudToken() {
        return mSharePref.getString("rong_token", "");
    }

    public void setRongCloudToken(String token){
        mEditor.putString("rong_token", token).commit();
    }
}

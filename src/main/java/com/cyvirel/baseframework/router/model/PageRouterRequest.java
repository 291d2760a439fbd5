/*
 * Carries one routing request: its scheme, an alias used as the path, a parameter Bundle, a
 * request code and a start-mode flag, plus an optional alias interceptor and two linked requests.
 * It is created through the Builder or the constructors and read by scheme handlers, which match
 * on getScheme and getPath. ImplComponentsSchemeHandler hands the backup request to the backup
 * handler when no component handled the path. The uri field is set only through setUri.
 */
package com.cyvirel.baseframework.router.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvirel.baseframework.router.interfaces.IAliasInterceptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageRouterRequest implements Serializable {

    public static final String ENTITY_JSON_STRING = "entity_json_string";
    /**
     * Never filled by a constructor or the Builder; it stays null until setUri is called.
     */
    private Uri uri;
    private String scheme;
    /**
     * -1 means no request code was given; the constructors and Builder that omit one leave this
     * default.
     */
    private int requestCode = -1;
    private Bundle paramBundle;//各个组件所需要用的参数
    //path
    private String alias;
    /**
     * Same -1 default as requestCode; only the Builder and setStartModeFlag change it.
     */
    private int startModeFlag = -1;

    /**
     * When set, it rewrites the alias on every read through getAlias and getPath; the stored alias
     * itself is never changed.
     */
    private IAliasInterceptor aliasInterceptor;


    private PageRouterRequest backPageRouterRequest;
    /**
     * Passed by ImplComponentsSchemeHandler to the backup scheme handler in place of this request,
     * so it may be null if no backup request was built.
     */
    private PageRouterRequest backUpPageRouterRequest;

    /**
     * Leaves every reference field null and both int fields at -1, so callers must set at least
     * scheme and alias before routing.
     */
    public PageRouterRequest() {

    }

    /**
     * Copies every Builder field except uri, which the Builder does not hold.
     */
    public PageRouterRequest(Builder builder) {
        this.alias = builder.alias;
        this.startModeFlag = builder.startModeFlag;
        this.paramBundle = builder.paramBundle;
        this.requestCode = builder.requestCode;
        this.scheme = builder.scheme;
        this.aliasInterceptor = builder.aliasInterceptor;
        this.backPageRouterRequest = builder.backPageRouterRequest;
        this.backUpPageRouterRequest = builder.backUpPageRouterRequest;
    }

    public PageRouterRequest(String alias) {
        this.alias = alias;
    }

    public PageRouterRequest(String alias, Bundle paramBundle) {
        this.alias = alias;
        this.paramBundle = paramBundle;
    }

    public PageRouterRequest(String alias, Bundle paramBundle, int requestCode) {
        this.alias = alias;
        this.paramBundle = paramBundle;
        this.requestCode = requestCode;
    }

    public PageRouterRequest(String scheme, String alias, Bundle paramBundle, int requestCode) {
        this.scheme = scheme;
        this.alias = alias;
        this.paramBundle = paramBundle;
        this.requestCode = requestCode;
    }


    public IAliasInterceptor getAliasInterceptor() {
        return aliasInterceptor;
    }

    public void setAliasInterceptor(IAliasInterceptor aliasInterceptor) {
        this.aliasInterceptor = aliasInterceptor;
    }

    /**
     * Chains to the four-argument constructor: (scheme, alias) becomes (scheme, alias, null) and
     * then (scheme, alias, null, -1).
     */
    public PageRouterRequest(String scheme, String alias) {
        this(scheme, alias, null);
    }

    public PageRouterRequest(String scheme, String alias, Bundle paramBundle) {
        this(scheme, alias, paramBundle, -1);
    }

    public String getScheme() {
        return scheme;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The interceptor runs on each call, so with one that prefixes "m/", a stored alias "home" is
     * read as "m/home" every time.
     */
    public String getAlias() {
        if (aliasInterceptor != null) {
            return aliasInterceptor.aliasBuild(alias);
        }
        return alias;
    }

    /**
     * Stores the raw alias; any interceptor is still applied when it is read back.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getStartModeFlag() {
        return startModeFlag;
    }

    public void setStartModeFlag(int startModeFlag) {
        this.startModeFlag = startModeFlag;
    }

    /**
     * Same filtering as in ImplComponentsSchemeHandler: null or empty query values are skipped, so
     * "?a=1&b=" yields only a=1.
     */
    private Map<String, String> getParameterMaps(Uri uri) {
        Set<String> parameterNameSet = uri.getQueryParameterNames();
        Map<String, String> parameterMaps = new HashMap<>();
        for (String name : parameterNameSet) {
            String value = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) {
                parameterMaps.put(name, value);
            }
        }
        return parameterMaps;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public PageRouterRequest getBackPageRouterRequest() {
        return backPageRouterRequest;
    }

    public void setBackPageRouterRequest(PageRouterRequest backPageRouterRequest) {
        this.backPageRouterRequest = backPageRouterRequest;
    }

    public PageRouterRequest getBackUpPageRouterRequest() {
        return backUpPageRouterRequest;
    }

    public void setBackUpPageRouterRequest(PageRouterRequest backUpPageRouterRequest) {
        this.backUpPageRouterRequest = backUpPageRouterRequest;
    }

    /**
     * Same as getAlias, so the path seen by scheme handlers includes the interceptor rewrite.
     */
    public String getPath() {
        return getAlias();
    }

    /**
     * Writes the raw alias field, so with an interceptor set, setPath("x") followed by getPath may
     * not return "x".
     */
    public void setPath(String path) {
        this.alias = path;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Bundle getParamBundle() {
        return paramBundle;
    }

    public void setParamBundle(Bundle paramBundle) {
        this.paramBundle = paramBundle;
    }

    @Override
    public String toString() {
        // Prints the raw alias field, not the intercepted one, and leaves out the back and backup
        // requests.
        return "PageRouterRequest{" +
                "uri=" + uri +
                ", scheme='" + scheme + '\'' +
                ", requestCode=" + requestCode +
                ", paramBundle=" + paramBundleToString() +
                ", alias='" + alias + '\'' +
                ", startModeFlag=" + startModeFlag +
                ", aliasInterceptor=" + aliasInterceptorToString() +
                '}';
    }

    /**
     * Returns an empty string for a null bundle and the Bundle's own toString otherwise.
     */
    public String paramBundleToString() {
        String paramStr = "";
        if (paramBundle != null) {
            paramStr = paramStr + paramBundle;
        }
        return paramStr;
    }

    /**
     * Empty string when no interceptor is set, so toString never prints "null" for it.
     */
    private String aliasInterceptorToString() {
        return aliasInterceptor != null ? aliasInterceptor.toString() : "";
    }

    /**
     * Mirrors the request's fields except uri, with the same -1 defaults; build copies the current
     * values into a new request each time it is called.
     */
    public static class Builder {
        private String scheme;
        private int requestCode = -1;
        private Bundle paramBundle;
        private String alias;
        private int startModeFlag = -1;
        private IAliasInterceptor aliasInterceptor;
        private PageRouterRequest backPageRouterRequest;
        private PageRouterRequest backUpPageRouterRequest;


        public Builder aliasInterceptor(IAliasInterceptor aliasInterceptor) {
            this.aliasInterceptor = aliasInterceptor;
            return this;
        }

        public Builder startModeFlag(int startModeFlag) {
            this.startModeFlag = startModeFlag;
            return this;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder alias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder paramBundle(Bundle paramBundle) {
            this.paramBundle = paramBundle;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder backPageRouterRequest(PageRouterRequest backPageRouterRequest) {
            this.backPageRouterRequest = backPageRouterRequest;
            return this;
        }

        public Builder backUpPageRouterRequest(PageRouterRequest backUpPageRouterRequest) {
            this.backUpPageRouterRequest = backUpPageRouterRequest;
            return this;
        }

        public PageRouterRequest build() {
            return new PageRouterRequest(this);
        }
    }


}

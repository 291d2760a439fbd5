/*
 * Enum-singleton registry of IAliasInterceptor objects, keyed by each interceptor's uniqueKey.
 * Adding ignores null interceptors and empty keys and replaces any entry with the same key. Lookup
 * returns null for an empty key or one that is not registered.
 */
package com.cyvirel.webcloud.router;

import android.text.TextUtils;

import com.cyvirel.baseframework.router.interfaces.IAliasInterceptor;

import java.util.HashMap;
import java.util.Map;

public enum SellerComFrowardBuildInterceptors {
    INSTANCES;

    /**
     * A plain HashMap with no synchronisation, shared by everyone who uses the singleton.
     */
    Map<String , IAliasInterceptor> aliasInterceptors = new HashMap<>();

    public void addAliasInterceptor(IAliasInterceptor aliasInterceptor){
        if(null != aliasInterceptor&&!TextUtils.isEmpty(aliasInterceptor.uniqueKey())){
            aliasInterceptors.put(aliasInterceptor.uniqueKey(),aliasInterceptor);
        }
    }

    public IAliasInterceptor getAliasInterceptor(String uniqueKey){

        return TextUtils.isEmpty(uniqueKey)?null:aliasInterceptors.get(uniqueKey);
    }
}

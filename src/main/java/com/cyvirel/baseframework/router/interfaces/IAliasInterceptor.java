/*
 * Lets a request rewrite its alias: PageRouterRequest.getAlias returns aliasBuild's result
 * whenever an interceptor is set.
 */
package com.cyvirel.baseframework.router.interfaces;

public interface IAliasInterceptor {

    String aliasBuild(String alias);

    String uniqueKey();
}

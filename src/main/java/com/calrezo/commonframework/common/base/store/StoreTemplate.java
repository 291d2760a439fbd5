package com.calrezo.commonframework.common.base.store;

/**
 * A store's template information (StoreInfo.templateInfo); nothing reads its fields yet.
 */
public class StoreTemplate {
}

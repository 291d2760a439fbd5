/*
 * Single-method supplier through which an implementer provides a token string.
 */
package com.calrezo.commonframework.common.externalimplementation.interfaces;

/**
 * 本地多功能统一获取接口：Token
 */
public interface ILocalInfoBuilder {
    String getToken();
}

package com.calrezo.commonframework.net.exception;

/**
 * 没有网络
 */
public class NoConnectionException extends RuntimeException {
}

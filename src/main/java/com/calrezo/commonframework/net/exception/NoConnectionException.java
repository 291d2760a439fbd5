package com.calrezo.commonframework.net.exception;

import java.io.IOException;

/**
 * 没有网络
 */
public class NoConnectionException extends IOException {
}

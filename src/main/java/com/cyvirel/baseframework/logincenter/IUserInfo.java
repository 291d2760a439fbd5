package com.cyvirel.baseframework.logincenter;

/**
 * 基本用户信息
 */
public interface IUserInfo {
}

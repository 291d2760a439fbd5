package com.cyvirel.baseframework.common.passwordkey.view;

/**
 * Input modes for the password field; only the comments define how each is shown.
 */
public enum PasswordType {
    NUMBER, // 纯数字
    TEXT, // 可输入数字、字母
    TEXTVISIBLE, // 可输入数字、字母、特殊字符，明文显示
    TEXTWEB // 可输入数字、字母、特殊字符
}

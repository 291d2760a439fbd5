/*
 * Single callback that KeyBoard invokes when its delete key is tapped.
 */
package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * 删除键监听
 */
public interface DeleteKeyListener {
    void deleteKeyListener();
}

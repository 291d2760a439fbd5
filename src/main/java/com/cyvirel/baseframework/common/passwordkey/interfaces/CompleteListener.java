/*
 * Single callback that KeyBoard invokes when its complete text is tapped.
 */
package com.cyvirel.baseframework.common.passwordkey.interfaces;

/**
 * 完成监听
 */
public interface CompleteListener {
    void complete();
}

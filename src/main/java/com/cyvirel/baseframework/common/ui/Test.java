/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvirel.baseframework.common.ui;

public class Test {
}

/*
 * Empty class with no fields or methods, usable only by its type.
 */
package com.cyvirel.baseframework.common.event;

public class ExitEvent{
}

/*
 * Declares an empty model type that has no fields or methods.
 */
package com.calrezo.commonframework.common.base.model;

public class Native2H5MsgModel {
}

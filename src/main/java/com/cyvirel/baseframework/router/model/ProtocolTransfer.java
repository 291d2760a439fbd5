/*
 * Declares a public class that has no fields or methods.
 */
package com.cyvirel.baseframework.router.model;

public class ProtocolTransfer {
}

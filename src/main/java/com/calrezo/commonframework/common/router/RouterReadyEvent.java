/*
 * Empty marker event, posted sticky once sub-router registration has finished.
 */
package com.calrezo.commonframework.common.router;

public class RouterReadyEvent {
}

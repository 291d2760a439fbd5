/*
 * Marker event posted on EventBus each time a forced-update dialog starts.
 */
package com.calrezo.commonframework.common.updateManager;

public class AutoUpdateEvent {
}

/*
 * Empty marker event; subscribers match on its type alone.
 */
package com.calrezo.commonframework.common.http.model.event;

public  class SpeechStopEvent {
}

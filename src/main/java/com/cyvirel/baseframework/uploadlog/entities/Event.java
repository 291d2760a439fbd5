/*
 * Declares an entity type that has no fields or methods.
 */
package com.cyvirel.baseframework.uploadlog.entities;

public class Event {
}

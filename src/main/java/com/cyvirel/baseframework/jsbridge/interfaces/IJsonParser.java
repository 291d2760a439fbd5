/*
 * Converts between BridgeMessage objects and JSON text, for a single message and for a list.
 */
package com.cyvirel.baseframework.jsbridge.interfaces;

import com.cyvirel.baseframework.jsbridge.model.BridgeMessage;

import java.util.List;

public interface IJsonParser {
    BridgeMessage toJSONModel(String json);

    String toJSONString(BridgeMessage message);

    List<BridgeMessage> toJsonList(String appMessage);
}

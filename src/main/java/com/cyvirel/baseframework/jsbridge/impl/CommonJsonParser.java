/*
 * Serializes bridge messages to and from JSON by handing every call to BridgeMessage's own
 * methods, so the wire format is whatever BridgeMessage reads and writes.
 */
package com.cyvirel.baseframework.jsbridge.impl;

import com.cyvirel.baseframework.jsbridge.interfaces.IJsonParser;
import com.cyvirel.baseframework.jsbridge.model.BridgeMessage;

import java.util.List;

/**
 * The default bridge JSON parser, on BridgeMessage's own JSON form.
 */
public class CommonJsonParser implements IJsonParser {

    @Override
    public BridgeMessage toJSONModel(String json) {
        return BridgeMessage.toMessage(json);
    }

    @Override
    public String toJSONString(BridgeMessage message) {
        return message.toJson();
    }

    @Override
    public List<BridgeMessage> toJsonList(String appMessage) {
        // The argument is a JSON array of messages; this one method turns it into a list.
        return BridgeMessage.toArrayList(appMessage);
    }
}

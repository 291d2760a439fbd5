/*
 * Checks how BridgeMessage turns the JSON the page sends into objects, and how it builds the JSON
 * sent back. A queue string becomes a list in which requests carry handlerName, callbackId and
 * data, and replies carry responseId and responseData. A reply built from an id and data
 * serializes only those two fields. Nested data objects come back as their JSON text, so the test
 * parses them again.
 */
package com.cyvirel.baseframework.jsbridge.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeMessageTest {

    @Test
    public void queueFromThePageParsesAndTheReplyCarriesTheCallbackId() throws Exception {
        List<BridgeMessage> queue = BridgeMessage.toArrayList(
                "[{\"handlerName\":\"uiHandler\",\"callbackId\":\"cb_1\",\"data\":{\"apiName\":\"toast\"}},"
                        + "{\"responseId\":\"cb_2\",\"responseData\":\"ok\"}]");
        assertEquals(2, queue.size());
        assertEquals("uiHandler", queue.get(0).getHandlerName());
        assertEquals("cb_1", queue.get(0).getCallbackId());
        assertEquals("toast", new JSONObject((String) queue.get(0).getData()).getString("apiName"));
        // A reply entry has no handlerName key, so the getter gives null.
        assertNull(queue.get(1).getHandlerName());
        assertEquals("cb_2", queue.get(1).getResponseId());

        JSONObject reply = new JSONObject(new BridgeMessage("cb_1", "done").toJson());
        assertEquals("cb_1", reply.getString("responseId"));
        assertEquals("done", reply.getString("responseData"));
        // has() would be true even for an explicit null, so the reply JSON leaves the handlerName
        // key out altogether.
        assertEquals(false, reply.has("handlerName"));
    }

    @Test
    public void oneMessageKeepsTheFieldsItHasWhenOthersAreMissing() throws Exception {
        BridgeMessage request = BridgeMessage.toMessage("{\"handlerName\":\"uiHandler\",\"data\":{\"apiName\":\"toast\"}}");
        assertEquals("uiHandler", request.getHandlerName());
        // A request with no callbackId key keeps null there while its other fields are still read.
        assertNull(request.getCallbackId());
        assertEquals("toast", new JSONObject((String) request.getData()).getString("apiName"));
        BridgeMessage reply = BridgeMessage.toMessage("{\"responseId\":\"cb_2\",\"responseData\":\"ok\"}");
        assertEquals("cb_2", reply.getResponseId());
        assertEquals("ok", reply.getResponseData());
    }

    @Test
    public void brokenQueueGivesWhatWasReadSoFar() {
        // Text that is not a JSON array gives an empty list rather than an exception.
        assertEquals(0, BridgeMessage.toArrayList("not json").size());
    }
}

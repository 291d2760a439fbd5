/*
 * Turns a bridge request whose JSON text holds an apiName and a params object into an analytics
 * event when apiName is "click". The params are mapped to a Statistics object. Its attribute
 * name/value pairs are copied into a map and passed to EAClickAgent.onEvent with the stored
 * context, under event id A_CLICK. Any other apiName, params that fail to map, or an empty
 * attribute array produce no event.
 */
package com.cyvirel.baseframework.jsbridge.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.jsbridge.interfaces.BridgeHandler;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.uploadlog.common.EAClickAgent;
import com.cyvirel.baseframework.uploadlog.entities.Attribute;
import com.cyvirel.baseframework.uploadlog.entities.LogInfo;
import com.cyvirel.baseframework.uploadlog.entities.Statistics;

import java.util.HashMap;

public class UploadLogHandler implements BridgeHandler {

    public static final String HANDLER_NAME = "uploadLogHandler";
    public static final String CLICK = "click";
    private Context context;

    public UploadLogHandler(Context context) {
        this.context = context;
    }

    public void handle(String data, CallBackFunction function) {

        JSONObject dataJson = JSON.parseObject(data);
        String apiName = dataJson.getString("apiName");
        JSONObject paramsJson = dataJson.getJSONObject("params");
        // TextUtils.equals accepts null, so a request without an apiName simply skips the event.
        if (TextUtils.equals(apiName, CLICK)) {
            Statistics statistics = JsonUtils.parseJson(paramsJson.toString(), Statistics.class);
            if (statistics != null) {
                 Attribute[] atts = statistics.getAtts();
                if (atts != null && atts.length != 0) {
                    // Attributes sharing a name collapse into one entry, and the later value wins:
                    // n=page v=a followed by n=page v=b leaves page=b.
                    HashMap<String, String> atrrMap = new HashMap<>();
                    for (int i = 0; i < atts.length; i++) {
                        atrrMap.put(atts[i].getN(), atts[i].getV());
                    }
                    LogInfo logInfo = new LogInfo.LogInfoBuilder()
                            .eventId("A_CLICK")
                            .attrMap(atrrMap)
                            .build();
                    EAClickAgent.onEvent(context, logInfo);
                }
            }
        }
    }
}

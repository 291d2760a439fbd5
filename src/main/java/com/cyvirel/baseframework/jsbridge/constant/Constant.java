package com.cyvirel.baseframework.jsbridge.constant;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    public static final String kTag = "WVJB";
    public static final String kCustomProtocolScheme = "wvjbscheme";
    public static final String kQueueHasMessage = "__WVJB_QUEUE_MESSAGE_";

    public static final String JAVASCRIPT_STR = "javascript:";

    public static final String kInterface = "WVJB_INTERFACE";
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('%s');";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "WebViewJavascriptBridge._fetchQueue()";
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    public static final String UNDERLINE_STR = "_";

    public static final String JS_LOAD_FUNCTION_AND_CALLBACK = "javascript:window.WVJB_INTERFACE.onResultForScript(%s,%s)";

    /**
     * WebViewJavascriptBridge.js文件名称
     */
    public static final String JS_LIB_FILE_NAME = "WebViewJavascriptBridge.js";

    /**
     * H5程序默认的方法名
     */
    public static final String JS_HANDLER = "showMessageInH5Handler";


    /**
     * A static in-memory HashMap, so ids do not survive a process restart.
     */
    public static Map<String, String> mImgMappings = new HashMap<>();



}

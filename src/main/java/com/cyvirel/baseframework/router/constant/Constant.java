/*
 * Groups the router's string constants in two nested holder classes; each value is its constant's
 * name written in lowercase.
 */
package com.cyvirel.baseframework.router.constant;

@SuppressWarnings("all")
public class Constant {


    public static class Uri {
        public static final String URI_REQUEST_CODE = "uri_request_code";
        public static final String COMPONENTS_PARAMETER = "components_parameter";
        public static final String COMPONENTS_KEY_BACK_URI = "components_key_back_uri";
        public static final String COMPONENTS_KEY_BACK_UP_URL = "components_key_back_up_url";

    }

    public static class REQUEST {
        public static final String TARGET_PARAM = "target_param";


    }
}

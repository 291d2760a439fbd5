/*
 * Constants for the HTTP layer: mutable static host URLs shared by the URL builders, integer
 * environment codes, content-type strings, interceptor and filter ids, and push request paths. The
 * host fields start as null and hold whatever values CloudUrlBuilder wrote last.
 */
package com.calrezo.commonframework.common.http;

public class Constants {
    /**
     * Not final: CloudUrlBuilder reassigns these for each environment, so every reader sees the
     * most recent write.
     */
    public static String HOST_HTTP;
    public static String HOST_HTTPS;
    public static String HOST_UPLOAD;
    public static String HOST_WAP;
    public static String HOST_DOWNLOAD;

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    public static class Components {
        public static final String COMPONENTS_KEY_1 = "components_key_1";
        public static final String COMPONENTS_KEY_2 = "components_key_2";

        /**
         * 卖家子模块路由名称
         */
        public static final String SELLER_SUB_ROUTER_NAME = "EASA";
        /**
         * 云店子模块路由名称
         */
        public static final String CLOUD_SHOP_SUB_ROUTER_NAME = "EACA";
    }

    public static final class Http {
        public static final class Environment {
            /**
             * Codes compared with LocalInfoControlCenter.getEnv() in CloudUrlBuilder's switches;
             * they must stay distinct, because duplicate case labels will not compile.
             */
            public static final class Command {
                /**
                 * 测试环境
                 */
                public static final int TEST_ENV = 0;
                /**
                 * 开发环境
                 */
                public static final int DEV_HOST = 1;
                /**
                 * 外网环境
                 */
                public static final int NORMAL_ENV = 2;
                /**
                 * 预发环境(域名走的目前预发环境)
                 */
                public static final int PREPARED_ENV = 3;

                /**
                 * 预发域名环境
                 */
                public static final int PREPARED_DOMAIN_ENV = 4;

                /**
                 * 测试环境(2)
                 */
                public static final int TEST_2_ENV = 5;
            }
        }

        public static final class ContentType {
            public static final String CONTENT_TYPE_JSON = "application/json";
            public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
            public static final String[] CONTENT_TYPE_MULTI_MEDIA = {"application/pdf", "image/png", ",image/jpg", "image/gif",
                    "image/jpeg", "image/bmp", "image/ico", "image/x-png", "image/pjpeg", "audio/mpeg", "audio/x-wav", "audio/wav",
                    "audio/mp3", "application/x-mpegurl", "video/mp2t"};
        }
    }

    public static final class Interceptor {
        /**
         * Ids are offsets from a base for each group, so LOGIN is 1001 and NETWORK_STATE is 1002;
         * filters start from 2000 and push commands from 8000, which keeps the groups apart,
         * making PUSH's REQ_PUSH_MAPPING 8001.
         */
        public static final int INDEXT = 1000;
        public static final int LOGIN = INDEXT + 1;
        public static final int NETWORK_STATE = INDEXT + 2;
    }

    public static final class Filter {
        public static final int INDEXT = 2000;
        public static final int HEADER_STATE = INDEXT + 1;
    }

    public static final class ErrorCodeHandler {
        /**
         * Fallback text that ErrorCodeHandler uses when a handled response carries no message.
         */
        public static final String DEFAULT_MESSAGE = "请求响应非法";
    }

    public static final class PUSH {
        public static final class Key {
            public static final String KEY_CLASS = "key.class";
        }

        public static final class Path {
            public static final String REQ_PUSH_MAPPING = "/portal/mymsg/updatemsgusermapping.do";
        }

        public static final class Command {
            public static final int INDEX = 8000;
            public static final int REQ_PUSH_MAPPING = INDEX + 1;
        }
    }
}

/*
 * Meta-data key names read by ComponentsManageService, and the sub-router name that
 * LoginRequestInterceptor uses as a route target.
 */
package com.calrezo.commonframework.common.router;

public class Constant {
    /**
     * components属性的常量定义
     */
    public static class Components {
        /**
         * 第一组关键字
         */
        public static final String COMPONENTS_KEY_1 = "components_key_1";
        /**
         * 第二组关键字
         */
        public static final String COMPONENTS_KEY_2 = "components_key_2";

        /**
         * 子路由组件名
         */
        public static final String SELLER_SUB_ROUTER_NAME = "EASA";

    }

}

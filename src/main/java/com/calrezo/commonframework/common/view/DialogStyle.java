/*
 * Source-only annotation listing the allowed button counts from Style; it is dropped before
 * runtime.
 */
package com.calrezo.commonframework.common.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
* @Description: （确保UI开发人员弹窗是1个或者2个按钮的）
*/
@Retention(RetentionPolicy.SOURCE)
public @interface DialogStyle {
    int[] value() default Style.OneButton;
}

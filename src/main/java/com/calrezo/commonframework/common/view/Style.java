/*
 * Button-count constants: OneButton hides BoxDialog's right button, and TwoButton shows both.
 */
package com.calrezo.commonframework.common.view;

/*
* @Description: （弹窗是1个或者2个按钮）*/
public interface Style {
    int OneButton = 1;
    int TwoButton = 2;
}

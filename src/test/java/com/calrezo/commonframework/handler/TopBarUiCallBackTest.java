/*
 * Checks that WebViewTopBarUiCallBack copies top bar texts into a ToolBarModel by the given
 * nativeDirection: "center" fills centerText and "right" fills rightText. The fields are read by
 * reflection under those names, so renaming them breaks this test.
 */
package com.calrezo.commonframework.handler;

import static org.junit.Assert.assertEquals;

import com.calrezo.commonframework.common.base.frame.ToolBarModel;
import com.calrezo.commonframework.common.base.model.TopBarModel;
import com.calrezo.commonframework.handler.impl.WebViewTopBarUiCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TopBarUiCallBackTest {

    /**
     * Builds the update a page sends: a direction, which selects the bar slot, and the text for
     * it.
     */
    private static TopBarModel update(String direction, String text) {
        TopBarModel topBar = new TopBarModel();
        topBar.setNativeDirection(direction);
        topBar.setText(text);
        return topBar;
    }

    @Test
    public void aToolBarModelTakesTheCenterAndRightTexts() {
        ToolBarModel toolBar = new ToolBarModel();
        WebViewTopBarUiCallBack callBack = new WebViewTopBarUiCallBack(toolBar);
        callBack.onTopBarUpdateUi(update("center", "订单"));
        callBack.onTopBarUpdateUi(update("right", "保存"));
        assertEquals("订单", ReflectionHelpers.getField(toolBar, "centerText"));
        assertEquals("保存", ReflectionHelpers.getField(toolBar, "rightText"));
    }
}

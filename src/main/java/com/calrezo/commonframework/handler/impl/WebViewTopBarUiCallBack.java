/*
 * Applies top-bar updates from a web page to the native toolbar, choosing the center or right slot
 * by the model's native direction and setting that slot's text. It writes through either a
 * ToolBarBaseViewModel or a ToolBarModel, whichever the constructor supplied, and null checks keep
 * the other path idle.
 */
package com.calrezo.commonframework.handler.impl;

import android.text.TextUtils;
import android.view.View;

import com.calrezo.commonframework.common.base.frame.ToolBarModel;
import com.calrezo.commonframework.common.base.model.TopBarModel;
import com.calrezo.commonframework.common.base.vm.ToolBarBaseViewModel;
import com.calrezo.commonframework.handler.TopBarHandler;

public class WebViewTopBarUiCallBack implements TopBarHandler.TopBarUiCallBack {
    /**
     * Set only by the first constructor; controls the visibility and content of the center and
     * right views.
     */
    private ToolBarBaseViewModel mToolBarBaseViewModel;
    /**
     * Set only by the second constructor; receives the plain center and right text, with no change
     * of visibility.
     */
    private ToolBarModel toolBarModel;

    public WebViewTopBarUiCallBack(ToolBarBaseViewModel mToolBarBaseViewModel) {
        this.mToolBarBaseViewModel = mToolBarBaseViewModel;
    }

    /**
     * With this constructor mToolBarBaseViewModel stays null and the null checks below skip it.
     */
    public WebViewTopBarUiCallBack(ToolBarModel toolBarModel) {
        this.toolBarModel = toolBarModel;
    }

    @Override
    public void onTopBarUpdateUi(TopBarModel topBarModel) {
        if (topBarModel != null) {
            // Directions are compared with TextUtils.equals against the handler's keys; a null or
            // unknown direction matches none of them, and the update is ignored.
            if (TextUtils.equals(topBarModel.getNativeDirection(), TopBarHandler.LEFT_CB_KEY)) {

                if (!TextUtils.isEmpty(topBarModel.getText())) {
                }

            } else if (TextUtils.equals(topBarModel.getNativeDirection(), TopBarHandler.CENTER_CB_KEY)) {
                // An empty title is made INVISIBLE, not GONE, so it keeps its space in the layout.
                if (mToolBarBaseViewModel != null) {
                    if (!TextUtils.isEmpty(topBarModel.getText()))
                        mToolBarBaseViewModel.getToolBarCenterViewModel().setVisibility(View.VISIBLE);
                    else
                        mToolBarBaseViewModel.getToolBarCenterViewModel().setVisibility(View.INVISIBLE);
                    // The content is set even when the text is empty, so an empty text also clears
                    // the previous title.
                    mToolBarBaseViewModel.getToolBarCenterViewModel().setContent(topBarModel.getText());
                }
                if(toolBarModel!=null)
                    toolBarModel.setCenterText(topBarModel.getText());
            } else if (TextUtils.equals(topBarModel.getNativeDirection(), TopBarHandler.RIGHT_CB_KEY)) {
                // Follows the same rule as the center slot: empty text hides the right view but
                // keeps its space, and the content is still overwritten.
                if (mToolBarBaseViewModel != null) {
                    if (!TextUtils.isEmpty(topBarModel.getText()))
                        mToolBarBaseViewModel.getToolBarRightViewModel().setVisibility(View.VISIBLE);
                    else
                        mToolBarBaseViewModel.getToolBarRightViewModel().setVisibility(View.INVISIBLE);
                    mToolBarBaseViewModel.getToolBarRightViewModel().setContent(topBarModel.getText());
                }
                if(toolBarModel!=null)
                    toolBarModel.setRightText(topBarModel.getText());

            }


        }
    }
}

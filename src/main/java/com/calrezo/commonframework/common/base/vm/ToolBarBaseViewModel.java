/*
 * Holds references to the four toolbar slots: left, center and right ToolBarViewModel items plus a
 * ToolBarBottomLine. All four are set together in the constructor and can be replaced one by one,
 * and the class adds no logic of its own.
 */
package com.calrezo.commonframework.common.base.vm;

/**
 * Describe: 所有的Tool Bar布局的基础VM
 */

public class ToolBarBaseViewModel {

    /**
     * 左侧view model
     */
    private ToolBarViewModel toolBarLeftViewModel;

    /**
     * 中间view model
     */
    private ToolBarViewModel toolBarCenterViewModel;

    /**
     * 右侧view model
     */
    private ToolBarViewModel toolBarRightViewModel;

    /**
     * 底部线 view model
     */
    private ToolBarBottomLine toolBarBottomLine;

    /**
     * Arguments are stored as given, null included. Nothing checks that an item's type matches its
     * slot, for example that the left item's type is LEFT.
     */
    public ToolBarBaseViewModel(ToolBarViewModel toolBarLeftViewModel, ToolBarViewModel toolBarCenterViewModel, ToolBarViewModel toolBarRightViewModel, ToolBarBottomLine toolBarBottomLine) {
        this.toolBarLeftViewModel = toolBarLeftViewModel;
        this.toolBarCenterViewModel = toolBarCenterViewModel;
        this.toolBarRightViewModel = toolBarRightViewModel;
        this.toolBarBottomLine = toolBarBottomLine;
    }

    public ToolBarViewModel getToolBarLeftViewModel() {
        return toolBarLeftViewModel;
    }

    /**
     * Only swaps the reference: the new item keeps whatever update listener it already had, and no
     * update is sent.
     */
    public void setToolBarLeftViewModel(ToolBarViewModel toolBarLeftViewModel) {
        this.toolBarLeftViewModel = toolBarLeftViewModel;
    }

    public ToolBarViewModel getToolBarCenterViewModel() {
        return toolBarCenterViewModel;
    }

    public void setToolBarCenterViewModel(ToolBarViewModel toolBarCenterViewModel) {
        this.toolBarCenterViewModel = toolBarCenterViewModel;
    }

    public ToolBarViewModel getToolBarRightViewModel() {
        return toolBarRightViewModel;
    }

    public void setToolBarRightViewModel(ToolBarViewModel toolBarRightViewModel) {
        this.toolBarRightViewModel = toolBarRightViewModel;
    }


    public ToolBarBottomLine getToolBarBottomLine() {
        return toolBarBottomLine;
    }

    public void setToolBarBottomLine(ToolBarBottomLine toolBarBottomLine) {
        this.toolBarBottomLine = toolBarBottomLine;
    }
}

/*
 * Base state for one toolbar slot: its slot type, visibility, click listener, background drawable,
 * activated flag and an IToolbarItemUpdate listener. The visibility, activated and background
 * setters push the whole item, tagged with its current type, to that listener. Setting the click
 * listener, the type or the listener itself sends nothing. Setters that return this can be
 * chained.
 */
package com.calrezo.commonframework.common.base.vm;

import android.view.View;

import com.calrezo.commonframework.common.base.vm.interfaces.IToolbarItemUpdate;

public class ToolBarBaseItemView {

    protected TooBarItemType currentItemType;

    protected int visibility =  View.VISIBLE;

    private View.OnClickListener onClickListener;

    protected IToolbarItemUpdate toolbarItemUpdate;

    /**
     * Stays -1 until a background drawable is set.
     */
    private int bgDrawableID = -1;
    protected boolean isActivated = true;


    public ToolBarBaseItemView(TooBarItemType currentItemType) {
        this.currentItemType = currentItemType;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        // Nothing is sent while no listener is attached, so values set before setToolbarItemUpdate
        // are not announced.
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public ToolBarBaseItemView setActivated(boolean activated) {
        isActivated = activated;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }

    public TooBarItemType getCurrentItemType() {
        return currentItemType;
    }

    /**
     * Sends no update; later notifications report the new type.
     */
    public void setCurrentItemType(TooBarItemType currentItemType) {
        this.currentItemType = currentItemType;
    }

    public IToolbarItemUpdate getToolbarItemUpdate() {
        return toolbarItemUpdate;
    }

    public void setToolbarItemUpdate(IToolbarItemUpdate toolbarItemUpdate) {
        this.toolbarItemUpdate = toolbarItemUpdate;
    }

    public int getBgDrawableID() {
        return bgDrawableID;
    }

    public ToolBarBaseItemView setBgDrawableID(int bgDrawableID) {
        this.bgDrawableID = bgDrawableID;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }
}

/*
 * Model for a left, center or right toolbar item showing an icon, text from a string or string
 * resource, a text background and a text color; ids hold -1 while unset. Each setter stores its
 * value, reports the item through the inherited update listener when one is attached, and returns
 * this. Text has two sources: setContent clears the resource id and setContentResId blanks the
 * string, so the last one set wins.
 */
package com.calrezo.commonframework.common.base.vm;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.calrezo.commonframework.common.base.vm.interfaces.IToolbarItemUpdate;

/**
 * Describe: 上侧ToolBar的 ViewModel 左侧 中间 右侧 都使用相同的
 */

public class ToolBarViewModel extends ToolBarBaseItemView {

    /**
     * TextView 文字颜色
     */
    private int txtColorId = -1;

    /**
     * 背景图片
     */
    private int  txtBgDrawableID = -1;

    /**
     * 图片资源id
     */
    private int drawableID = -1;

    /**
     * 文本内容 content字符串
     */
    private String content;

    /**
     * 文本内容 content res id
     */
    private int contentResId = -1;

    public ToolBarViewModel(TooBarItemType tooBarItemType) {
        super(tooBarItemType);
    }

    /**
     * Icon item; content stays null and contentResId stays -1.
     */
    public ToolBarViewModel(TooBarItemType tooBarItemType, @DrawableRes int drawableID) {
        super(tooBarItemType);
        this.drawableID = drawableID;
        this.contentResId = -1;
    }

    /**
     * Text item from a string resource over a background drawable; drawableID stays -1.
     */
    public ToolBarViewModel(TooBarItemType tooBarItemType, @DrawableRes int txtBgDrawableID, @StringRes int contentResId) {
        super(tooBarItemType);
        this.txtBgDrawableID = txtBgDrawableID;
        this.contentResId = contentResId;
    }

    public ToolBarViewModel(TooBarItemType tooBarItemType, @DrawableRes int txtBgDrawableID, String content) {
        super(tooBarItemType);
        this.txtBgDrawableID = txtBgDrawableID;
        this.content = content;
    }

    /**
     * Plain text item; drawableID and the background id stay -1.
     */
    public ToolBarViewModel(TooBarItemType tooBarItemType, String content) {
        super(tooBarItemType);
        this.content = content;
        this.drawableID = -1;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public ToolBarViewModel setDrawableID(@DrawableRes int drawableID) {
        this.drawableID = drawableID;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }

    public String getContent() {
        return content;
    }

    public ToolBarViewModel setContent(String content) {
        // Clears the resource id first so this string is the only text source: after
        // setContentResId(5) then setContent("Hi"), getContentResId() returns -1.
        this.contentResId = -1;
        this.content = content;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }

    public int getTxtBgDrawableID() {
        return txtBgDrawableID;
    }

    public ToolBarViewModel setTxtBgDrawableID(@DrawableRes int txtBgDrawableID) {
        this.txtBgDrawableID = txtBgDrawableID;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }

    public int getContentResId() {
        return contentResId;
    }

    public ToolBarViewModel setContentResId(int contentResId) {
        // Blanks the string to "" rather than null, so getContent returns an empty string
        // afterwards.
        this.content = "";
        this.contentResId = contentResId;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }

    public int getTxtColorId() {
        return txtColorId;
    }

    public ToolBarViewModel setTxtColorId(@ColorRes int txtColorId) {
        this.txtColorId = txtColorId;
        if(null != toolbarItemUpdate){
            toolbarItemUpdate.onUpdate(currentItemType, this);
        }
        return this;
    }

    @Override
    public IToolbarItemUpdate getToolbarItemUpdate() {
        return toolbarItemUpdate;
    }

    @Override
    public void setToolbarItemUpdate(IToolbarItemUpdate toolbarItemUpdate) {
        this.toolbarItemUpdate = toolbarItemUpdate;
    }
}

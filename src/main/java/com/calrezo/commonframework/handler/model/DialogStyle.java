/*
 * Dialog description holding an id and a list of buttons.
 */
package com.calrezo.commonframework.handler.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Alert button
 */
public class DialogStyle {

    /**
     * Fastjson maps this list to the JSON key button. The list starts empty, but setDialogButtons
     * can replace it with null.
     */
    @JSONField(name = "button")
    private List<DialogButton> dialogButtons = new ArrayList<>();

    private String id;

    public List<DialogButton> getDialogButtons() {
        return dialogButtons;
    }

    public void setDialogButtons(List<DialogButton> dialogButtons) {
        this.dialogButtons = dialogButtons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

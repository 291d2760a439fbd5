package com.cyvirel.baseframework.common.view.pickerview.model;

/**
 * use for custom data source,let PickerView know what to show
 * 使pickerView和自定义的tree数据关联
 */
public interface IPickerViewData {
    /**
     *
     * @return show content,don`t be to long
     */
    String getPickerViewText();
}

package com.cyvirel.baseframework.address;

import com.cyvirel.baseframework.common.view.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One entry of address.json: a province, city or area with its code and its child entries
 * ("cities": a province's cities, a city's areas).
 */
public class AddressModel implements IPickerViewData {
    private String name;
    private String code;
    private List<AddressModel> cities;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<AddressModel> getCities() {
        return cities;
    }

    /**
     * Pickers list the entry by name alone and never show code, so two entries with the same name
     * look alike.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}

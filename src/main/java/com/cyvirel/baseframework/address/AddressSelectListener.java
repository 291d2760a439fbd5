/*
 * Callback that receives the Address chosen by the address pickers.
 */
package com.cyvirel.baseframework.address;

public interface AddressSelectListener {
    void onAddressSelected(Address address);
}

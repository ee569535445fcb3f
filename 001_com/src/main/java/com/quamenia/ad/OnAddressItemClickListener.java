package com.quamenia.ad;

import com.syvevan.widget.addselector.AddressSelector;

/**
 * An item of the address selector's tab number index was tapped.
 */
public interface OnAddressItemClickListener {
    void itemClick(AddressSelector selector, AddressItem city, int index);
}

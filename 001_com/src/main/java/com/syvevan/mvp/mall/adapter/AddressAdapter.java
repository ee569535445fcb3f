/*
 * Binds each RecvAdd to an address row: receiver, phone, and one address line made by joining
 * province, city, district and street with no separator. Clicks on the edit icon go to the
 * adapter's child-click listener.
 */
package com.syvevan.mvp.mall.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.RecvAdd;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<RecvAdd, BaseViewHolder> {

  public AddressAdapter(@Nullable List<RecvAdd> data) {
    super(R.layout.item_address_layout, data);
  }

  @Override
  public void convert(BaseViewHolder helper, RecvAdd item) {
    helper.setText(R.id.tv_consignee_name, item.getReceiver())
      .setText(R.id.tv_consignee_phone, item.getCellphone())
      .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress())
      .addOnClickListener(R.id.iv_edit_address);
    // In this library setGone takes visibility, so true shows the default-address label and false
    // removes it from the layout. Both branches set it because recycled rows keep the last state.
    if (item.isDefault()) {
      helper.setGone(R.id.tv_default_address, true);
    } else {
      helper.setGone(R.id.tv_default_address, false);
    }
  }
}

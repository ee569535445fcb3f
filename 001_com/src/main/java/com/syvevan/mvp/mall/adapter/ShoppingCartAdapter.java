/*
 * Binds cart lines: name, spec, formatted price, quantity and thumbnail. Clicks on the minus, plus
 * and checkbox views are forwarded to the adapter's child-click listener.
 */
package com.syvevan.mvp.mall.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.OrderGoods;
import com.quamenia.ad.MacUtils;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<OrderGoods, BaseViewHolder> {

  public ShoppingCartAdapter(@Nullable List<OrderGoods> data) {
    super(R.layout.item_goods_shopping_cart, data);
  }

  @Override
  public void convert(BaseViewHolder helper, final OrderGoods item) {
    helper
            .setText(R.id.tv_goods_name, item.getGoodsName())
            .setText(R.id.tv_goods_spec, item.getSpecName())
            .setText(R.id.tv_goods_price, MacUtils.formatPrice(item.getSpecPrice()))
            .setText(R.id.tv_goods_quantity, String.valueOf(item.getQuantity()))
            .addOnClickListener(R.id.iv_cart_sub)
            .addOnClickListener(R.id.iv_cart_add)
            .addOnClickListener(R.id.cb_goods_checked);

    ImageView imageView = helper.getView(R.id.iv_goods_image);
    Glide.with(mContext).load(item.getThumbnail()).into(imageView);
    // Minus is disabled at a quantity of 1 or less, so the button cannot take a line below 1; at 2
    // it is enabled again.
    if(item.getQuantity()>1){
      helper.getView(R.id.iv_cart_sub).setEnabled(true);
    }else{
      helper.getView(R.id.iv_cart_sub).setEnabled(false);
    }
    // The checkbox is set from the item on every bind because recycled rows keep their previous
    // state.
    if (item.isSelected()) {
      helper.setChecked(R.id.cb_goods_checked, true);
    } else {
      helper.setChecked(R.id.cb_goods_checked, false);
    }
  }
}

/*
 * Shows goods detail as a mix of full-width images (type 1) and text blocks (type 2), with each
 * item choosing its layout through its item type; any other type binds nothing.
 */
package com.syvevan.mvp.mall.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Goods;

import java.util.List;

public class GoodsDetailAdapter extends BaseMultiItemQuickAdapter<Goods.GoodsDetailItem, BaseViewHolder> {

  public GoodsDetailAdapter(List<Goods.GoodsDetailItem> data) {
    super(data);
    // 1: image item, 2: text item
    addItemType(1, R.layout.item_goods_image);
    addItemType(2, R.layout.item_goods_text);
  }

  @Override
  public void convert(BaseViewHolder helper, Goods.GoodsDetailItem goodsDetailItem) {
    switch (helper.getItemViewType()) {
      case 1:
        ImageView imageView = helper.getView(R.id.iv_goods_image);
        Goods.GoodsImage image = goodsDetailItem.getImage();
        int width = ScreenUtils.getScreenWidth();
        // Scales the image to screen width while keeping its aspect ratio. On a 1080 px screen a
        // 750×1500 image gets 1080*1500/750 = 2160 px. Multiplying before dividing keeps integer
        // precision, and the image width must not be zero.
        int height = width * image.getHeight() / image.getWidth();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Glide loads the source into the same view once its height has been fixed.
        Glide.with(mContext)
                .load(goodsDetailItem.getImage().getSrc())
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        break;
      case 2:
        helper.setText(R.id.tv_goods_text, goodsDetailItem.getContent());
        break;
      default:
        break;
    }
  }
}

/*
 * Renders orders in sections: a header row with the order number and status, body rows that each
 * show one goods line from item.goods, and a footer with the goods count and payment. Rows are
 * placed by MultiSectionQuickAdapter from each MyOrder's tag, and prices pass through
 * MacUtils.formatPrice.
 */
package com.syvevan.mvp.mall.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.MyOrder;
import com.quamenia.ad.MacUtils;

import java.util.List;

public class MyOrderAdapter extends MultiSectionQuickAdapter<MyOrder, BaseViewHolder> {

  public MyOrderAdapter(List<MyOrder> data) {
    super(R.layout.item_order_group_list, R.layout.item_order_group_header, R.layout.item_order_group_footer, data);
  }

  @Override
  public void convert(BaseViewHolder helper, MyOrder item) {
    // Body rows read item.goods, so body entries must have goods set. Header and footer entries
    // are bound by the other two methods instead.
    ImageView imageView = helper.getView(R.id.iv_goods_image);
    Glide.with(mContext).load(item.goods.getThumbnail()).into(imageView);
    // Quantity is shown with an x prefix, so 3 appears as x3.
    helper.setText(R.id.tv_goods_name, item.goods.getGoodsName())
      .setText(R.id.tv_goods_spec, item.goods.getSpecName())
      .setText(R.id.tv_goods_price, MacUtils.formatPrice(item.goods.getSpecPrice()))
      .setText(R.id.tv_goods_quantity, "x" + item.goods.getQuantity());
  }

  @Override
  public void convertFooter(BaseViewHolder helper, MyOrder item) {
    // The footer reads 共N件; for example, a count of 2 gives 共2件.
    helper.setText(R.id.tv_order_count, "共" + item.getGoodsCount() + "件")
      .setText(R.id.tv_goods_payment, MacUtils.formatPrice(item.getPayment()));
  }

  @Override
  public void convertHeader(BaseViewHolder helper, MyOrder item) {
    helper.setText(R.id.tv_order_sn, item.getOrderSn());
    // Maps status codes to labels. Finished, paid, refunded and shipped show in blue. Unpaid,
    // cancelled and any unknown code show in grey, and the unknown case also shows a prompt to ask
    // staff. Status must be non-null, since a switch on a String dereferences it.
    switch (item.getStatus()) {
      case "FINISHED":
        helper.setText(R.id.tv_order_status, "交易成功")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
        break;
      case "PAID":
        helper.setText(R.id.tv_order_status, "已付款")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
        break;
      case "REFUNDED":
        helper.setText(R.id.tv_order_status, "已退款")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
        break;
      case "CONSIGN":
        helper.setText(R.id.tv_order_status, "已发货")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_blue));
        break;
      case "NOT_PAY":
        helper.setText(R.id.tv_order_status, "未付款")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_grey));
        break;
      case "CLOSED":
        helper.setText(R.id.tv_order_status, "订单已取消")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_grey));
        break;
      default:
        helper.setText(R.id.tv_order_status, "状态未知，请咨询人工")
                .setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.text_color_grey));
        break;

    }
  }
}

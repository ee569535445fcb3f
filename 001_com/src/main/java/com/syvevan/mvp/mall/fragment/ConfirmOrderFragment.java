/*
 * Shows the goods about to be ordered, their count and summed price, and the delivery address,
 * then submits the order. initData reads the goods list from a serializable argument and creates
 * the presenter. initViews renders one row per item and initListeners asks the presenter for the
 * default address, so both rely on initData having run first. The address comes from
 * loadDefaultRecvadd or from a RecvAddHolder event on EventBus, and submitOrder posts only when
 * the user is logged in and an address is held. Once createOrder receives the created order, the
 * ordered items leave the local cart and payment opens.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.RecvAdd;
import com.syvevan.mvp.mall.activity.AddressChooseActivity;
import com.syvevan.mvp.mall.activity.PaymentActivity;
import com.quamenia.ad.MallContracts;
import com.quamenia.ad.MallOrderPresenter;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.RecvAddHolder;
import com.quamenia.ad.RefreshCartEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderFragment extends BaseFragment implements MallContracts.OrderView {

  @BindView(R.id.tv_none_default)
  public TextView mNoneDefault;
  @BindView(R.id.tv_consignee_name)
  public TextView mConsigneeName;
  @BindView(R.id.tv_consignee_phone)
  public TextView mConsigneePhone;
  @BindView(R.id.tv_consignee_address)
  public TextView mConsigneeAddress;
  @BindView(R.id.ll_goods_layout)
  public LinearLayout mGoodsLayout;
  @BindView(R.id.tv_goods_quantity)
  public TextView mGoodsQuantity;
  @BindView(R.id.tv_goods_price)
  public TextView mPriceView;
  @BindView(R.id.tv_price)
  public TextView mTotalPriceView;

  /**
   * Items read from the "order_goods" argument; the same rows are deleted from the local cart
   * after the order is created.
   */
  private ArrayList<OrderGoods> goodsList;
  /**
   * Running sum of each item's total price, built up in initViews.
   */
  private float totalPrice = 0f;

  private MallContracts.OrderPresenter presenter;
  /**
   * Address the order will ship to. It stays null until one is loaded or picked, and while it is
   * null submitOrder does not proceed.
   */
  private RecvAdd recvAdd;

  /**
   * Inflates one order row and fills in the image, name, spec, unit price and an "x" quantity. It
   * appends the row to mGoodsLayout, then a full-width grey divider 1 pixel tall, so every row,
   * including the last, has a divider under it.
   */
  private void addGoodsView(OrderGoods orderGoods) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order, null);
    ImageView imageView = view.findViewById(R.id.iv_goods_image);
    TextView nameView = view.findViewById(R.id.tv_goods_name);
    TextView specView = view.findViewById(R.id.tv_goods_spec);
    TextView priceView = view
        .findViewById(R.id.tv_goods_price);
    TextView quantityView = view
        .findViewById(R.id.tv_goods_quantity);

    Glide.with(this).load(orderGoods.getThumbnail()).into(imageView);
    nameView.setText(orderGoods.getGoodsName());
    specView.setText(orderGoods.getSpecName());
    priceView.setText(MacUtils.formatPrice(orderGoods.getSpecPrice()));
    quantityView.setText("x" + orderGoods.getQuantity());
    mGoodsLayout.addView(view);
    View divider = new View(mContext);
    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
    mGoodsLayout.addView(divider);
  }

  public static ConfirmOrderFragment newInstance(ArrayList<OrderGoods> goodsList) {

    Bundle args = new Bundle();
    // Stored under "order_goods", the key initData reads back.
    args.putSerializable("order_goods", goodsList);
    ConfirmOrderFragment fragment = new ConfirmOrderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_confirm_order;
  }

  @Override
  public void initListeners() {
    presenter.getDefaultRecvadd();
  }

  @Override
  public void createOrder(Order order) {
    // deleteInTx removes all ordered items from the local cart in one transaction. The
    // RefreshCartEvent then lets cart subscribers reload. Finishing the host activity means Back
    // does not return to the submitted order.
    ZkApp.getDaoInstant().getOrderGoodsDao().deleteInTx(goodsList);
    EventBus.getDefault().post(new RefreshCartEvent());
    Intent intent = new Intent(mContext, PaymentActivity.class);
    intent.putExtra("order_id", order.getId());
    intent.putExtra("order_payment", order.getPayment());
    mContext.startActivity(intent);
    mContext.finish();
  }

  @Override
  public void dismissProgressDialog() {
    mProgressDialog.dismiss();
  }

  @Override
  public void initData() {
    if (getArguments() != null) {
      goodsList = (ArrayList<OrderGoods>) getArguments().getSerializable("order_goods");
    }
    presenter = new MallOrderPresenter(this);
  }

  @Override
  public void initViews() {
    // Example: items with totals 10.5 and 4.5 give totalPrice 15.0, shown in both price views. The
    // quantity label counts list entries (2 here), not the summed quantities.
    for (OrderGoods orderGoods : goodsList) {
      addGoodsView(orderGoods);
      totalPrice += orderGoods.getTotalPrice();
    }
    mGoodsQuantity.setText("总计" + goodsList.size() + "件");
    mPriceView.setText(MacUtils.formatPrice(totalPrice));
    mTotalPriceView.setText(MacUtils.formatPrice(totalPrice));
  }

  @Override
  public void loadDefaultRecvadd(RecvAdd recvadd) {
    recvAdd = recvadd;
    mConsigneeName.setText(recvadd.getReceiver());
    mConsigneePhone.setText(recvadd.getCellphone());
    // Province, city, district and street are joined with no separators.
    String address = recvadd.getProvince() + recvadd.getCity() + recvadd.getDistrict()
        + recvadd.getAddress();
    mConsigneeAddress.setText(address);

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment stays subscribed from onCreate to onDestroy, so a RecvAddHolder event posted
    // while another activity is in front still reaches selectAddress(RecvAddHolder).
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @OnClick(R.id.rl_order_address)
  public void selectAddress() {
    if (ZkApp.isLogin()) {
      mContext.startActivity(new Intent(mContext, AddressChooseActivity.class));
    } else {
      ToastUtils2.showMessage("请先登录~");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void selectAddress(RecvAddHolder event) {
    // Storing the picked address as recvAdd lets submitOrder proceed, and the no-default notice is
    // hidden.
    loadDefaultRecvadd(event.recvAdd);
    mNoneDefault.setVisibility(View.GONE);
  }

  @Override
  public void setNoneDefault(boolean show) {
    if (show) {
      mNoneDefault.setVisibility(View.VISIBLE);
    } else {
      mNoneDefault.setVisibility(View.GONE);
    }
  }

  @Override
  public void showProgressDialog(String msg) {
    mProgressDialog.setMessage(msg);
    mProgressDialog.show();
  }

  @OnClick(R.id.tv_confirm_order)
  public void submitOrder() {
    // Checks run in order: login first, then an address. Only then does the confirmation dialog
    // appear, and postOrder is called only from its positive button.
    if (!ZkApp.isLogin()) {
      ToastUtils2.showMessage("请先登录~");
      return;
    }
    if (recvAdd == null) {
      ToastUtils2.showMessage("请选择收货地址");
      return;
    }
    new MaterialDialog.Builder(mContext).content("确定要提交该订单吗？").positiveText("确定")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            presenter.postOrder(recvAdd, goodsList);
          }
        }).negativeText("取消").show();
  }
}

/*
 * Shows one product's details and lets the user pick a spec and quantity, then either add it to
 * the local cart or go straight to order confirmation. initData reads the product id and creates
 * the presenter and a draft OrderGoods. initViews sets up the list, its image header and the error
 * state of the empty layout. initListeners requests the details, which come back through
 * loadGoodsDetails or showEmptyLayout. loadGoodsDetails fills the header and creates the selector
 * dialog; the spec row and the bottom buttons open that dialog with different confirm labels. The
 * user's choices arrive as EventBus events between onResume and onPause, and goodsOpt copies them
 * into the draft before acting on them.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Goods;
import com.syvevan.entity.OrderGoods;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.mall.activity.ConfirmOrderActivity;
import com.syvevan.mvp.mall.adapter.GoodsDetailAdapter;
import com.syvevan.mvp.mall.adapter.ImagePagerAdapter;
import com.syvevan.mvp.mall.view.GoodsSelectorDialog;
import com.syvevan.ui.activity.ViewPhotoActivity;
import com.quamenia.ad.GoodsDetailsPresenterImpl;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.syvevan.dao.OrderGoodsDao;
import com.quamenia.ad.GoodsOptEvent;
import com.quamenia.ad.GoodsSelectedEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.MallContracts;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, MallContracts.GoodsView {

  @BindView(R.id.rv_goods_details)
  public RecyclerView mGoodsDetails;

  @BindView(R.id.ll_empty_layout)
  public LinearLayout mEmptyLayout;
  @BindView(R.id.iv_empty_image)
  public ImageView mEmptyImage;
  @BindView(R.id.tv_empty_text)
  public TextView mEmptyText;
  @BindView(R.id.tv_empty_button)
  public TextView mEmptyButton;

  /**
   * Header views found in initHeader; they are null until it runs.
   */
  private TextView indicatorView, nameView, briefView, priceView, specTitleView, specView;
  private GoodsDetailAdapter adapter;
  private GoodsDetailsPresenterImpl presenter;

  private ViewPager viewPager;
  private String goodsId;
  /**
   * The loaded product; null until loadGoodsDetails accepts a response.
   */
  private Goods goods;
  /**
   * Draft of what is being bought. It is created with the product id in initData and filled by
   * loadGoodsDetails and goodsOpt. This is the object inserted into the cart or passed to
   * confirmation.
   */
  private OrderGoods orderGoods;
  private ImagePagerAdapter imagePagerAdapter;
  /**
   * Null until the details load, so the buttons that open it do nothing before then.
   */
  private GoodsSelectorDialog selectorDialog;
  /**
   * Image URLs for the pager. loadGoodsDetails refills this same list in place, then notifies
   * imagePagerAdapter, which initHeader built from it.
   */
  private ArrayList<String> imageUrls = new ArrayList<>();

  /**
   * Cart rows are keyed by spec id. detachAll clears greenDAO's cached entities so that load reads
   * the stored row, not a stale in-memory one. Example: the cart holds 2 of a spec at 5.0 and the
   * draft adds 3, giving amount 5 and total 25.0. The row's name, spec name, thumbnail and price
   * are also overwritten with the draft's values.
   */
  private synchronized void addToCart() {
    OrderGoodsDao orderGoodsDao = ZkApp.getDaoInstant().getOrderGoodsDao();
    orderGoodsDao.detachAll();
    OrderGoods orderGoodsInCart = orderGoodsDao.load(orderGoods.getSpecId());
    if (orderGoodsInCart == null) {
      // A row new to the cart starts out selected.
      orderGoods.setSelected(true);
      orderGoodsDao.insert(orderGoods);
    } else {
      int amount = orderGoodsInCart.getQuantity() + orderGoods.getQuantity();
      orderGoodsInCart.setQuantity(amount);
      orderGoodsInCart.setGoodsName(orderGoods.getGoodsName());
      orderGoodsInCart.setSpecName(orderGoods.getSpecName());
      orderGoodsInCart.setThumbnail(orderGoods.getThumbnail());
      orderGoodsInCart.setSpecPrice(orderGoods.getSpecPrice());
      orderGoodsInCart.setTotalPrice(amount * orderGoods.getSpecPrice());
      orderGoodsDao.update(orderGoodsInCart);
    }
  }

  /**
   * Gives the empty layout the network-error look and a retry button that requests the same
   * product again. This is what shows whenever showEmptyLayout makes the layout visible.
   */
  private void showLoadError() {
    mEmptyImage.setImageResource(R.drawable.image_empty_404);
    mEmptyText.setText("网络不给力\n请检查网络设置或稍后重试");
    mEmptyButton.setText("重新加载");
    mEmptyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.getGoodsDetails(goodsId);
      }
    });
  }

  /**
   * Needs adapter to exist, so initViews creates the adapter before calling this. The inflated
   * view becomes the list's header, so the images and labels scroll with the detail items.
   */
  private void initHeader() {
    View view = LayoutInflater.from(mContext).inflate(R.layout.header_goods_detail, null);
    viewPager = view.findViewById(R.id.view_pager);
    imagePagerAdapter = new ImagePagerAdapter(imageUrls);
    imagePagerAdapter.setItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Intent intent = new Intent(mContext, ViewPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("photos", imageUrls);
        mContext.startActivity(intent);
      }
    });
    viewPager.setAdapter(imagePagerAdapter);
    viewPager.addOnPageChangeListener(this);
    indicatorView = view.findViewById(R.id.tv_images_indicator);
    nameView = view.findViewById(R.id.tv_goods_name);
    briefView = view.findViewById(R.id.tv_goods_brief);
    priceView = view.findViewById(R.id.tv_goods_price);
    specTitleView = view.findViewById(R.id.tv_goods_spec_title);
    specView = view.findViewById(R.id.tv_goods_spec);
    view.findViewById(R.id.ll_goods_spec).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectorDialog != null) {
          selectorDialog.show();
          selectorDialog.setSureText("确认");
        }
      }
    });
    adapter.setHeaderView(view);
  }

  private void showDetailItems(ArrayList<Goods.GoodsDetailItem> items) {
    adapter.setNewData(items);
  }

  /**
   * Wraps the single draft in a list under "order_goods", the key ConfirmOrderFragment reads its
   * goods from.
   */
  private void gotoConfirmOrder() {
    ArrayList<OrderGoods> goodsList = new ArrayList<>();
    goodsList.add(orderGoods);
    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
    intent.putExtra("order_goods", goodsList);
    mContext.startActivity(intent);
  }

  public static GoodsDetailsFragment newInstance(String goodsId) {
    Bundle args = new Bundle();
    args.putString("goods_id", goodsId);
    GoodsDetailsFragment fragment = new GoodsDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_goods_details;
  }

  @OnClick(R.id.ll_add_cart)
  public void addGoodsInCart() {
    if (selectorDialog != null) {
      selectorDialog.show();
      selectorDialog.setSureText("确认加入");
    }
  }

  @OnClick(R.id.tv_buy_now)
  public void buyNow() {
    // Buying needs a login, unlike adding to the cart; without one, UserActivity opens instead of
    // the dialog.
    if (ZkApp.isLogin()) {
      if (selectorDialog != null) {
        selectorDialog.show();
        selectorDialog.setSureText("立即购买");
      }
    } else {
      startActivity(new Intent(mContext, UserActivity.class));
    }
  }

  @OnClick(R.id.ll_customer_service)
  public void customerService() {
  }

  @Override
  public void initListeners() {
    presenter.getGoodsDetails(goodsId);
  }

  /**
   * Copies the chosen spec and quantity into the draft. It uses the spec's thumbnail, or the
   * product's if the spec has none, and sets the total to price times quantity, e.g. 12.5 x 2 =
   * 25.0. Type 1 adds to the cart and type 2 goes to confirmation; any other type only updates the
   * draft and the labels.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void goodsOpt(GoodsOptEvent event) {
    Goods.GoodsSpec goodsSpec = event.goodsSpec;
    int quantity = event.quantity;
    priceView.setText(MacUtils.formatPrice(goodsSpec.getPrice()));
    specTitleView.setText("已选");
    specView.setText(goodsSpec.getName() + " x " + quantity);
    orderGoods.setSpecId(goodsSpec.getId());
    orderGoods.setSpecName(goodsSpec.getName());
    orderGoods.setSpecPrice(goodsSpec.getPrice());
    orderGoods.setQuantity(quantity);
    if (!TextUtils.isEmpty(goodsSpec.getThumbnail())) {
      orderGoods.setThumbnail(goodsSpec.getThumbnail());
    } else {
      orderGoods.setThumbnail(goods.getThumbnail());
    }
    orderGoods.setTotalPrice(goodsSpec.getPrice() * quantity);
    switch (event.type) {
      case 1:
        addToCart();
        ToastUtils2.showMessage("已添加至购物车");
        break;
      case 2:
        gotoConfirmOrder();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void goodsSelected(GoodsSelectedEvent event) {
    // An empty name means no spec is chosen, so the labels go back to the prompt.
    if (!TextUtils.isEmpty(event.name)) {
      specTitleView.setText("已选");
      specView.setText(event.name + " x " + event.quantity);
    } else {
      specTitleView.setText("选择");
      specView.setText("请选择商品规格");
    }
  }

  @Override
  public void initData() {
    // Without arguments there is no product id, so the screen closes, and the presenter and draft
    // stay null.
    if (getArguments() != null) {
      goodsId = getArguments().getString("goods_id");
      presenter = new GoodsDetailsPresenterImpl(this);
      orderGoods = new OrderGoods(goodsId);
    } else {
      ToastUtils2.showMessage("该商品已下架");
      mContext.finish();
    }
  }

  @Override
  public void initViews() {
    showLoadError();
    mGoodsDetails.setLayoutManager(new LinearLayoutManager(mContext));
    adapter = new GoodsDetailAdapter(new ArrayList<Goods.GoodsDetailItem>());
    mGoodsDetails.setAdapter(adapter);
    initHeader();
  }

  @Override
  public void loadGoodsDetails(Goods goods) {
    // A null product or an empty id is treated as unavailable and closes the screen.
    if (goods == null || TextUtils.isEmpty(goods.getId())) {
      ToastUtils2.showMessage("该商品已下架");
      mContext.finish();
      return;
    }
    this.goods = goods;
    orderGoods.setGoodsName(goods.getName());
    imageUrls.clear();
    if (goods.getImages() != null) {
      for (Goods.GoodsImage image : goods.getImages()) {
        imageUrls.add(image.getSrc());
      }
    }
    imagePagerAdapter.notifyDataSetChanged();
    // The indicator starts at the first image; onPageSelected keeps it up to date.
    indicatorView.setText("1/" + imageUrls.size());
    nameView.setText(goods.getName());
    briefView.setText(goods.getBrief());
    String price = MacUtils.formatPrice(goods.getPrice());
    priceView.setText(price);
    // Only the labels show the first spec with x 1. The draft's spec fields stay unset until a
    // GoodsOptEvent arrives.
    if (goods.getSpec() != null && goods.getSpec().size() > 0) {
      specTitleView.setText("已选");
      specView.setText(goods.getSpec().get(0).getName() + " x 1");
    }
    // A new dialog is built on each load and replaces any earlier one.
    selectorDialog = new GoodsSelectorDialog(mContext, goods);
    showDetailItems(goods.getDetail());
    mEmptyLayout.setVisibility(View.GONE);
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  @Override
  public void onPageSelected(int position) {
    // position is zero-based and 1 is added to it before string concatenation, so position 2 of 5
    // images shows "3/5".
    indicatorView.setText(position + 1 + "/" + imageUrls.size());
  }

  @Override
  public void onPause() {
    super.onPause();
    // The fragment is subscribed only while resumed, so selector events are handled only while
    // this screen is in front.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void showEmptyLayout() {
    mEmptyLayout.setVisibility(View.VISIBLE);
  }
}

/*
 * Shows the shopping cart stored in the local greenDAO OrderGoods table. It keeps a running
 * selected total, the select-all checkbox and the order button in step with each item's selected
 * flag. initData loads the rows; initViews computes the starting totals, builds the adapter and
 * wires the item clicks. changeMode and the RefreshCartEvent subscriber reload from the database
 * and recompute the same three values. Quantity and selection changes are written back as they
 * happen, except selection changes in manager mode, which stay in memory and are discarded when
 * changeMode reloads.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.dao.OrderGoodsDao;
import com.syvevan.entity.OrderGoods;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.mall.activity.ConfirmOrderActivity;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.adapter.ShoppingCartAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.RefreshCartEvent;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment {

    @BindView(R.id.rv_shopping_cart)
    public RecyclerView mRecyclerView;

    @BindView(R.id.cb_all_selected)
    public CheckBox mAllSelected;

    @BindView(R.id.tv_total_price)
    public TextView mSelectedTotalPrice;

    @BindView(R.id.tv_delete_goods)
    public TextView mGoodsDelete;

    @BindView(R.id.ll_bottom_pay)
    public LinearLayout mBottomPay;

    @BindView(R.id.tv_place_order)
    public TextView mPlaceOrder;

    /**
     * Filled by initData and read only by initViews, which hands it to the adapter; after that
     * adapter.getData() is the list every handler works on.
     */
    private List<OrderGoods> goodsList;
    /**
     * Fetched when the fragment object is constructed, so the DAO exists before any lifecycle
     * callback runs.
     */
    private OrderGoodsDao orderGoodsDao = ZkApp.getDaoInstant().getOrderGoodsDao();
    private ShoppingCartAdapter adapter;

    // 结算总价
    private float selectedPrice = 0;

    /**
     * Set from outside before calling changeMode. While true, checkbox changes are not persisted
     * and the delete button replaces the payment bar.
     */
    public boolean isManagerMode = false;

    /**
     * Uses adapter, so it can only run after initViews has created it, which is why initViews
     * calls it last.
     */
    private void showEmptyView() {

        // Inflated with no parent, so layout params are set by hand to make the empty page fill
        // the list area.
        View empLayView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        empLayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView emptyImage = empLayView.findViewById(R.id.iv_empty_image);
        TextView emptyText = empLayView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = empLayView.findViewById(R.id.tv_empty_button);

        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("还没有添加商品到购物车");
        emptyButton.setVisibility(View.GONE);
        adapter.setEmptyView(empLayView);
    }

    public static ShoppingCartFragment newInstance() {
        Bundle bundle = new Bundle();
        ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
        shoppingCartFragment.setArguments(bundle);
        return shoppingCartFragment;
    }

    /**
     * Switches the bottom bar to match isManagerMode. Leaving manager mode reloads from the
     * database; entering it clears every selection in memory.
     */
    public void changeMode() {
        if (!isManagerMode) {
            mGoodsDelete.setVisibility(View.GONE);
            mBottomPay.setVisibility(View.VISIBLE);
            // Clearing the DAO's identity cache makes loadAll build fresh entities from the rows,
            // which drops any selection flags changed in manager mode.
            orderGoodsDao.detachAll();
            adapter.setNewData(orderGoodsDao.loadAll());

            // Starting from size > 0 leaves select-all unchecked for an empty cart. For example,
            // flags [true, false] with totals 20 and 15 give a price of 20, select-all false and
            // the order button enabled.
            boolean isSelectedAll = adapter.getData().size() > 0;
            boolean isSelected = false;
            selectedPrice = 0;
            for (OrderGoods goods : adapter.getData()) {
                if (goods.isSelected()) {
                    selectedPrice += goods.getTotalPrice();
                }
                isSelectedAll = isSelectedAll && goods.isSelected();
                isSelected = isSelected || goods.isSelected();
            }
            mAllSelected.setChecked(isSelectedAll);
            mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
            mPlaceOrder.setEnabled(isSelected);
        } else {
            mGoodsDelete.setVisibility(View.VISIBLE);
            mBottomPay.setVisibility(View.GONE);
            // The flags are cleared only in memory, with no DAO update, so the persisted selection
            // comes back when manager mode ends.
            mAllSelected.setChecked(false);
            for (OrderGoods goods : adapter.getData()) {
                goods.setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the selected items and asks for confirmation before removing them from both the
     * list and the table.
     */
    @OnClick(R.id.tv_delete_goods)
    public void deleteGoods() {
        final List<OrderGoods> selectedGoods = new ArrayList<>();
        for (OrderGoods goods : adapter.getData()) {
            if (goods.isSelected()) {
                selectedGoods.add(goods);
            }
        }
        if (selectedGoods.size() == 0) {
            ToastUtils2.showMessage("请选择想要删除的商品");
            return;
        }
        new MaterialDialog.Builder(mContext)
                .content("确定要删除所选商品吗？")
                .positiveText("删除")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // When every item is being deleted, select-all is unchecked so it does not
                        // stay on over an empty list.
                        if (selectedGoods.size() == adapter.getData().size()) {
                            mAllSelected.setChecked(false);
                        }
                        // Removes the items from the adapter's list first, then deletes the same
                        // entities from the database in one transaction.
                        adapter.getData().removeAll(selectedGoods);
                        adapter.notifyDataSetChanged();
                        orderGoodsDao.deleteInTx(selectedGoods);
                    }
                })
                .positiveColor(getResources().getColor(R.color.text_color_red))
                .negativeText("取消")
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initData() {
        orderGoodsDao.detachAll();
        goodsList = orderGoodsDao.loadAll();
    }

    @Override
    public void initViews() {
        // Relies on initData having filled goodsList. selectedPrice is added onto the field's
        // current value, not reset here.
        boolean isSelectedAll = goodsList.size() > 0;
        boolean isSelected = false;
        for (OrderGoods goods : goodsList) {
            if (goods.isSelected()) {
                selectedPrice += goods.getTotalPrice();
            }
            isSelectedAll = isSelectedAll && goods.isSelected();
            isSelected = isSelected || goods.isSelected();
        }
        mAllSelected.setChecked(isSelectedAll);
        mPlaceOrder.setEnabled(isSelected);
        mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
        adapter = new ShoppingCartAdapter(goodsList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, which is the list goodsList
                // became.
                OrderGoods goods = ShoppingCartFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.cb_goods_checked:
                        // The child-click callback runs after the CheckBox has toggled, so
                        // isChecked is already the new state.
                        boolean isChecked = ((CheckBox) view).isChecked();
                        goods.setSelected(isChecked);
                        if (!isManagerMode) {
                            orderGoodsDao.update(goods);
                        }
                        // 更新checkbox状态
                        boolean isSelectedAll = true;
                        boolean isSelected = false;
                        for (OrderGoods g : ShoppingCartFragment.this.adapter.getData()) {
                            isSelectedAll = isSelectedAll && g.isSelected();
                            isSelected = isSelected || g.isSelected();
                        }
                        mAllSelected.setChecked(isSelectedAll);
                        mPlaceOrder.setEnabled(isSelected);

                        // 更新结算价格
                        float totalPrice = goods.getTotalPrice();
                        // The total is updated by a delta, not recomputed. Unchecking an item
                        // worth 20 when selectedPrice is 50 leaves 30.
                        if (isChecked) {
                            selectedPrice += totalPrice;
                        } else {
                            selectedPrice -= totalPrice;
                        }
                        mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
                        break;
                    // Raises the quantity by one and adds one unit price to the line total.
                    // Quantity 2, spec price 10 and total 20 become 3 and 30, and a selected item
                    // adds 10 to selectedPrice.
                    case R.id.iv_cart_add:
                        int oldQuantity = goods.getQuantity();
                        float specPrice = goods.getSpecPrice();
                        float oldTotalPrice = goods.getTotalPrice();
                        goods.setQuantity(oldQuantity + 1);
                        goods.setTotalPrice(oldTotalPrice + specPrice);
                        ShoppingCartFragment.this.adapter.notifyDataSetChanged();
                        if (goods.isSelected()) {
                            selectedPrice += specPrice;
                            mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
                        }
                        // Saves the new quantity and total with raw SQL keyed on SPEC_ID, bound as
                        // an argument, so every row with that spec id receives these values.
                        orderGoodsDao.getDatabase().execSQL("UPDATE " + orderGoodsDao.getTablename() + " SET QUANTITY=" + goods.getQuantity() + ",TOTAL_PRICE=" + goods.getTotalPrice() + " WHERE SPEC_ID=?", new Object[]{goods.getSpecId()});
                        break;
                    // Mirrors the add branch, taking one unit and one spec price away from the
                    // item and, if it is selected, from selectedPrice.
                    case R.id.iv_cart_sub:
                        int oldQuantity1 = goods.getQuantity();
                        float specPrice1 = goods.getSpecPrice();
                        float oldTotalPrice1 = goods.getTotalPrice();
                        goods.setQuantity(oldQuantity1 - 1);
                        goods.setTotalPrice(oldTotalPrice1 - specPrice1);
                        ShoppingCartFragment.this.adapter.notifyDataSetChanged();
                        if (goods.isSelected()) {
                            selectedPrice -= specPrice1;
                            mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
                        }
                        orderGoodsDao.getDatabase().execSQL("UPDATE " + orderGoodsDao.getTablename() + " SET QUANTITY=" + goods.getQuantity() + ",TOTAL_PRICE=" + goods.getTotalPrice() + " WHERE SPEC_ID=?", new Object[]{goods.getSpecId()});
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping an item row opens its detail screen, passing the goods id under the "goods_id"
        // extra.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", ShoppingCartFragment.this.adapter.getData().get(position).getGoodsId());
                mContext.startActivity(intent);
            }
        });
        // Vertical list with a coloured divider between the rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext).setOrientation(1)
                .setStyle(3)
                .setColor(Color.parseColor("#f5f8fa"))
                .setSize(10.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
        showEmptyView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration. Registering in onCreate and unregistering in
        // onDestroy limits refreshCartEvent deliveries to that span.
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

    /**
     * A user who is not logged in goes to UserActivity. Otherwise the selected items are passed to
     * ConfirmOrderActivity, or a message is shown if none are selected.
     */
    @OnClick(R.id.tv_place_order)
    public void placeOrder() {
        if (ZkApp.isLogin()) {
            List<OrderGoods> orderGoods = new ArrayList<>();
            for (OrderGoods goods : adapter.getData()) {
                if (goods.isSelected()) {
                    orderGoods.add(goods);
                }
            }
            if (orderGoods.size() == 0) {
                ToastUtils2.showMessage("请选择需要购买的商品");
                return;
            }
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            // The cast works because ArrayList is Serializable; the OrderGoods elements must be
            // serializable too for the extra to be written.
            intent.putExtra("order_goods", (Serializable) orderGoods);
            mContext.startActivity(intent);
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    /**
     * Delivered on the main thread because it touches views. It reloads and recomputes exactly as
     * changeMode does when leaving manager mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCartEvent(RefreshCartEvent event) {
        orderGoodsDao.detachAll();
        adapter.setNewData(orderGoodsDao.loadAll());

        boolean isSelectedAll = adapter.getData().size() > 0;
        boolean isSelected = false;
        selectedPrice = 0;
        for (OrderGoods goods : adapter.getData()) {
            if (goods.isSelected()) {
                selectedPrice += goods.getTotalPrice();
            }
            isSelectedAll = isSelectedAll && goods.isSelected();
            isSelected = isSelected || goods.isSelected();
        }
        mAllSelected.setChecked(isSelectedAll);
        mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
        mPlaceOrder.setEnabled(isSelected);
    }

    /**
     * The click arrives after the checkbox toggles, so isChecked() is the state to apply to every
     * item.
     */
    @OnClick(R.id.cb_all_selected)
    public void selectedAll() {
        for (OrderGoods goods : adapter.getData()) {
            goods.setSelected(mAllSelected.isChecked());
        }
        adapter.notifyDataSetChanged();
        // Outside manager mode, stores every item's flag in one transaction.
        if (!isManagerMode) {
            orderGoodsDao.updateInTx(adapter.getData());
        }
        selectedPrice = 0;
        // Checking all sums every line total, so totals 12 and 8 give 20; unchecking shows zero.
        if (mAllSelected.isChecked()) {
            for (OrderGoods goods : adapter.getData()) {
                selectedPrice += goods.getTotalPrice();
            }
            mSelectedTotalPrice.setText(MacUtils.formatPrice(selectedPrice));
        } else {
            mSelectedTotalPrice.setText(MacUtils.formatPrice(0.0));
        }
        mPlaceOrder.setEnabled(mAllSelected.isChecked());
    }
}

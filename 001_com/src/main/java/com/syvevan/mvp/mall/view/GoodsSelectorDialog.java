/*
 * Shows a bottom-anchored, full-width dialog for choosing a spec and a quantity of one Goods item.
 * One tag is built per spec. Checking a tag swaps the image and price and posts a
 * GoodsSelectedEvent on EventBus. The minus and plus buttons change a quantity that is stored only
 * as the text of mGoodsAmount. The bottom button's text, set through setSureText, decides whether
 * sure posts a GoodsSelectedEvent or a GoodsOptEvent.
 */
package com.syvevan.mvp.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.entity.Goods;
import com.syvevan.entity.Tag;
import com.syvevan.widget.FlowTagLayout;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.GoodsOptEvent;
import com.quamenia.ad.GoodsSelectedEvent;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.TagAdapter;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectorDialog extends Dialog {

    @BindView(R.id.tag_flow_layout)
    public FlowTagLayout mTagLayout;

    @BindView(R.id.iv_goods_image)
    public ImageView mImageView;
    @BindView(R.id.tv_goods_price)
    public TextView mPrice;
    @BindView(R.id.tv_goods_name)
    public TextView mName;
    @BindView(R.id.tv_cart_amount)
    public TextView mGoodsAmount;
    @BindView(R.id.iv_cart_sub)
    public ImageView mCartSub;
    @BindView(R.id.iv_cart_add)
    public ImageView mCartAdd;
    @BindView(R.id.tv_bottom_btn)
    public TextView mSure;
    private TagAdapter tagAdapter;

    private Goods goods;
    /**
     * selectedSpec is null while no tag is checked. sure and the amount buttons read it to build
     * their events.
     */
    private Goods.GoodsSpec selectedSpec;

    public GoodsSelectorDialog(@NonNull Context context, Goods goods) {
        super(context, R.style.dialog_theme);
        this.goods = goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_cart);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            //设置窗口弹出动画
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setWindowAnimations(R.style.dialog_bottom_animation);  //添加动画
            params.gravity = Gravity.BOTTOM;  //此处可以设置dialog显示的位置
            params.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(params);
        }

        mName.setText(goods.getName());
        mPrice.setText(MacUtils.formatPrice(goods.getPrice()));

        tagAdapter = new TagAdapter(getContext());
        mTagLayout.setTagCheckedMode(1);
        mTagLayout.setAdapter(tagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // For each checked index, the spec's own thumbnail is used, or the goods thumbnail
                // if the spec has none. The price and selectedSpec follow that spec, so with
                // several indices the last one wins. The current amount text goes into the event.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        if (TextUtils.isEmpty(goods.getSpec().get(index).getThumbnail())) {
                            Glide.with(getContext()).load(goods.getThumbnail()).into(mImageView);
                        } else {
                            Glide.with(getContext()).load(goods.getSpec().get(index).getThumbnail()).into(mImageView);
                        }
                        mPrice.setText(MacUtils.formatPrice(goods.getSpec().get(index).getPrice()));
                        selectedSpec = goods.getSpec().get(index);

                        EventBus.getDefault().post(new GoodsSelectedEvent(selectedSpec.getName(), Integer.valueOf(mGoodsAmount.getText().toString())));
                    }
                } else {
                    mPrice.setText(MacUtils.formatPrice(goods.getPrice()));
                    Glide.with(getContext()).load(goods.getThumbnail()).into(mImageView);
                    selectedSpec = null;

                    EventBus.getDefault().post(new GoodsSelectedEvent("", 0));
                }
            }
        });
        // Tags are added in spec order, so a tag index is also the index into goods.getSpec() that
        // the listener uses.
        List<Tag> tags = new ArrayList<>();

        for (Goods.GoodsSpec item : goods.getSpec()) {
            tags.add(new Tag(item.getName()));
        }
        tagAdapter.onlyAddAll(tags);
        Glide.with(getContext()).load(goods.getThumbnail()).into(mImageView);

        // The minus button starts disabled. addAmount enables it when the amount goes from 1 to 2,
        // and subAmount disables it when the amount goes from 2 to 1. Starting from 1, this keeps
        // the amount from going below 1.
        mCartSub.setEnabled(false);

        // The first tag, and so the first spec, is checked when the dialog opens.
        mTagLayout.select(0);
    }

    @OnClick(R.id.iv_cart_sub)
    public void subAmount() {
        // The amount is parsed back from the text view each time, because the text is the only
        // place the quantity is stored.
        final int amount = Integer.valueOf(mGoodsAmount.getText().toString());
        if (amount == 2) {
            mCartSub.setEnabled(false);
        }
        mGoodsAmount.setText(String.valueOf(amount - 1));
        // An event is posted only when a spec is checked, so quantity changes made with no spec
        // are only shown on screen.
        if (selectedSpec != null) {
            EventBus.getDefault().post(new GoodsSelectedEvent(selectedSpec.getName(), Integer.valueOf(mGoodsAmount.getText().toString())));
        }
    }

    @OnClick(R.id.iv_cart_add)
    public void addAmount() {
        final int amount = Integer.valueOf(mGoodsAmount.getText().toString());
        if (amount == 1) {
            mCartSub.setEnabled(true);
        }
        mGoodsAmount.setText(String.valueOf(amount + 1));
        if (selectedSpec != null) {
            EventBus.getDefault().post(new GoodsSelectedEvent(selectedSpec.getName(), Integer.valueOf(mGoodsAmount.getText().toString())));
        }
    }

    @OnClick(R.id.rl_bottom_btn)
    public void sure() {
        // If no tag is checked, a toast is shown and the dialog stays open. The button text "确定"
        // posts the selection. Any other text posts a GoodsOptEvent, with type 1 for "确认加入" and
        // type 2 for "立即购买". Any other text leaves type unset.
        if (mTagLayout.getCheckedTagCount() < 1) {
            ToastUtils2.showMessage("请选择商品规格");
            return;
        } else if ("确定".equals(mSure.getText().toString())) {
            EventBus.getDefault().post(new GoodsSelectedEvent(selectedSpec.getName(), Integer.valueOf(mGoodsAmount.getText().toString())));
        } else {
            GoodsOptEvent event = new GoodsOptEvent(Integer.valueOf(mGoodsAmount.getText().toString()), selectedSpec);
            switch (mSure.getText().toString()) {
                case "确认加入":
                    event.type = 1;
                    break;
                case "立即购买":
                    event.type = 2;
                    break;
            }
            EventBus.getDefault().post(event);
        }
        // The dialog is dismissed only after an event has been posted; the early return above
        // skips this.
        dismiss();
    }

    /**
     * mSure is bound in onCreate, so this works only after the dialog has been created, for
     * example after show().
     */
    public void setSureText(String txt) {
        mSure.setText(txt);
    }
}

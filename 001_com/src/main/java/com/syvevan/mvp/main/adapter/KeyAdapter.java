/*
 * Renders a list of Key entries as cards and picks one of four layouts by item type. Type 0 shows
 * only the name, while types 1, 2 and 3 share a common card with role, validity range, battery
 * level, a disabled-state shade and optional skin images. Types 2 and 3 then add child click
 * listeners and decide which action buttons are shown and enabled. Most view states are set in
 * both directions because BaseViewHolder instances are recycled between items and would otherwise
 * keep the previous card's state. A key whose status is not 0 is drawn shaded, and all of its
 * action buttons are disabled.
 */
package com.syvevan.mvp.main.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Key;

import java.util.List;

public class KeyAdapter extends BaseMultiItemQuickAdapter<Key, BaseViewHolder> {

    public KeyAdapter(@Nullable List<Key> data) {
        super(data);
        // Keys of type 1 use the door lock layout and get only the common card fields, since
        // convert has no case for them.
        addItemType(0, R.layout.item_key_unknown_layout);
        addItemType(1, R.layout.item_door_lock_layout);
        addItemType(2, R.layout.item_park_lock_layout);
        addItemType(3, R.layout.item_entrance_layout);
    }

    /**
     * 设置电量
     *
     * @param imageView 电量控件
     * @param battery   电量
     */
    private void setBatteryLevel(ImageView imageView, int battery) {
        // Rounds the percentage up to the top of its band and sets that as the drawable level. For
        // example, 55 falls in 50..60 and becomes 60, 15 becomes 20, and 100 stays 100. The bands
        // include their upper bound, so 80 gives 80 and 81 gives 100. Zero, negative values and
        // anything above 100 fall through to level 0.
        if (battery > 80 && battery <= 100) {
            imageView.getDrawable().setLevel(100);
        } else if (battery > 60 && battery <= 80) {
            imageView.getDrawable().setLevel(80);
        } else if (battery > 50 && battery <= 60) {
            imageView.getDrawable().setLevel(60);
        } else if (battery > 40 && battery <= 50) {
            imageView.getDrawable().setLevel(50);
        } else if (battery > 20 && battery <= 40) {
            imageView.getDrawable().setLevel(40);
        } else if (battery > 10 && battery <= 20) {
            imageView.getDrawable().setLevel(20);
        } else if (battery > 0 && battery <= 10) {
            imageView.getDrawable().setLevel(10);
        } else {
            imageView.getDrawable().setLevel(0);
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, final Key item) {
        // Unknown-key cards bind only the name. None of the other views are looked up, so the
        // unknown layout need not contain them.
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_key_name, item.getName());
        } else {
            holder.setText(R.id.tv_key_name, item.getName())
                    .setText(R.id.tv_role, item.getRole().getName());
            // Each date is cut at its first space and its dashes become dots, so YYYY-MM-DD
            // hh:mm:ss shows as YYYY.MM.DD. The start date falls back to getCreatedAt when
            // validBegin is empty. An empty validEnd shows the permanent-validity suffix instead
            // of an end date.
            if (TextUtils.isEmpty(item.getValidEnd())) {
                if (TextUtils.isEmpty(item.getValidBegin())) {
                    holder.setText(R.id.tv_key_validity, item.getCreatedAt().split(" ")[0].replace("-", ".") + " - 永久有效");
                } else {
                    holder.setText(R.id.tv_key_validity, item.getValidBegin().split(" ")[0].replace("-", ".") + " - 永久有效");
                }
            } else {
                if (TextUtils.isEmpty(item.getValidBegin())) {
                    holder.setText(R.id.tv_key_validity, item.getCreatedAt().split(" ")[0].replace("-", ".") + " - " + item.getValidEnd().split(" ")[0].replace("-", "."));
                } else {
                    holder.setText(R.id.tv_key_validity, item.getValidBegin().split(" ")[0].replace("-", ".") + " - " + item.getValidEnd().split(" ")[0].replace("-", "."));
                }
            }

            // For types 1 to 3, getLock and getBattery must be non-null. setBatteryLevel reads the
            // level as a percentage.
            setBatteryLevel(holder.getView(R.id.iv_lock_battery), item.getLock().getBattery().getLevel());

            // Status 0 is the only value that hides the shade and corner mark. Any other status
            // shows them, and the switch below also disables that card's action buttons.
            if (item.getStatus() == 0) {
                holder.setVisible(R.id.iv_card_shade, false)
                        .setVisible(R.id.iv_card_corner_mark, false);
            } else {
                holder.setVisible(R.id.iv_card_shade, true)
                        .setVisible(R.id.iv_card_corner_mark, true);
            }
            // Each skin image is either loaded or cleared, and the else branch clears both, so a
            // recycled holder does not keep the previous key's skin.
            if (item.getSkin() != null && item.getSkin().getV1() != null) {
                String bkImage = item.getSkin().getV1().getBkImage();
                String separatorAlpha = item.getSkin().getV1().getSeparatorAlpha();
                String maskImage = item.getSkin().getV1().getMaskImage();

                if (!TextUtils.isEmpty(bkImage)) {
                    Glide.with(mContext).load(bkImage).into((ImageView) holder.getView(R.id.iv_card_bg));
                } else {
                    holder.setImageDrawable(R.id.iv_card_bg, null);
                }
                if (!TextUtils.isEmpty(maskImage)) {
                    Glide.with(mContext).load(maskImage).into((ImageView) holder.getView(R.id.iv_card_mask));
                } else {
                    holder.setImageDrawable(R.id.iv_card_mask, null);
                }
                if (!TextUtils.isEmpty(separatorAlpha)) {
                    // separatorAlpha is read as a fraction, scaled by 255 and truncated. For
                    // example, 0.5 gives 127, which makes the line white at about half opacity. A
                    // non-numeric value throws NumberFormatException from Float.valueOf.
                    int alpha = (int) (255 * Float.valueOf(separatorAlpha));
                    holder.setBackgroundColor(R.id.v_line, Color.argb(alpha, 255, 255, 255));
                } else {
                    // The fallback colour is white with alpha 0x33, which is 51 of 255 or about
                    // 20% opacity. The same fallback is used when the key has no skin.
                    holder.setBackgroundColor(R.id.v_line, Color.parseColor("#33ffffff"));
                }
            } else {
                holder.setImageDrawable(R.id.iv_card_bg, null);
                holder.setImageDrawable(R.id.iv_card_mask, null);
                holder.setBackgroundColor(R.id.v_line, Color.parseColor("#33ffffff"));
            }
            switch (holder.getItemViewType()) {
                case 2:
                    // addOnClickListener routes taps on these child views to the adapter's
                    // item-child click listener, so the lock and unlock actions are handled
                    // outside this class.
                    holder.addOnClickListener(R.id.tv_car_lock)
                            .addOnClickListener(R.id.tv_car_unlock);
                    if (item.getStatus() == 0) {
                        // The SPUtils store park_lock_nearby keeps one boolean per key id. A
                        // missing entry reads as false, so the buttons stay disabled until that id
                        // is stored as true.
                        if (SPUtils.getInstance("park_lock_nearby").getBoolean(item.getId())) {
                            holder.getView(R.id.tv_car_lock).setEnabled(true);
                            holder.getView(R.id.tv_car_unlock).setEnabled(true);
                        } else {
                            holder.getView(R.id.tv_car_lock).setEnabled(false);
                            holder.getView(R.id.tv_car_unlock).setEnabled(false);
                        }
                    } else {
                        holder.getView(R.id.tv_car_lock).setEnabled(false);
                        holder.getView(R.id.tv_car_unlock).setEnabled(false);
                    }
                    break;
                case 3:
                    holder.addOnClickListener(R.id.tv_get_password).addOnClickListener(R.id.tv_remote_unlock)
                            .addOnClickListener(R.id.tv_qrcode_unlock)
                            .addOnClickListener(R.id.tv_lc_qrcode);
                    // When getFeatures is null, the three feature buttons keep whatever visibility
                    // the holder already had. Otherwise each button shows only if its feature
                    // object exists and reports isAvailable.
                    if (item.getLock().getFeatures() != null) {
                        if (item.getLock().getFeatures().getPassword() != null && item.getLock().getFeatures().getPassword().isAvailable()) {
                            holder.getView(R.id.tv_get_password).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_get_password).setVisibility(View.GONE);
                        }
                        if (item.getLock().getFeatures().getGateway() != null && item.getLock().getFeatures().getGateway().isAvailable()) {
                            holder.getView(R.id.tv_remote_unlock).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_remote_unlock).setVisibility(View.GONE);
                        }
                        if (item.getLock().getFeatures().getXgQrCode() != null && item.getLock().getFeatures().getXgQrCode().isAvailable()) {
                            holder.getView(R.id.tv_qrcode_unlock).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_qrcode_unlock).setVisibility(View.GONE);
                        }
                    }
                    // The button is shown when the lock model starts with ISL0, or when the config
                    // has an ec entry with a non-empty unique number. For example, a model without
                    // that prefix and with a null ec hides it. getConfig is read only when the
                    // prefix does not match.
                    if (!item.getLock().getModel().startsWith("ISL0") && (item.getConfig().getEc() == null || TextUtils.isEmpty(item.getConfig().getEc().getUniqueNum()))) {
                        holder.getView(R.id.tv_lc_qrcode).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_lc_qrcode).setVisibility(View.VISIBLE);
                    }
                    // The enabled state is set for all four buttons, hidden ones included, so it
                    // is already correct if a later bind makes them visible.
                    if (item.getStatus() == 0) {
                        holder.getView(R.id.tv_get_password).setEnabled(true);
                        holder.getView(R.id.tv_remote_unlock).setEnabled(true);
                        holder.getView(R.id.tv_qrcode_unlock).setEnabled(true);
                        holder.getView(R.id.tv_lc_qrcode).setEnabled(true);
                    } else {
                        holder.getView(R.id.tv_get_password).setEnabled(false);
                        holder.getView(R.id.tv_remote_unlock).setEnabled(false);
                        holder.getView(R.id.tv_qrcode_unlock).setEnabled(false);
                        holder.getView(R.id.tv_lc_qrcode).setEnabled(false);
                    }
                    break;
            }
        }
    }
}

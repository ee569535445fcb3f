/*
 * Binds Key items into one of four card layouts chosen by the item type each Key reports. Type 0
 * shows only the name. Types 1 to 3 add the formatted lock MAC, a validity range, a battery icon,
 * a status shade, the role and a styled background. Skin data from getSkin().getV1() drives the
 * background colour, mask colour, background image, logo, mask image and separator alpha; without
 * it, each type falls back to its own card drawable and shadow colour. A background image is
 * loaded through a callback, and a tag set on the row at the start of bindKey lets that callback
 * ignore a holder that now shows a different key. Types 2 and 3 also register child click targets
 * whose views are enabled only while the key status is 0.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.c_2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Key;
import com.syvevan.utils.MacUtils;

import java.util.List;

public class KeyAdapter extends BaseMultiItemQuickAdapter<Key, BaseViewHolder> {

    /**
     * Item type values select layouts: 0 unknown, 1 door lock, 2 park lock, 3 entrance. bindKey
     * relies on the same numbers to decide which view ids exist in the inflated row.
     */
    public KeyAdapter(@Nullable List<Key> data) {
        super(data);
        addItemType(0, R.layout.item_key_unknown_layout);
        addItemType(1, R.layout.item_door_lock_layout);
        addItemType(2, R.layout.item_park_lock_layout);
        addItemType(3, R.layout.item_entrance_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Key item) {
        bindKey(helper, item);
    }

    protected void bindKey(final BaseViewHolder holder, final Key key) {
        // Records, by object identity, which Key this holder currently shows. The background image
        // callbacks compare against it before touching any view.
        holder.itemView.setTag(R.id.rl_key_layout, key);
        // Branches on the holder's view type rather than a Key field, so the code only touches
        // view ids present in the layout that was inflated for this row.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.tv_key_name, key.getName());
                break;
            default:
                // All non-zero types read getLock(), its battery, the role and the createdAt text
                // without null checks, so those must be present for any key of type 1 to 3.
                holder.setText(R.id.tv_key_name, key.getName())
                        .setText(R.id.tv_lock_mac, MacUtils.formatMac(key.getLock().getMacAddress()));
                // Validity text is "start - end". Start is the validBegin date or, if that is
                // empty, createdAt. End is the validEnd date or the "permanent" label 永久有效 when
                // validEnd is empty. Each date keeps only the part before the first space with
                // every '-' turned into '.', so "A-B-C D" becomes "A.B.C".
                if (TextUtils.isEmpty(key.getValidEnd())) {
                    if (TextUtils.isEmpty(key.getValidBegin())) {
                        holder.setText(R.id.tv_key_validity, key.getCreatedAt().split(" ")[0].replace("-", ".") + " - 永久有效");
                    } else {
                        holder.setText(R.id.tv_key_validity, key.getValidBegin().split(" ")[0].replace("-", ".") + " - 永久有效");
                    }
                } else {
                    if (TextUtils.isEmpty(key.getValidBegin())) {
                        holder.setText(R.id.tv_key_validity, key.getCreatedAt().split(" ")[0].replace("-", ".") + " - " + key.getValidEnd().split(" ")[0].replace("-", "."));
                    } else {
                        holder.setText(R.id.tv_key_validity, key.getValidBegin().split(" ")[0].replace("-", ".") + " - " + key.getValidEnd().split(" ")[0].replace("-", "."));
                    }
                }

                ImageView batteryIconImageView = holder.getView(R.id.iv_lock_battery);
                // The raw battery value is bucketed by setBatteryLevel before it reaches the
                // drawable.
                setBatteryLevel(batteryIconImageView, key.getLock().getBattery().getLevel());
                // Only status 0 hides the shade and corner mark; every other status shows both
                // over the card. Both states are set explicitly, so a recycled holder never keeps
                // the previous key's overlay.
                if (key.getStatus() == 0) {
                    holder.setVisible(R.id.iv_card_shade, false)
                            .setVisible(R.id.iv_card_corner_mark, false);
                } else {
                    holder.setVisible(R.id.iv_card_shade, true)
                            .setVisible(R.id.iv_card_corner_mark, true);
                }
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_card_identity)
                        .setText(R.id.tv_role, key.getRole().getName());

                // Skin fields are copied into locals once. The two colour strings are final
                // because the image callback below captures them.
                if (key.getSkin() != null && key.getSkin().getV1() != null) {
                    final String bkColor = key.getSkin().getV1().getBkColor();
                    final String bkMaskColor = key.getSkin().getV1().getBkMaskColor();
                    String bkImage = key.getSkin().getV1().getBkImage();
                    String separatorAlpha = key.getSkin().getV1().getSeparatorAlpha();
                    String logoImage = key.getSkin().getV1().getLogoImage();
                    String maskImage = key.getSkin().getV1().getMaskImage();

                    // With a background image, the card background and shadow are only set inside
                    // the callback. Until it runs, the holder keeps whatever background it last
                    // had.
                    if (!TextUtils.isEmpty(bkImage)) {
                        c_2.b(mContext).a(bkImage)
                                .a(new com.bumptech.glide.g.a.f<Drawable>() {
                                    @Override
                                    public void c(@Nullable Drawable errorDrawable) {
                                        // The holder may have been rebound to another key before
                                        // this callback runs. The identity check against the tag
                                        // set in bindKey skips such stale calls, so one key's skin
                                        // is never painted onto another's card.
                                        if (holder.itemView.getTag(R.id.rl_key_layout) != key) {
                                            return;
                                        }
                                        // This path applies no image. It repeats the no-image
                                        // logic further down: a skin background colour, optionally
                                        // layered with the mask colour, otherwise the per-type
                                        // card drawable and shadow.
                                        if (!TextUtils.isEmpty(bkColor)) {
                                            View keyLayout = holder.getView(R.id.rl_key_layout);
                                            ColorDrawable bkColorDrawable = new ColorDrawable(Color.parseColor(bkColor));
                                            if (TextUtils.isEmpty(bkMaskColor)) {
                                                keyLayout.setBackground(bkColorDrawable);
                                            } else {
                                                ColorDrawable maskColorDrawable = new ColorDrawable(Color.parseColor(bkMaskColor));
                                                keyLayout.setBackground(new LayerDrawable(new Drawable[]{bkColorDrawable, maskColorDrawable}));
                                            }
                                            holder.setBackgroundColor(R.id.v_shadow, Color.parseColor(key.getSkin().getV1().getShadowColor()));
                                        } else {
                                            switch (holder.getItemViewType()) {
                                                case 1:
                                                    holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type1);
                                                    holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#bec6f1"));
                                                    break;
                                                case 2:
                                                    holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type2);
                                                    holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#cceed9"));
                                                    break;
                                                case 3:
                                                    holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type3);
                                                    holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#fbcab6"));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }

                                    @Override
                                    public void a(@NonNull Drawable resource, @Nullable com.bumptech.glide.g.b.d<? super Drawable> transition) {
                                        // Same stale-holder check as in c: a result for a key this
                                        // row no longer shows is dropped.
                                        if (holder.itemView.getTag(R.id.rl_key_layout) != key) {
                                            return;
                                        }
                                        View keyLayout = holder.getView(R.id.rl_key_layout);
                                        // Layers stack bottom to top: background colour, then the
                                        // loaded image, then the mask colour. Any colour that is
                                        // empty is left out. For example, only bkMaskColor set
                                        // gives the image under the mask, and neither set uses the
                                        // image alone.
                                        if (!TextUtils.isEmpty(bkColor) && !TextUtils.isEmpty(bkMaskColor)) {
                                            ColorDrawable bkColorDrawable = new ColorDrawable(Color.parseColor(bkColor));
                                            ColorDrawable maskColorDrawable = new ColorDrawable(Color.parseColor(bkMaskColor));
                                            keyLayout.setBackground(new LayerDrawable(new Drawable[]{bkColorDrawable, resource, maskColorDrawable}));
                                        } else if (!TextUtils.isEmpty(bkColor) && TextUtils.isEmpty(bkMaskColor)) {
                                            ColorDrawable bkColorDrawable = new ColorDrawable(Color.parseColor(bkColor));
                                            keyLayout.setBackground(new LayerDrawable(new Drawable[]{bkColorDrawable, resource}));
                                        } else if (TextUtils.isEmpty(bkColor) && !TextUtils.isEmpty(bkMaskColor)) {
                                            ColorDrawable maskColorDrawable = new ColorDrawable(Color.parseColor(bkMaskColor));
                                            keyLayout.setBackground(new LayerDrawable(new Drawable[]{resource, maskColorDrawable}));
                                        } else {
                                            keyLayout.setBackground(resource);
                                        }
                                        // When an image is applied, the shadow always gets this
                                        // fixed colour instead of the skin's shadow colour.
                                        holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#dedede"));
                                    }
                                });
                    } else {
                        // Without a background image, a skin background colour replaces the type
                        // drawable, the mask colour is layered on top when given, and the skin
                        // supplies the shadow colour.
                        if (!TextUtils.isEmpty(bkColor)) {
                            View keyLayout = holder.getView(R.id.rl_key_layout);
                            ColorDrawable bkColorDrawable = new ColorDrawable(Color.parseColor(bkColor));
                            if (TextUtils.isEmpty(bkMaskColor)) {
                                keyLayout.setBackground(bkColorDrawable);
                            } else {
                                ColorDrawable maskColorDrawable = new ColorDrawable(Color.parseColor(bkMaskColor));
                                keyLayout.setBackground(new LayerDrawable(new Drawable[]{bkColorDrawable, maskColorDrawable}));
                            }
                            holder.setBackgroundColor(R.id.v_shadow, Color.parseColor(key.getSkin().getV1().getShadowColor()));
                        } else {
                            // With no skin colour either, types 1 to 3 each get their own card
                            // drawable and shadow colour; any other type leaves the background as
                            // it was.
                            switch (holder.getItemViewType()) {
                                case 1:
                                    holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type1);
                                    holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#bec6f1"));
                                    break;
                                case 2:
                                    holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type2);
                                    holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#cceed9"));
                                    break;
                                case 3:
                                    holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type3);
                                    holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#fbcab6"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // The logo and mask images are cleared when the skin gives none, so a recycled
                    // holder does not keep showing the previous key's images.
                    if (!TextUtils.isEmpty(logoImage)) {
                        c_2.b(mContext).a(logoImage)
                                .a(((ImageView) holder.getView(R.id.iv_logo)));
                    } else {
                        holder.setImageDrawable(R.id.iv_logo, null);
                    }
                    if (!TextUtils.isEmpty(maskImage)) {
                        c_2.b(mContext).a(maskImage)
                                .a(((ImageView) holder.getView(R.id.iv_mask)));
                    } else {
                        holder.setImageDrawable(R.id.iv_mask, null);
                    }
                    if (!TextUtils.isEmpty(separatorAlpha)) {
                        // separatorAlpha is read as a fraction of full opacity and scaled to 0–255
                        // on white. For example, "0.5" gives (int)(255 * 0.5) = 127.
                        float alpha = Float.valueOf(separatorAlpha);
                        holder.setBackgroundColor(R.id.v_line, Color.argb((int) (255 * alpha), 255, 255, 255));
                    } else {
                        holder.setBackgroundColor(R.id.v_line, Color.parseColor("#33ffffff"));
                    }
                } else {
                    // A key without a skin resets every skinnable view: the type's default
                    // background and shadow, no logo, no mask image, and the default separator
                    // colour. This stops a recycled holder from carrying another key's skin.
                    switch (holder.getItemViewType()) {
                        case 1:
                            holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type1);
                            holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#bec6f1"));
                            break;
                        case 2:
                            holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type2);
                            holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#cceed9"));
                            break;
                        case 3:
                            holder.setBackgroundRes(R.id.rl_key_layout, R.drawable.bg_card_type3);
                            holder.setBackgroundColor(R.id.v_shadow, Color.parseColor("#fbcab6"));
                            break;
                        default:
                            break;
                    }
                    holder.setImageDrawable(R.id.iv_logo, null);
                    holder.setImageDrawable(R.id.iv_mask, null);
                    holder.setBackgroundColor(R.id.v_line, Color.parseColor("#33ffffff"));
                }
                switch (holder.getItemViewType()) {
                    case 2:
                        // Taps on the lock and unlock areas go through the adapter's child-click
                        // handling, keyed by these view ids, rather than through listeners set
                        // here.
                        holder.addOnClickListener(R.id.rl_car_lock)
                                .addOnClickListener(R.id.rl_car_unlock);
                        // The park-lock controls are enabled only when the key status is 0 and the
                        // "park_lock_nearby" preferences hold true under this key's id. Otherwise
                        // all four lock and unlock views are disabled, so every view is set on
                        // every bind.
                        if (key.getStatus() == 0) {
                            SPUtils sp = SPUtils.getInstance("park_lock_nearby");
                            if (sp.getBoolean(key.getId())) {
                                holder.getView(R.id.tv_car_lock).setEnabled(true);
                                holder.getView(R.id.tv_car_unlock).setEnabled(true);
                                holder.getView(R.id.rl_car_unlock).setEnabled(true);
                                holder.getView(R.id.rl_car_lock).setEnabled(true);
                            } else {
                                holder.getView(R.id.tv_car_lock).setEnabled(false);
                                holder.getView(R.id.tv_car_unlock).setEnabled(false);
                                holder.getView(R.id.rl_car_unlock).setEnabled(false);
                                holder.getView(R.id.rl_car_lock).setEnabled(false);
                            }
                        } else {
                            holder.getView(R.id.rl_car_unlock).setEnabled(false);
                            holder.getView(R.id.rl_car_lock).setEnabled(false);
                            holder.getView(R.id.tv_car_lock).setEnabled(false);
                            holder.getView(R.id.tv_car_unlock).setEnabled(false);
                        }
                        break;
                    case 3:
                        // The get-password row is shown only when the lock's features exist,
                        // report a password feature, and mark it available; a null at any step
                        // hides it. Apart from visibility, the row and its text are enabled only
                        // for status 0.
                        holder.addOnClickListener(R.id.rl_get_password);
                        if (key.getLock().getFeatures() != null && key.getLock().getFeatures().getPassword() != null && key.getLock().getFeatures().getPassword().isAvailable()) {
                            holder.getView(R.id.rl_get_password).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.rl_get_password).setVisibility(View.GONE);
                        }
                        if (key.getStatus() == 0) {
                            holder.getView(R.id.rl_get_password).setEnabled(true);
                            holder.getView(R.id.tv_get_password).setEnabled(true);
                        } else {
                            holder.getView(R.id.rl_get_password).setEnabled(false);
                            holder.getView(R.id.tv_get_password).setEnabled(false);
                        }

                        break;
                    default:
                        break;
                }
                break;
        }
    }


    /**
     * Rounds a raw battery percentage up to the next drawable level in 0, 10, 20, 40, 50, 60, 80,
     * 100. For example, 55 falls in (50, 60] and sets 60, 15 sets 20, and 100 sets 100. Zero,
     * negative values and anything above 100 all set 0.
     */
    private void setBatteryLevel(ImageView batteryIconImageView, int level) {
        if (level > 80 && level <= 100) {
            batteryIconImageView.getDrawable().setLevel(100);
        } else if (level > 60 && level <= 80) {
            batteryIconImageView.getDrawable().setLevel(80);
        } else if (level > 50 && level <= 60) {
            batteryIconImageView.getDrawable().setLevel(60);
        } else if (level > 40 && level <= 50) {
            batteryIconImageView.getDrawable().setLevel(50);
        } else if (level > 20 && level <= 40) {
            batteryIconImageView.getDrawable().setLevel(40);
        } else if (level > 10 && level <= 20) {
            batteryIconImageView.getDrawable().setLevel(20);
        } else if (level > 0 && level <= 10) {
            batteryIconImageView.getDrawable().setLevel(10);
        } else {
            batteryIconImageView.getDrawable().setLevel(0);
        }
    }
}

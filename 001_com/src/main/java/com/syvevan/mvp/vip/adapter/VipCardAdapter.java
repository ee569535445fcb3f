/*
 * Binds VipCard items into card layouts for a list, picking the binding branch from each holder's
 * view type. The constructor maps type 1 to one layout and types 2 and 3 to a shared second
 * layout. convert then fills in text, loads images with Glide and builds styled price strings for
 * that type. Price text comes from MacUtils.formatPrice, and span offsets are found by searching
 * the result for the unit, the tag and tab separators. Type 1 cards also rebuild a benefit list
 * through addBenefitViews, while types 2 and 3 join their detail lines into one text block.
 */
package com.syvevan.mvp.vip.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.VipCard;
import com.quamenia.ad.MacUtils;

import java.util.List;

public class VipCardAdapter extends BaseMultiItemQuickAdapter<VipCard, BaseViewHolder> {

    public VipCardAdapter(@Nullable List<VipCard> data) {
        super(data);
        // Types 2 and 3 share one layout, so both have the same view ids and only the branch in
        // convert decides what those views show.
        addItemType(1, R.layout.item_vip_card_type1);
        addItemType(2, R.layout.item_vip_card_type2);
        addItemType(3, R.layout.item_vip_card_type2);
    }

    /**
     * Appends one inflated row per benefit and never clears ll, so convert removes the old rows
     * first; convert also checks for null and empty lists before calling this.
     */
    private void addBenefitViews(LinearLayout ll, List<VipCard.BenefitBean> benefit) {
        for (VipCard.BenefitBean bean : benefit) {
            // Inflating with a null parent means the row root's layout attributes from XML are not
            // applied, so each row gets the LinearLayout's default params when it is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_benefit_layout, null);
            TextView mTvTitle = view.findViewById(R.id.tv_benefit_title);
            TextView mTvDetail = view.findViewById(R.id.tv_benefit_detail);
            mTvTitle.setText(bean.getTitle());
            mTvDetail.setText(bean.getDetail());
            ll.addView(view);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, VipCard item) {
        // Any view type other than 1, 2 or 3 falls through the switch and binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                // addOnClickListener sends taps on tv_action to the adapter's item-child click
                // listener instead of handling them here.
                helper.setText(R.id.tv_vendor, item.getVendor())
                        .setText(R.id.tv_card_name, item.getName())
                        .setText(R.id.tv_card_ad, item.getAdWord())
                        .setText(R.id.tv_action, item.getButton().getTitle())
                        .addOnClickListener(R.id.tv_action);
                Glide.with(mContext)
                        .load(item.getLogo())
                        .into((ImageView) helper.getView(R.id.iv_logo));
                Glide.with(mContext)
                        .load(item.getImages())
                        .into((ImageView) helper.getView(R.id.iv_vip_card));
                String priceUnit = item.getSpec().getPriceUnit();
                String oPriceUnit = item.getSpec().getPriceTag();
                // For example, with unit "$", tag "mo" and formatPrice results "$98" and "$68",
                // des is "原价:\t$98/mo\t\t现价:\t$68/mo", which is 22 characters long.
                String des = "原价:\t" + MacUtils.formatPrice(item.getOriginalPrice(), priceUnit) + "/" + oPriceUnit + "\t\t现价:\t" + MacUtils.formatPrice(item.getPrice(), priceUnit) + "/" + oPriceUnit;
                // Using the example, the last "$" is at 16, inside the current price, so start is
                // 17.
                int start = des.lastIndexOf(priceUnit) + 1;
                // Continuing the example, end is 22 - 2 - 1 = 19, which excludes "/mo". The size
                // and bold spans therefore cover only "68".
                int end = des.length() - oPriceUnit.length() - 1;
                SpannableString ss = new SpannableString(des);
                // The true flag makes 16 a dip size rather than a pixel size.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
                ss.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                // The colour runs from the unit itself to the end, so in the example it covers
                // "$68/mo".
                ss.setSpan(colorSpan, des.lastIndexOf(priceUnit), des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_prices, ss);

                LinearLayout mLLBenefitLL = helper.getView(R.id.ll_benefit_layout);
                if (item.getBenefit() != null && item.getBenefit().size() > 0) {
                    mLLBenefitLL.setVisibility(View.VISIBLE);
                    // Holders are recycled, so old benefit rows must be removed before this item's
                    // rows are added, or the rows would pile up.
                    mLLBenefitLL.removeAllViews();
                    addBenefitViews(mLLBenefitLL, item.getBenefit());
                } else {
                    mLLBenefitLL.setVisibility(View.GONE);
                }
                break;
            case 2:
                helper.setText(R.id.tv_card_name, item.getName())
                        .setText(R.id.tv_card_ad, item.getAdWord())
                        .setText(R.id.tv_action, item.getButton().getTitle())
                        .addOnClickListener(R.id.tv_action);
                Glide.with(mContext)
                        .load(item.getImages())
                        .into((ImageView) helper.getView(R.id.iv_card_images));
                // priceUnit was declared in case 1, but it shares the switch block's scope, so it
                // is only reassigned here.
                priceUnit = item.getSpec().getPriceUnit();
                // With unit "$", formatPrice results "$68" and "$98" give des_CP as
                // "$68\t\t原价:$98".
                String des_CP = MacUtils.formatPrice(item.getPrice(), priceUnit)
                        + "\t\t原价:" + MacUtils.formatPrice(item.getOriginalPrice(), priceUnit);
                // In that example, start_CP is 1 and end_CP is 3, so the size and bold spans
                // enlarge only "68".
                int start_CP = priceUnit.length();
                int end_CP = des_CP.indexOf("\t\t");
                SpannableString ss_CP = new SpannableString(des_CP);
                AbsoluteSizeSpan abss_CP = new AbsoluteSizeSpan(18, true);
                ss_CP.setSpan(abss_CP, start_CP, end_CP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan ss_CP_font = new StyleSpan(Typeface.BOLD);
                ss_CP.setSpan(ss_CP_font, start_CP, end_CP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan s3_CP = new ForegroundColorSpan(Color.parseColor("#000000"));
                // Black covers the unit and the current price, which is "$68" in the example.
                ss_CP.setSpan(s3_CP, 0, end_CP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StrikethroughSpan trough = new StrikethroughSpan();
                // The strikethrough starts after the two tabs, at 5 in the example, and covers the
                // original-price label and amount.
                ss_CP.setSpan(trough, end_CP + 2, des_CP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_card_price, ss_CP);
                StringBuilder sb = new StringBuilder();
                // Each detail line gets a "-" and two tabs before it and a newline after it.
                for (int i = 0; i < item.getBody().getDetailList().size(); i++) {
                    sb.append("-\t\t");
                    sb.append(item.getBody().getDetailList().get(i));
                    sb.append("\n");
                }
                // Drops the trailing newline; an empty detail list leaves sb empty and is
                // skipped.
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                helper.setText(R.id.tv_card_description_detail, sb.toString());
                break;
            case 3:
                helper.setText(R.id.tv_card_name, item.getName())
                        .setText(R.id.tv_card_ad, item.getAdWord())
                        .setText(R.id.tv_action, item.getButton().getTitle())
                        .addOnClickListener(R.id.tv_action);
                Glide.with(mContext)
                        .load(item.getImages())
                        .into((ImageView) helper.getView(R.id.iv_card_images));
                String priceUnit_P = item.getSpec().getPriceUnit();
                String priceTag_P = item.getSpec().getPriceTag();
                String des_P;
                // The "/tag" suffix is added only when priceTag_P is non-empty.
                if (!TextUtils.isEmpty(priceTag_P)) {
                    des_P = MacUtils.formatPrice(item.getPrice(), priceUnit_P) + "/" + priceTag_P;
                } else {
                    des_P = MacUtils.formatPrice(item.getPrice(), priceUnit_P);
                }
                int start_P = priceUnit_P.length();
                // end_P is the length of the formatted price alone, so the "/tag" part keeps its
                // normal size. For "$68/mo", the span covers 1 to 3, which is "68".
                int end_P = MacUtils.formatPrice(item.getPrice(), priceUnit_P).length();
                SpannableString ss_P = new SpannableString(des_P);
                AbsoluteSizeSpan abss_P = new AbsoluteSizeSpan(18, true);
                ss_P.setSpan(abss_P, start_P, end_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan ss_P_font = new StyleSpan(Typeface.BOLD);
                ss_P.setSpan(ss_P_font, start_P, end_P, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan s3_P = new ForegroundColorSpan(Color.parseColor("#000000"));
                // Unlike case 2, the black colour covers the whole string, including any tag.
                ss_P.setSpan(s3_P, 0, des_P.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_card_price, ss_P);

                StringBuilder sb_P = new StringBuilder();
                for (int i = 0; i < item.getBody().getDetailList().size(); i++) {
                    sb_P.append("-\t\t");
                    sb_P.append(item.getBody().getDetailList().get(i));
                    sb_P.append("\n");
                }
                // Same trailing-newline removal as case 2; an empty detail list is skipped here too.
                if (sb_P.length() > 0) sb_P.deleteCharAt(sb_P.length() - 1);
                helper.setText(R.id.tv_card_description_detail, sb_P.toString());
                break;
        }
    }
}

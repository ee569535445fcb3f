/*
 * Binds key-request notifications to rows. The requested key's name is coloured inside a "请求…钥匙"
 * line, and the sender's name, phone and avatar are shown. Either the agree button or a result
 * label appears, depending on the request status. onBindViewHolder also handles a partial update:
 * when the first payload is 0, it re-applies the status views from the current data for that
 * position.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Notification;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {
    public NotificationAdapter(@Nullable List<Notification> data) {
        super(R.layout.item_notification_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final Notification item) {

        String keyName = item.getRich().getV1().getKey().getName();
        SpannableString span = new SpannableString("请求" + keyName + "钥匙");
        // The span starts at index 2, just after the two-character prefix, and covers the name's
        // length. A 3-character name is coloured over indices 2 up to 5, exclusive.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#5797ff")), 2,
                2 + keyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int status = item.getRich().getV1().getStatus();
        // Status 0 shows the agree button. Any other status hides the button and shows the label,
        // with its text set for 1 (agreed) and 2 (refused).
        if (status == 0) {
            helper.setVisible(R.id.tv_agree, false);
            helper.setVisible(R.id.btn_agree, true);
        } else {
            helper.setVisible(R.id.tv_agree, true);
            helper.setVisible(R.id.btn_agree, false);
            if (status == 1) {
                helper.setText(R.id.tv_agree, "已同意");
            } else if (status == 2) {
                helper.setText(R.id.tv_agree, "已拒绝");
            }
        }
        // TextUtils.isEmpty treats null as empty. Both the visibility and the text are reset, so a
        // recycled row does not show an earlier note.
        if (TextUtils.isEmpty(item.getRich().getV1().getNote())) {
            helper.getView(R.id.tv_note).setVisibility(View.GONE);
            helper.setText(R.id.tv_note, "");
        } else {
            helper.getView(R.id.tv_note).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_note, item.getRich().getV1().getNote());
        }

        // Taps on btn_agree are reported through the adapter's child-click listener rather than
        // the row click.
        helper.setText(R.id.tv_user_name, item.getRich().getV1().getSender().getScreenName())
                .setText(R.id.tv_phone_num, item.getRich().getV1().getSender().getPhone())
                .setText(R.id.tv_lock_name, span)
                .addOnClickListener(R.id.btn_agree);

        Glide.with(mContext).load(item.getRich().getV1().getSender().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into((ImageView) helper.getView(R.id.iv_user_avatar));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The first payload must be an Integer. Only a non-empty payload list whose first entry is
        // 0 triggers this status refresh, which uses the same rules as convert.
        if (!payloads.isEmpty() && (Integer) payloads.get(0) == 0) {
            int status = mData.get(position).getRich().getV1().getStatus();
            if (status == 0) {
                holder.setVisible(R.id.tv_agree, false);
                holder.setVisible(R.id.btn_agree, true);
            } else {
                holder.setVisible(R.id.tv_agree, true);
                holder.setVisible(R.id.btn_agree, false);
                if (status == 1) {
                    holder.setText(R.id.tv_agree, "已同意");
                } else if (status == 2) {
                    holder.setText(R.id.tv_agree, "已拒绝");
                }
            }
        }
    }
}

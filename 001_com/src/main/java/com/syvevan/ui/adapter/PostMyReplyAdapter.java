/*
 * Binds each MyComment to a row that shows the reply text, its creation time and the content of
 * the post it belongs to.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.MyComment;

import java.util.List;

public class PostMyReplyAdapter extends BaseQuickAdapter<MyComment, BaseViewHolder> {

    public PostMyReplyAdapter(@Nullable List<MyComment> data) {
        super(R.layout.item_post_my_reply_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyComment item) {
        // Type 2 rows start with the two-character prefix, then the target user's name coloured
        // from index 2 to 2 plus the name length. For example, the name "Ann" colours indices 2 to
        // 5, which covers exactly "Ann". Other types show only the content.
        if (item.getType() == 2) {
            SpannableString spannableString = new SpannableString("回复" + item.getToUser().getScreenName() + "：" + item.getContent());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, item.getToUser().getScreenName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_reply_content, spannableString);
        } else {
            helper.setText(R.id.tv_reply_content, item.getContent());
        }

        helper.setText(R.id.tv_reply_date, item.getCreatedAt() + " 回复");
        // getPost() must be non-null for every item, because its content is read on each bind.
        helper.setText(R.id.tv_post_content, item.getPost().getContent());

    }
}

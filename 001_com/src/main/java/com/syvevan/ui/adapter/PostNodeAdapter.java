/*
 * Binds a Post into a feed row with the author's avatar and name, the relative time, the text, the
 * like and comment counts, a like icon that follows isLiked, and a nine-grid of images. A post
 * with one image of known width gets a size scaled from that image's aspect ratio. Every other
 * post resets the grid's single-image size.
 */
package com.syvevan.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Post;
import com.syvevan.widget.ninegridimageview.NineGridImageView;
import com.quamenia.ad.MediaImageLoader;

import java.util.List;

public class PostNodeAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {
    public PostNodeAdapter(@Nullable List<Post> data) {
        super(R.layout.item_post_layout, data);
    }

    /**
     * One loader instance is shared by the grid in every row.
     */
    private MediaImageLoader imageAdapter = new MediaImageLoader();

    @Override
    public void convert(BaseViewHolder helper, Post item) {
        Glide.with(mContext).load(item.getAuthor().getAvatar()).apply(ZkApp.sAvatarOptions).into((ImageView) helper.getView(R.id.iv_avatar));
        // The counts are turned into strings so that setText does not treat the int as a string
        // resource id. createdAt is multiplied by 1000L, which gives milliseconds as a long for
        // the time-span helper. Taps on ll_praise go to the adapter's item-child click listener.
        helper.setText(R.id.iv_name, item.getAuthor().getScreenName())
                .setText(R.id.iv_timestamp, TimeUtils.getFriendlyTimeSpanByNow(item.getCreatedAt() * 1000L))
                .setText(R.id.tv_post_content, item.getContent() + "")
                .setText(R.id.iv_praise_count, item.getLikeCount() + "")
                .setText(R.id.iv_reply_count, item.getCommentCount() + "")
                .addOnClickListener(R.id.ll_praise);
        if (item.isLiked()) {
            helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_small_like_active);
        } else {
            helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_small_like_normal);
        }

        NineGridImageView nineGridImageView = helper.getView(R.id.ngv_photo);

        // Requiring width > 0 keeps the divisions below from dividing by zero.
        if (item.getImages().size() == 1 && item.getImages().get(0).getWidth() > 0) {
            int width = item.getImages().get(0).getWidth();
            int height = item.getImages().get(0).getHeight();
            int w;
            int h;
            // Landscape images take two thirds of 258dp and all others take half, with the height
            // kept in proportion by integer division. For example, with dp2px(258)=516, a 1200x800
            // image gives w=344 and h=344*800/1200=229, and a 600x900 image gives w=258 and h=387.
            // Square images take the half-width branch.
            if (width > height) {
                w = ConvertUtils.dp2px(258) * 2 / 3;
                h = w * height / width;
                nineGridImageView.setSingleImgWidth(w);
                nineGridImageView.setSingleImgHeight(h);
            } else {
                w = ConvertUtils.dp2px(258) / 2;
                h = w * height / width;
                nineGridImageView.setSingleImgWidth(w);
                nineGridImageView.setSingleImgHeight(h);
            }
        } else {
            // Every post without exactly one image of known width writes -1 here. This stops a
            // recycled row from keeping the single-image size of an earlier post.
            nineGridImageView.setSingleImgWidth(-1);
            nineGridImageView.setSingleImgHeight(-1);
        }

        nineGridImageView.setAdapter(imageAdapter);
        nineGridImageView.setImagesData(item.getImages());
    }
}

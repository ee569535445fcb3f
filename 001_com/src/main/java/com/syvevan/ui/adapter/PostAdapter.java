/*
 * Lists posts using two row layouts. A stick post shows only its content, while a normal post
 * shows the author's avatar and name, a relative time, the content, like and comment counts, a
 * like icon and a nine-grid of images. One MediaImageLoader feeds every row's grid. For a post
 * with exactly one image of known width, the grid's single-image size comes from that image's
 * aspect ratio.
 */
package com.syvevan.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Media;
import com.syvevan.entity.Post;
import com.syvevan.widget.ninegridimageview.NineGridImageView;
import com.quamenia.ad.MediaImageLoader;

import java.util.List;

/**
 * 多条帖子的Adapter
 */
public class PostAdapter extends BaseMultiItemQuickAdapter<Post, BaseViewHolder> {

    /**
     * Created once in the constructor and shared by all rows.
     */
    private MediaImageLoader photoGridAdapter;

    public PostAdapter(@Nullable List<Post> data) {
        super(data);
        // item type 0: stick post, 1: normal post
        addItemType(0, R.layout.item_stick_post_layout);
        addItemType(1, R.layout.item_post_layout);
        photoGridAdapter = new MediaImageLoader();
    }

    @Override
    public void convert(BaseViewHolder helper, Post item) {
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_stick_post, item.getContent());
        } else {
            Glide.with(mContext).load(item.getAuthor().getAvatar())
                    .apply(ZkApp.sAvatarOptions)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            // createdAt is in seconds, and multiplying by 1000L turns it into milliseconds as a
            // long. The "" + prefixes turn the counts into strings, so setText does not read them
            // as resource ids.
            helper.setText(R.id.iv_name, item.getAuthor().getScreenName())
                    .setText(R.id.iv_timestamp, TimeUtils.getFriendlyTimeSpanByNow(item.getCreatedAt() * 1000L))
                    .setText(R.id.tv_post_content, "" + item.getContent())
                    .setText(R.id.iv_praise_count, "" + item.getLikeCount())
                    .setText(R.id.iv_reply_count, "" + item.getCommentCount())
                    .addOnClickListener(R.id.ll_praise);

            // Both branches set the icon, so a recycled row shows the current post's like state.
            if (item.isLiked()) {
                helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_small_like_active);
            } else {
                helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_small_like_normal);
            }

            NineGridImageView nineGridImageView = helper.getView(R.id.ngv_photo);
            // The single-image sizing needs a positive width, because width is the divisor for the
            // height below.
            if (item.getImages().size() == 1 && ((Media) item.getImages().get(0)).getWidth() > 0) {
                int width = ((Media) item.getImages().get(0)).getWidth();
                int height = ((Media) item.getImages().get(0)).getHeight();
                int imgWidth;
                int imgHeight;
                // A landscape image gets two thirds of 258dp and any other image gets half, and
                // the height keeps the aspect ratio. At density 2, 258dp is 516px, so an 800x600
                // image gets width 344 and height 600*344/800 = 258. A 600x900 image gets width
                // 258 and height 387.
                if (width > height) {
                    imgWidth = ConvertUtils.dp2px(258) * 2 / 3;
                } else {
                    imgWidth = ConvertUtils.dp2px(258) / 2;
                }
                imgHeight = height * imgWidth / width;
                nineGridImageView.setSingleImgWidth(imgWidth);
                nineGridImageView.setSingleImgHeight(imgHeight);
            } else {
                // With several images, or one of unknown width, the single-image size is reset to
                // MATCH_PARENT so a recycled view does not keep an earlier post's size.
                nineGridImageView.setSingleImgWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                nineGridImageView.setSingleImgHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Every bind sets the shared loader and this post's image list, so the grid always
            // reflects the current item.
            nineGridImageView.setAdapter(photoGridAdapter);
            nineGridImageView.setImagesData(item.getImages());

        }
    }
}

/*
 * Loads banner images. displayImage expects each banner item to be a CarouselItem; it loads the
 * item's image with Glide and attaches a click handler that parses the item's action string. A
 * "post:" action opens PostDetailActivity for that post within the corp given to the constructor.
 * A "visit:" action opens BrowserActivity with the item's text as the title.
 */
package com.syvevan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.syvevan.entity.CarouselItem;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.ui.activity.PostDetailActivity;

public class GlideImageLoader extends ImageLoader {

    private static final long serialVersionUID = 3223781620365361682L;

    private String corpId;

    public GlideImageLoader(String corpId) {
        this.corpId = corpId;
    }

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {

        // The banner's data must hold CarouselItem objects, or this cast throws.
        final CarouselItem carouselItem = (CarouselItem) path;
        Glide.with(context).load(carouselItem.getImage()).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item with a null or empty action shows its image but ignores clicks.
                if (TextUtils.isEmpty(carouselItem.getAction())) {
                    return;
                }
                // A limit of 2 splits only at the first colon, so "visit:a:b" keeps "a:b" whole in
                // action[1].
                String[] action = carouselItem.getAction().split(":", 2);
                // A prefix that matches no case leaves the click doing nothing.
                switch (action[0]) {
                    case "post":
                        Intent intent = new Intent(context, PostDetailActivity.class);
                        intent.putExtra("corp_id", corpId);
                        intent.putExtra("post_id", action[1]);
                        context.startActivity(intent);
                        break;
                    case "visit":
                        Intent browserIntent = new Intent(context, BrowserActivity.class);
                        browserIntent.putExtra("title", carouselItem.getText());
                        browserIntent.putExtra("url", action[1]);
                        context.startActivity(browserIntent);
                        break;
                }
            }
        });

    }
}

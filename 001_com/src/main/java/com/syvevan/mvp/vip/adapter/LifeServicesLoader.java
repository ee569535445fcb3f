/*
 * Acts as the banner library's image loader for life-service banners. Each call receives one
 * LifeService item, loads its image with Glide and attaches a click handler to the same ImageView.
 * A tap opens BrowserActivity with the item's target as the url extra, but only when the action is
 * redirect_url and the type is h5_page; every other combination does nothing.
 */
package com.syvevan.mvp.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;
import com.syvevan.entity.LifeService;
import com.syvevan.ui.activity.BrowserActivity;

public class LifeServicesLoader extends ImageLoader {
    private static final long serialVersionUID = -8350533504241671041L;

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {
        // path is cast directly, so any value that is not a LifeService throws ClassCastException
        // here.
        final LifeService lifeService = (LifeService) path;
        if (context != null) {
            Glide.with(context)
                    .load(lifeService.getImage())
                    .into(imageView);
        }
        // setOnClickListener replaces any earlier listener, so a reused ImageView responds only
        // for the item bound to it last.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lifeService.getAction() != null) {
                    if ("redirect_url".equals(lifeService.getAction())) {
                        if (lifeService.getType() != null) {
                            switch (lifeService.getType()) {
                                case "h5_page":
                                    Intent intent = new Intent(context, BrowserActivity.class);
                                    intent.putExtra("url", lifeService.getTarget());
                                    context.startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }
}

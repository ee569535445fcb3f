/*
 * Binds property services as rows with a name, a description, a provider and a photo.
 */
package com.syvevan.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.PropertyService;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<PropertyService, BaseViewHolder> {

    public ServiceAdapter(@Nullable List<PropertyService> data) {
        super(R.layout.item_service_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PropertyService item) {
        helper.setText(R.id.tv_service_name, item.getName())
                .setText(R.id.tv_service_desc, item.getDesc())
                .setText(R.id.tv_service_provider, item.getProvider());
        // Unlike the avatar loads in the other adapters, no request options are applied here, so
        // the photo loads with Glide's defaults.
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_service_photo));
    }
}

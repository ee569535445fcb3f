/*
 * Renders one image as a Tangram cell. The view inflates a layout that holds an ImageView and
 * makes the cell its click listener once the cell is initialized. On each bind it loads the cell's
 * "url" parameter into the image. Unbinding does nothing, so the last image stays shown until the
 * view is bound again.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.syvevan.R;

public class BannerImageView extends FrameLayout implements ITangramViewLifeCycle {
    private ImageView imageView;

    public BannerImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BannerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so imageView is set before Tangram calls any lifecycle method.
     */
    private void initView() {
        inflate(getContext(), R.layout.item_banner_image_layout, this);
        imageView = findViewById(R.id.iv_banner_image);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The BaseCell itself is passed as the OnClickListener, so taps on the whole frame are
        // handled by the cell.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // The URL comes from the cell's "url" parameter on every bind, so a recycled view gets the
        // new cell's image.
        String url = cell.optStringParam("url");
        ImageUtils.doLoadImageUrl(imageView, url);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}

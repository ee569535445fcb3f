/*
 * Renders a section title cell that shows either a remote image or a text title, never both, and
 * aligns its content from the cell's align parameter. Each constructor inflates the layout, and
 * clicks go to the cell. postBindView sets both visibilities on every call, so a view rebound to
 * another cell does not keep the other mode.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.syvevan.R;

public class MallTitleView extends LinearLayout implements ITangramViewLifeCycle {
    private TextView titleView;
    private ImageView imageView;

    public MallTitleView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_mall_title_layout, this);
        // Fills the parent's width so gravity can place the content across the row, while the
        // height follows the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        imageView = findViewById(R.id.iv_title_image);
        titleView = findViewById(R.id.tv_title_text);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Tap handling goes to the cell, which acts as this view's click listener.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // A non-empty url takes priority, and the title text is then ignored even if present.
        if (!TextUtils.isEmpty(cell.optStringParam("url"))) {
            titleView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            ImageUtils.doLoadImageUrl(imageView, cell.optStringParam("url"));

        } else {
            titleView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
            titleView.setText(cell.optStringParam("title"));
        }

        String align = cell.optStringParam("align");

        // Only left and center are named. Left sets CENTER_VERTICAL, which leaves the content at
        // the horizontal start. Center and any other value centre the content both ways.
        switch (align) {
            case "left":
                setGravity(Gravity.CENTER_VERTICAL);
                break;
            case "center":
                setGravity(Gravity.CENTER);
                break;
            default:
                setGravity(Gravity.CENTER);
                break;
        }

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    public MallTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MallTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}

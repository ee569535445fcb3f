/*
 * Renders one product cell in a Tangram layout. Each constructor inflates the layout, cellInited
 * hands clicks to the cell, and postBindView fills the image, two optional tag labels, name,
 * brief, price and struck-through original price from the cell's parameters. Every child is
 * rewritten on each bind, so the view can be rebound to another cell without earlier content
 * carrying over. Unbinding does nothing.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.syvevan.R;
import com.syvevan.widget.RatioImageView;
import com.quamenia.ad.MacUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallGridView extends FrameLayout implements ITangramViewLifeCycle {
    private RatioImageView productImage;

    private TextView tagType1View;
    private TextView tagType2View;
    private TextView nameView;
    private TextView briefView;
    private TextView priceView;
    private TextView originalPriceView;

    public MallGridView(@NonNull Context context) {
        super(context);
        initViews();

    }

    /**
     * All three constructors call this, so the child fields are set however the view is created.
     * Lookups must come after inflate, because the children exist only once the layout is attached
     * to this frame.
     */
    private void initViews() {
        inflate(getContext(), R.layout.item_mall_grid_layout, this);

        productImage = findViewById(R.id.iv_products_image);
        tagType1View = findViewById(R.id.tv_tag_type1);
        tagType2View = findViewById(R.id.tv_tag_type2);
        nameView = findViewById(R.id.tv_products_name);
        briefView = findViewById(R.id.tv_products_brief);
        priceView = findViewById(R.id.tv_price);
        originalPriceView = findViewById(R.id.tv_original_price);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell is the click listener, so tap handling stays with the cell's data.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        ImageUtils.doLoadImageUrl(productImage, cell.optStringParam("url"));

        // Records every tag type, known or not, so the checks after the loop can hide any label
        // this cell does not use. For tags [{type:TAG_TYPE2,text:New}] the list ends as
        // [TAG_TYPE2], label 2 shows New and label 1 goes GONE. With no tags array both labels are
        // hidden. If a type repeats, the later entry's text wins.
        ArrayList<String> tags = new ArrayList<>();
        JSONArray jsonArray = cell.optJsonArrayParam("tags");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String type = jsonObject.optString("type");
                switch (type) {
                    case "TAG_TYPE1":
                        tagType1View.setVisibility(VISIBLE);
                        tagType1View.setText(jsonObject.optString("text"));
                        break;
                    case "TAG_TYPE2":
                        tagType2View.setVisibility(VISIBLE);
                        tagType2View.setText(jsonObject.optString("text"));
                        break;
                }
                tags.add(type);
            }
        }

        // Without this, a label made visible by an earlier bind of this view would stay visible.
        if (!tags.contains("TAG_TYPE1")) {
            tagType1View.setVisibility(GONE);
        }

        if (!tags.contains("TAG_TYPE2")) {
            tagType2View.setVisibility(GONE);
        }

        nameView.setText(cell.optStringParam("name"));
        briefView.setText(cell.optStringParam("brief"));
        priceView.setText(MacUtils.formatPrice(cell.optDoubleParam("price")));
        originalPriceView.setText(MacUtils.formatPrice(cell.optDoubleParam("original_price")));

        // This runs on every bind. Strike-through is added to the existing flag set.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    public MallGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MallGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
